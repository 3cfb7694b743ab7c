/*
 * Robolectric tests of HomePager_Activity against the test server `server` that AppTest provides.
 * Most tests log in, build the activity and wait until the loading view jindu is GONE. They then
 * compare the figures, ad pages, list rows, bell icon and tab fragments with the server state,
 * read inside synchronized(server). Clicks that switch fragments are followed by idling the main
 * looper, so the transaction has run before anything is checked. The last two tests cover
 * activities destroyed while answers are pending, a stopped server, and a recreate.
 */
package com.lorrolin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.custom.view.HuanXingBar;
import com.lorvivia.tianxibank.HomePager_Activity;
import com.quavitor.QuaviTor_Activity;
import com.raldenor.tianxibank.AppTest;
import com.raldenor.tianxibank.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import bankserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: platform figures, ads, recommended subjects, the bell, and the four tab buttons. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class HomeTabTest extends AppTest {

    /**
     * Logs in, runs the activity through setup, and returns only once jindu is GONE, so callers
     * see the answered screen and not the cover.
     */
    private HomePager_Activity openHome(String username) {
        logIn(username);
        final HomePager_Activity home = Robolectric.buildActivity(HomePager_Activity.class).setup().get();
        waitUntil(() -> home.findViewById(R.id.jindu).getVisibility() == View.GONE);
        return home;
    }

    /**
     * Gives the resource id the view's drawable was made from, or 0 when there is no drawable yet,
     * so waits can compare against mipmap ids without a null check.
     */
    private static int imageRes(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeShowsFiguresAdsAndSubjectsAndOpensTheTappedSubject() {
        // invest is the sum of every bid's amount over all subjects, and interest is the sum of
        // every repayment's interest in those bids' schedules.
        double invest = 0;
        double interest = 0;
        int users;
        // The server's state is read under its lock so it is not read while it changes.
        synchronized (server) {
            users = server.state().users.size();
            for (State.Subject s : server.state().subjects) {
                for (State.Bid b : s.bids) {
                    invest += b.amount;
                    for (State.Repay r : b.schedule) {
                        interest += r.interest;
                    }
                }
            }
        }
        HomePager_Activity home = openHome("zhangwei");
        View root = home.getWindow().getDecorView();
        assertEquals(String.valueOf(users), text(root, R.id.userNumber));
        // Totals are shown divided by 10000 with two decimals and the unit "万元"; for example, bids
        // summing to 123456 show "12.35".
        assertEquals(String.format("%.2f", invest / 10000), text(root, R.id.totalInvest));
        assertEquals("万元", text(root, R.id.touzidanwei));
        assertEquals(String.format("%.2f", interest / 10000), text(root, R.id.totalInterest));
        assertEquals("万元", text(root, R.id.shouyidanwei));

        // zhangwei has unread messages
        waitUntil(() -> imageRes((ImageView) home.findViewById(R.id.bell)) == R.mipmap.bell_note);

        // the ads: one page a server ad, each loading its image; the dots follow the page
        final ViewPager ads = (ViewPager) home.findViewById(R.id.viewpager_ads);
        assertEquals(server.state().ads.size(), ads.getAdapter().getCount());
        // Passes only when every laid-out page has an image other than the jiazhaizhong
        // placeholder; the final check keeps an empty pager from passing.
        waitUntil(() -> {
            for (int i = 0; i < ads.getChildCount(); i++) {
                ImageView page = (ImageView) ads.getChildAt(i);
                if (page.getDrawable() == null || imageRes(page) == R.mipmap.jiazhaizhong) {
                    return false;
                }
            }
            return ads.getChildCount() > 0;
        });
        // Each page index checks its own radio dot, so at least three ads are needed here.
        ads.setCurrentItem(1);
        assertTrue(((RadioButton) home.findViewById(R.id.rediobutton_two)).isChecked());
        ads.setCurrentItem(2);
        assertTrue(((RadioButton) home.findViewById(R.id.rediobutton_three)).isChecked());
        ads.setCurrentItem(0);
        assertTrue(((RadioButton) home.findViewById(R.id.rediobutton_one)).isChecked());

        // the recommended subjects: bidding ones, each row with its ring at the subject's percent
        ListView list = (ListView) home.findViewById(R.id.listView_home);
        // Header views are counted by the adapter, so they are subtracted; four recommended rows
        // are expected.
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount());
        State.Subject tapped = null;
        // Adapter positions start at 1, past the single header row.
        for (int pos = 1; pos <= 4; pos++) {
            View row = list.getAdapter().getView(pos, null, list);
            State.Subject s = null;
            // Finds the subject by the row's title; if no title matches, s stays null and the next
            // line throws.
            for (State.Subject each : server.state().subjects) {
                if (each.title.equals(text(row, R.id.title))) {
                    s = each;
                }
            }
            assertEquals(0, s.status);
            // The rate is shown as a float string, e.g. 13.5 shows "13.5".
            assertEquals(String.valueOf((float) s.rate), text(row, R.id.rate));
            HuanXingBar ring = (HuanXingBar) row.findViewById(R.id.progress);
            // The ring is given a 100×100 layout and drawn onto a bitmap canvas, so that in LEGACY
            // graphics mode ShadowCanvas records the arc. The sweep must be percent × 3.6 degrees;
            // for example, 41 % gives 147.6.
            ring.layout(0, 0, 100, 100);
            Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
            ring.draw(canvas);
            ShadowCanvas drawn = shadowOf(canvas);
            assertEquals(s.percent() * 3.6, drawn.getDrawnArc(0).sweepAngle, 0.01);
            if (pos == 2) {
                tapped = s;
            }
        }
        // Position 2 is the row saved as tapped in the loop, so the started intent must carry that
        // subject's id as a string extra.
        list.performItemClick(list.getChildAt(2), 2, list.getAdapter().getItemId(2));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(QuaviTor_Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(String.valueOf(tapped.subjectId), started.getStringExtra("subjectId"));
    }

    @Test
    public void unitsFollowTheTenThousandRuleAndBellIsPlainWithoutUnread() {
        // All bids are replaced by one 10000 bid with a single 9999.99 interest payment. The total
        // at 10000 becomes "1.00" with "万元", while the total below 10000 stays "9999.99" with "元".
        synchronized (server) {
            for (State.Subject s : server.state().subjects) {
                s.bids.clear();
            }
            State.Bid bid = new State.Bid();
            bid.amount = 10000;
            State.Repay repay = new State.Repay();
            repay.interest = 9999.99;
            bid.schedule.add(repay);
            server.state().subjects.get(0).bids.add(bid);
        }
        // wangwu has read all his messages
        final HomePager_Activity home = openHome("wangwu");
        View root = home.getWindow().getDecorView();
        assertEquals("1.00", text(root, R.id.totalInvest));
        assertEquals("万元", text(root, R.id.touzidanwei));
        assertEquals("9999.99", text(root, R.id.totalInterest));
        assertEquals("元", text(root, R.id.shouyidanwei));
        waitUntil(() -> imageRes((ImageView) home.findViewById(R.id.bell)) == R.mipmap.bell);
    }

    @Test
    public void tabButtonsSwitchTabsEachMadeOnce() {
        HomePager_Activity home = openHome("zhangwei");
        FragmentManager fm = home.getSupportFragmentManager();
        // buttons and tags are parallel arrays; the last two steps revisit tabs so reuse of the
        // fragment made first is checked.
        int[] buttons = {R.id.investment, R.id.loan, R.id.myaccount, R.id.homepager, R.id.investment, R.id.myaccount};
        String[] tags = {"2", "3", "4", "1", "2", "4"};
        Map<String, Fragment> made = new HashMap<>();
        // The home fragment, tag "1", already exists after setup.
        made.put("1", fm.findFragmentByTag("1"));
        int blue = home.getResources().getColor(R.color.iphoneblue);
        for (int i = 0; i < buttons.length; i++) {
            RadioButton button = (RadioButton) home.findViewById(buttons[i]);
            button.performClick();
            // Idling lets the click's fragment transaction run before the lookup.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Fragment shown = fm.findFragmentByTag(tags[i]);
            // The first fragment seen for each tag is recorded. Later visits must return that same
            // instance, so a tab is never rebuilt.
            if (!made.containsKey(tags[i])) {
                made.put(tags[i], shown);
            }
            assertSame(made.get(tags[i]), shown);
            // Only the shown fragment is visible; the others stay added but hidden.
            for (Fragment f : made.values()) {
                assertEquals(f == shown, f.isVisible());
            }
            // The selected button takes the iphoneblue text colour, and none of the others has it.
            assertEquals(blue, button.getCurrentTextColor());
            for (int id : new int[] {R.id.homepager, R.id.investment, R.id.loan, R.id.myaccount}) {
                if (id != buttons[i]) {
                    assertNotEquals(blue, ((RadioButton) home.findViewById(id)).getCurrentTextColor());
                }
            }
        }
        // Four tabs were made, and the manager holds exactly four non-null fragments, so revisits
        // added nothing.
        assertEquals(4, made.size());
        int count = 0;
        for (Fragment f : fm.getFragments()) {
            if (f != null) {
                count++;
            }
        }
        assertEquals(4, count);
        settle();
    }

    /** Answers landing after the screen was left are dropped; a lost connection ends the loading cover. */
    @Test
    public void lateAnswersAreDroppedAndALostConnectionEndsTheCover() {
        logIn("zhangwei");
        // This first activity is set up and torn down while the server's monitor is held, so any
        // server work that takes that lock waits until the activity is gone.
        ActivityController<HomePager_Activity> left = Robolectric.buildActivity(HomePager_Activity.class);
        synchronized (server) {
            left.setup().pause().stop().destroy();
        }
        settle();
        ActivityController<HomePager_Activity> cut = Robolectric.buildActivity(HomePager_Activity.class);
        synchronized (server) {
            cut.setup().pause().stop().destroy();
            // The server is stopped inside the same lock, so the third activity's requests fail;
            // the cover must still end and the toast "连接错误" must show.
            server.stop();
        }
        settle();
        final HomePager_Activity home = Robolectric.buildActivity(HomePager_Activity.class).setup().get();
        waitUntil(() -> home.findViewById(R.id.jindu).getVisibility() == View.GONE);
        assertEquals("连接错误", ShadowToast.getTextOfLatestToast());
    }

    /** A recreate (rotation) restores the tabs, the long plans list with its feature, and they are found again. */
    @Test
    public void recreateRestoresTheTabs() {
        // No login here. The investment tab and then its long_plans view are opened before the
        // recreate.
        ActivityController<HomePager_Activity> controller = Robolectric.buildActivity(HomePager_Activity.class).setup();
        controller.get().findViewById(R.id.investment).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.long_plans).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        controller.recreate();
        final HomePager_Activity home = controller.get();
        // A non-empty userNumber shows the recreated home tab got its answer.
        waitUntil(() -> !text(home, R.id.userNumber).isEmpty());
        FragmentManager fm = home.getSupportFragmentManager();
        // The long plans list is the child fragment tagged "1" inside the investment fragment
        // tagged "2".
        Fragment longPlans = fm.findFragmentByTag("2").getChildFragmentManager().findFragmentByTag("1");
        final ListView list = (ListView) longPlans.getView().findViewById(R.id.listInvestment);
        final long rows;
        synchronized (server) {
            rows = server.state().subjects.stream().filter(s -> s.feature == 1).count();
        }
        // The list holds two rows besides the subjects with feature 1, so the adapter count minus
        // 2 must equal that count.
        waitUntil(() -> list.getAdapter().getCount() - 2 == rows);

        // the restored home tab is shown alone, not added a second time
        int homes = 0;
        // Exactly one Fragment_Home must exist after the restore, and it is shown while tab "2" is
        // hidden.
        for (Fragment f : fm.getFragments()) {
            homes += f instanceof Fragment_Home ? 1 : 0;
        }
        assertEquals(1, homes);
        assertTrue(fm.findFragmentByTag("1").isVisible());
        assertFalse(fm.findFragmentByTag("2").isVisible());
        settle();
    }
}
