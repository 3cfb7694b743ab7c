/*
 * Robolectric tests of the loan tab in HomePager_Activity: the popup pickers, the empty-field
 * check, the logged-out and unverified paths, and a request that the server stores as a new
 * subject. The helpers look views up inside the loan fragment's own view because the home tab rows
 * reuse some ids. Results are read from toasts and from the server state under its lock.
 */
package com.lorrolin;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvivia.tianxibank.HomePager_Activity;
import com.raldenor.tianxibank.AppTest;
import com.raldenor.tianxibank.Login_Activity;
import com.raldenor.tianxibank.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import bankserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The loan tab: the pickers, the checks before sending, and the request as the server takes it. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class LoanJobsTest extends AppTest {

    /**
     * Idling after the click lets the fragment transaction commit, so loanView can find the
     * fragment by its tag.
     */
    private static HomePager_Activity loanTab() {
        HomePager_Activity home = Robolectric.buildActivity(HomePager_Activity.class).setup().get();
        home.findViewById(R.id.loan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** the loan tab's own views (the home tab's rows use some of the same ids) */
    private static View loanView(HomePager_Activity home) {
        return home.getSupportFragmentManager().findFragmentByTag(Fragment_Myloan.Fragment_Myloan_ID).getView();
    }

    /** Taps a picker field, then the row at position in the popup it opens. */
    private static void pick(View loan, int field, int position) {
        loan.findViewById(field).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.poplist);
        // A freshly made adapter view is passed, and the position also serves as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertFalse(popup.isShowing());
    }

    private static void fill(View loan, String title, String money, String rate) {
        ((EditText) loan.findViewById(R.id.title)).setText(title);
        ((EditText) loan.findViewById(R.id.money)).setText(money);
        ((EditText) loan.findViewById(R.id.rate)).setText(rate);
    }

    private int subjects() {
        synchronized (server) {
            return server.state().subjects.size();
        }
    }

    @Test
    public void loggedOutSubmitOpensLogin() {
        // With nobody logged in, commit starts Login_Activity.
        HomePager_Activity home = loanTab();
        loanView(home).findViewById(R.id.commit).performClick();
        assertEquals(Login_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // logged in there, back on the kept tab the request is sent
        logIn("lisi");
        View loan = loanView(home);
        fill(loan, "门店装修", "20000", "12");
        loan.findViewById(R.id.commit).performClick();
        waitUntil(() -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void verifiedUsersRequestBecomesABiddingSubject() {
        logIn("zhangwei");
        final HomePager_Activity home = loanTab();
        View loan = loanView(home);
        // Picker rows used here: year row 1 gives "1年", day row 6 gives "6个月", and purpose row 4
        // gives "购车借款". Later the stored term is 18 with termUnit 0, which is 1 year + 6 months =
        // 18 months.
        pick(loan, R.id.termyear, 1);
        pick(loan, R.id.termday, 6);
        pick(loan, R.id.purpose, 4);
        assertEquals("1年", text(loan, R.id.termyear));
        assertEquals("6个月", text(loan, R.id.termday));
        assertEquals("购车借款", text(loan, R.id.purpose));

        // Each triple leaves exactly one of title, money or rate empty.
        String[][] incomplete = {{"", "20000", "12"}, {"门店装修", "", "12"}, {"门店装修", "20000", ""}};
        for (String[] each : incomplete) {
            // The toast is reset before each click, so each assertion sees only that click's
            // toast.
            ShadowToast.reset();
            fill(loan, each[0], each[1], each[2]);
            loan.findViewById(R.id.commit).performClick();
            assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        }
        settle();
        // None of the incomplete requests reached the server; the seed still has 16 subjects.
        assertEquals(16, subjects());

        fill(loan, "门店装修", "20000", "12");
        loan.findViewById(R.id.commit).performClick();
        waitUntil(() -> "借款申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        State.Subject s;
        synchronized (server) {
            // The accepted request is appended as the 17th subject, index 16.
            s = server.state().subjects.get(16);
        }
        assertEquals("门店装修", s.title);
        assertEquals(0, server.subjectStatus(s.subjectId));
        assertEquals(20000, server.needMoney(s.subjectId), 0.001);
        assertEquals(18, s.term);
        assertEquals(0, s.termUnit);
        assertEquals("购车借款", s.purpose);
        assertEquals(1, s.borrowerId);

        // the invest tab lists it first
        home.findViewById(R.id.investment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 of the list is not a subject row, so the new subject is expected at child 1.
        final ListView list = (ListView) home.findViewById(R.id.listInvestment);
        waitUntil(() -> list.getChildCount() > 1 && rowTitle(list, 1).equals("门店装修"));
    }

    /**
     * Returns "" for a child without a title view, so the wait keeps polling instead of failing.
     */
    private static String rowTitle(ListView list, int child) {
        View title = list.getChildAt(child).findViewById(R.id.title);
        return title == null ? "" : ((TextView) title).getText().toString();
    }

    @Test
    public void unverifiedUsersRequestIsRefused() {
        logIn("lisi");
        View loan = loanView(loanTab());
        fill(loan, "门店装修", "20000", "12");
        loan.findViewById(R.id.commit).performClick();
        waitUntil(() -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        // The refused request adds no subject.
        assertEquals(16, subjects());
    }
}
