/*
 * Opens each screen from the account tab of the home screen and drives it against the server's
 * seed data: recharge and withdraw through the payment plug-in, the asset figures, the fund flow
 * list with its filters and date search, the investment lists with their bill, and identity
 * verification. The plug-in's answer arrives as a new intent for the same screen, and answerIps
 * hands it back in through the controller. The rows and texts helpers read only the visible data
 * rows of a list. Money figures are checked as the screens format them, and against the server's
 * stored state.
 */
package com.soltato;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.custom.view.Maildialog;
import com.ips.p2p.utils.IPSp2pPluginAssist;
import com.lorvivia.tianxibank.HomePager_Activity;
import com.quavitor.QuaviTor_Activity;
import com.raldenor.tianxibank.AppTest;
import com.raldenor.tianxibank.R;
import com.utils.DateHelper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bankserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens the account tab opens: recharge, withdraw, assets, fund flow, my investments, verification. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AccountScreensJobsTest extends AppTest {

    /** Taps a button of the account tab and returns the screen it starts. */
    private static <T extends Activity> ActivityController<T> open(Class<T> cls, int button) {
        // Each call builds a new home screen, so tests can open several account screens one after
        // another.
        HomePager_Activity home = Robolectric.buildActivity(HomePager_Activity.class).setup().get();
        home.findViewById(R.id.myaccount).performClick();
        waitUntil(() -> !text(home, R.id.authentication).isEmpty()); // the tab's status answer has landed
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The controller is returned, not only the activity, because answerIps and recreate need
        // it.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Hands the IPS stand-in's answer (it starts the screen again, single top) on, as Android does. */
    private static void answerIps(ActivityController<? extends Activity> c) {
        final Intent[] answer = new Intent[1];
        // The assignment inside the lambda keeps the intent that ended the wait. The one-element
        // array lets the lambda write it.
        waitUntil(() -> (answer[0] = shadowOf(c.get()).getNextStartedActivity()) != null);
        assertEquals(c.get().getClass().getName(), answer[0].getComponent().getClassName());
        assertTrue((answer[0].getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        // Delivering the answer through newIntent is what makes the screen read the plug-in's
        // result.
        c.newIntent(answer[0]);
    }

    /** Opens the verification screen until it has shown (and stored) the user's status. */
    private static Approve_Renzheng approve() {
        final Approve_Renzheng a = open(Approve_Renzheng.class, R.id.approve).get();
        waitUntil(() -> text(a, R.id.phoneResult).equals("已通过")); // every user's phone is verified
        return a;
    }

    private static String toast() {
        // String.valueOf turns a missing toast into "null", so equals calls in waits do not throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static int image(View v, int id) {
        // Identifies the drawable an image view shows by the resource id it was created from.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The rows a list shows (header and footer left out). */
    private static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i shows adapter position firstVisible+i. With one header, one footer and a
            // count of 4, positions 1 and 2 are kept.
            int pos = list.getFirstVisiblePosition() + i;
            if (pos >= list.getHeaderViewsCount() && pos < list.getCount() - list.getFooterViewsCount()) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(text(row, id));
        }
        return texts;
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void rechargeNeedsAmountAndPaymentThenGrowsTheBalance() {
        logIn("zhangwei");
        ActivityController<Recharge_Activity> c = open(Recharge_Activity.class, R.id.recharge);
        final Recharge_Activity a = c.get();
        // The balance equals available plus frozen: 88967.92 + 3000.0 = 91967.92.
        waitUntil(() -> text(a, R.id.balance).equals("91967.92元"));
        assertEquals("88967.92元", text(a, R.id.availableBalance));
        assertEquals("3000.0元", text(a, R.id.freezeBalance));
        assertEquals("103301.25元", text(a, R.id.total));

        a.findViewById(R.id.recharge).performClick();
        // An empty amount is refused before the plug-in is started.
        assertEquals("请输入金额", toast());

        type(a, R.id.recharge_money, "100");
        a.findViewById(R.id.recharge).performClick();
        answerIps(c);
        // By default the plug-in answers as unpaid, so the recharge fails and the server's balance
        // stays.
        assertEquals("充值失败", toast());
        settle();
        assertEquals(88967.92, server.availableBalance(1), 0.001);

        // A paid answer makes the screen tell the server, and 100 is added to both figures:
        // 88967.92 → 89067.92 and 91967.92 → 92067.92.
        IPSp2pPluginAssist.setPaid(true);
        a.findViewById(R.id.recharge).performClick();
        answerIps(c);
        waitUntil(() -> text(a, R.id.availableBalance).equals("89067.92元"));
        assertEquals("92067.92元", text(a, R.id.balance));
        assertEquals(89067.92, server.availableBalance(1), 0.001);

        a.findViewById(R.id.chongzhijilu).performClick();
        final TiXianchongzhijilu list = Robolectric.buildActivity(TiXianchongzhijilu.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("充值记录", text(list, R.id.title));
        final ListView records = (ListView) list.findViewById(R.id.money_detail);
        // Three recharge records in all, including the one just made, which comes first with an
        // amount of 100.0.
        waitUntil(() -> rows(records).size() == 3);
        assertEquals(List.of("充值", "充值", "充值"), texts(records, R.id.way_text));
        assertEquals("100.0", text(rows(records).get(0), R.id.money));
        assertDaysKeptOnRedraw(records);
    }

    @Test
    public void withdrawTakesOffTheBalanceButNotMoreThanAvailable() {
        logIn("zhangwei");
        ActivityController<ExtractActivity> c = open(ExtractActivity.class, R.id.cash);
        final ExtractActivity a = c.get();
        waitUntil(() -> text(a, R.id.availableBalance).equals("88967.92元"));

        type(a, R.id.extract_money, "100");
        a.findViewById(R.id.extract).performClick();
        // An unpaid answer fails the withdrawal, as it does for recharge.
        answerIps(c);
        assertEquals("提现失败", toast());

        IPSp2pPluginAssist.setPaid(true);
        a.findViewById(R.id.extract).performClick();
        answerIps(c);
        // A paid 100 comes off both the available figure and the balance.
        waitUntil(() -> text(a, R.id.availableBalance).equals("88867.92元"));
        assertEquals("91867.92元", text(a, R.id.balance));
        assertEquals(88867.92, server.availableBalance(1), 0.001);

        // This is 0.01 more than the 88867.92 now available, so the server refuses it and the
        // balance does not change.
        type(a, R.id.extract_money, "88867.93");
        a.findViewById(R.id.extract).performClick();
        answerIps(c);
        waitUntil(() -> toast().equals("可用余额不足"));
        assertEquals(88867.92, server.availableBalance(1), 0.001);

        a.findViewById(R.id.tixianjilu).performClick();
        final TiXianchongzhijilu list = Robolectric.buildActivity(TiXianchongzhijilu.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("提现记录", text(list, R.id.title));
        final ListView records = (ListView) list.findViewById(R.id.money_detail);
        waitUntil(() -> rows(records).size() == 2);
        // Two withdrawal records, including the one just made.
        assertEquals(List.of("提现", "提现"), texts(records, R.id.way_text));
    }

    @Test
    public void withoutIpsAccountRechargeAndWithdrawAreRefused() {
        // This seed user has no payment plug-in account, so both screens refuse before starting
        // the plug-in.
        logIn("wangwu");
        Recharge_Activity r = open(Recharge_Activity.class, R.id.recharge).get();
        type(r, R.id.recharge_money, "100");
        r.findViewById(R.id.recharge).performClick();
        assertEquals("未开通环迅支付", toast());
        ExtractActivity e = open(ExtractActivity.class, R.id.cash).get();
        type(e, R.id.extract_money, "100");
        e.findViewById(R.id.extract).performClick();
        assertEquals("未开通环迅支付", toast());
        settle();
        // Neither screen started anything, not even after pending answers landed.
        assertNull(shadowOf(r).getNextStartedActivity());
        assertNull(shadowOf(e).getNextStartedActivity());
    }

    @Test
    public void paymentScreensTakeANonNumberAndAPluginAnswerWithoutExtras() {
        logIn("zhangwei");
        ActivityController<Recharge_Activity> r = open(Recharge_Activity.class, R.id.recharge);
        type(r.get(), R.id.recharge_money, ".");
        // A lone "." is refused as an amount on each screen. The two screens show different toast
        // texts.
        r.get().findViewById(R.id.recharge).performClick();
        assertEquals("请输入金额", toast());
        // An answer with no extras counts as a failure on each of the three screens.
        r.newIntent(new Intent(r.get(), Recharge_Activity.class)); // the plug-in closed with no result
        assertEquals("充值失败", toast());
        ActivityController<ExtractActivity> e = open(ExtractActivity.class, R.id.cash);
        type(e.get(), R.id.extract_money, ".");
        e.get().findViewById(R.id.extract).performClick();
        assertEquals("输入金额", toast());
        e.newIntent(new Intent(e.get(), ExtractActivity.class));
        assertEquals("提现失败", toast());
        ActivityController<Approve_Renzheng> a = open(Approve_Renzheng.class, R.id.approve);
        a.newIntent(new Intent(a.get(), Approve_Renzheng.class));
        assertEquals("开通失败", toast());
    }

    @Test
    public void myAssetsShowsTheElevenFigures() {
        logIn("zhangwei");
        final My_Asset_Activity a = open(My_Asset_Activity.class, R.id.property).get();
        // The loan figure is waited on because it is the last value the answer fills in. The other
        // ten are then compared in order.
        waitUntil(() -> text(a, R.id.loan).equals("6150.0元"));
        String[] expected = {"91967.92元", "88967.92元", "3000.0元", "103301.25元", "5个", "21000.0元", "912.5元",
                "0.0元", "1个", "6000.0元"};
        int[] ids = {R.id.balance, R.id.availableBalance, R.id.freezeBalance, R.id.total, R.id.subjectNumber,
                R.id.totalInvest, R.id.earn, R.id.transfer, R.id.loanNumber, R.id.totalLoan};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(a, ids[i]));
        }
    }

    @Test
    public void fundFlowTabsGroupByDayAndSearchLimitsToTheDates() {
        logIn("zhangwei");
        final Money_Flowing_Activity a = open(Money_Flowing_Activity.class, R.id.bill).get();
        final ListView list = (ListView) a.findViewById(R.id.money_detail);
        // 14 records in all. The filters below split them into 8 coming in and 6 going out.
        waitUntil(() -> list.getCount() == 14 && !rows(list).isEmpty());
        // the two newest records (today's bids) share one day heading
        List<View> shown = rows(list);
        // The server keeps funds oldest first, so the last one is the newest, and that is the
        // first row shown.
        String newest = server.state().user(1).funds.get(server.state().user(1).funds.size() - 1).date;
        assertEquals(DateHelper.getDay(newest), text(shown.get(0), R.id.day));
        // A row on the same day as the row above it shows an empty heading.
        assertEquals("", text(shown.get(1), R.id.day));
        assertFalse(text(shown.get(2), R.id.day).isEmpty());
        assertDaysKeptOnRedraw(list);

        a.findViewById(R.id.money_in).performClick();
        waitUntil(() -> list.getCount() == 8 && !rows(list).isEmpty());
        for (String title : texts(list, R.id.way_text)) {
            assertTrue(title, title.equals("充值") || title.startsWith("回款-"));
        }
        assertFalse(text(rows(list).get(0), R.id.day).isEmpty());
        a.findViewById(R.id.money_out).performClick();
        waitUntil(() -> list.getCount() == 6 && !rows(list).isEmpty());
        for (String title : texts(list, R.id.way_text)) {
            assertTrue(title, title.equals("提现") || title.startsWith("投资-"));
        }
        // a second switch before the first one's answer has landed: only the last filter's rows
        a.findViewById(R.id.money_in).performClick();
        a.findViewById(R.id.all).performClick();
        waitUntil(() -> list.getCount() == 14);
        // Settling and checking again shows that a late answer for the first filter does not
        // replace the rows.
        settle();
        assertEquals(14, list.getCount());

        a.findViewById(R.id.imageView_search).performClick();
        final Search_Activity s = Robolectric.buildActivity(Search_Activity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        final ListView found = (ListView) s.findViewById(R.id.search_my_invest);
        // The search screen starts with all 14 records, before any date is picked.
        waitUntil(() -> found.getCount() == 14 && !rows(found).isEmpty());
        assertDaysKeptOnRedraw(found);
        LocalDate from = LocalDate.now().minusDays(60);
        LocalDate to = LocalDate.now().minusDays(10);
        pickDate(s, R.id.begin_date_change, from);
        pickDate(s, R.id.end_date_change, to);
        List<State.Fund> between = new ArrayList<>();
        for (State.Fund f : server.state().user(1).funds) {
            // The first ten characters are the date part, and ISO dates compare correctly as
            // strings, so the same range the screen searches is rebuilt here.
            String day = f.date.substring(0, 10);
            if (day.compareTo(from.toString()) >= 0 && day.compareTo(to.toString()) <= 0) {
                between.add(f);
            }
        }
        // Newest first, the order the list shows.
        between.sort(Comparator.comparing((State.Fund f) -> f.date).reversed());
        waitUntil(() -> found.getCount() == between.size() && !rows(found).isEmpty());
        List<String> titles = texts(found, R.id.way_text);
        for (int i = 0; i < titles.size(); i++) {
            assertEquals(between.get(i).title, titles.get(i));
        }
        assertEquals(DateHelper.getDay(between.get(0).date), text(rows(found).get(0), R.id.day));
    }

    /** Binds the shown rows again from the bottom up, as scrolling back up does: each keeps its day heading. */
    private static void assertDaysKeptOnRedraw(ListView list) {
        List<String> days = texts(list, R.id.day);
        List<View> shown = rows(list);
        for (int i = shown.size() - 1; i >= 0; i--) {
            // Rows are re-bound from the bottom up with their own views, so a heading that depends
            // on bind order would change.
            list.getAdapter().getView(list.getFirstVisiblePosition() + i, shown.get(i), list);
        }
        assertEquals(days, texts(list, R.id.day));
    }

    private static void pickDate(Activity a, int button, LocalDate date) {
        a.findViewById(button).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so the month is lowered by one.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the date callback, and the search it starts, on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myInvestmentsTabsRefreshMoreBillAndDetail() {
        logIn("zhangwei");
        final My_Invest_Activity a = open(My_Invest_Activity.class, R.id.my_invest).get();
        // Fragment tags "0", "1" and "2" are the bidding, repaying and completed tabs.
        final ListView bidding = investList(a, "0");
        waitUntil(() -> texts(bidding, R.id.title).equals(List.of("农业设备采购", "连锁门店扩张")));
        // method 2 (interest monthly) and 1 (equal parts), as the investment list and the bill show them
        assertEquals(R.mipmap.refund_01, image(rows(bidding).get(0), R.id.method));
        assertEquals(R.mipmap.refund_02, image(rows(bidding).get(1), R.id.method));

        // pull the header down and let go: the same rows again, not twice
        long t = SystemClock.uptimeMillis();
        bidding.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        bidding.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        bidding.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 400, 0));
        assertEquals("正在刷新", text(bidding, R.id.xlistview_header_hint_textview));
        waitUntil(() -> text(bidding, R.id.xlistview_header_hint_textview).equals("下拉刷新"));
        settle();
        // The refresh replaces the rows instead of appending them.
        assertEquals(List.of("农业设备采购", "连锁门店扩张"), texts(bidding, R.id.title));
        assertEquals(4, bidding.getCount()); // the header, two rows, the footer
        // the footer loads the next page: there is none
        View footer = bidding.findViewById(R.id.xlistview_footer_hint_textview);
        // Climbs to the list's direct child, the footer row, whose click listener loads the next
        // page.
        while (footer.getParent() instanceof View && footer.getParent() != bidding) {
            footer = (View) footer.getParent();
        }
        footer.performClick();
        assertEquals("正在加载", text(bidding, R.id.xlistview_footer_hint_textview));
        waitUntil(() -> text(bidding, R.id.xlistview_footer_hint_textview).equals("查看更多"));
        settle();
        // An empty next page adds nothing and puts the footer text back.
        assertEquals(List.of("农业设备采购", "连锁门店扩张"), texts(bidding, R.id.title));
        assertEquals(4, bidding.getCount()); // the header, two rows, the footer

        a.findViewById(R.id.completed).performClick();
        final ListView completed = investList(a, "2");
        waitUntil(() -> texts(completed, R.id.title).equals(List.of("车辆周转借款")));
        // Position 1 is the first data row, because the header is position 0. Its subject id is
        // passed to the detail screen.
        completed.performItemClick(rows(completed).get(0), 1, 1);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(QuaviTor_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("subjectId"));

        a.findViewById(R.id.payment).performClick();
        final ListView repaying = investList(a, "1");
        waitUntil(() -> texts(repaying, R.id.title).equals(List.of("学历提升借款", "装修贷款")));
        rows(repaying).get(0).findViewById(R.id.zhangdan).performClick();
        Intent billIntent = shadowOf(a).getNextStartedActivity();
        final MyInvestBill bill = Robolectric.buildActivity(MyInvestBill.class, billIntent).setup().get();
        // The progress view is hidden once the bill's answer has been shown.
        waitUntil(() -> bill.findViewById(R.id.jindu).getVisibility() == View.GONE);
        ListView schedule = (ListView) bill.findViewById(R.id.zhangdanList);
        // Adapter position 0 is the bill's summary header, followed by 12 period rows (13 in all).
        View header = schedule.getAdapter().getView(0, null, schedule);
        assertEquals("学历提升借款", text(header, R.id.title));
        assertEquals("3000.00", text(header, R.id.amount));
        assertEquals("16.5", text(header, R.id.rate));
        // 3000 at 16.5% gives 495.00 expected over the term. Two paid periods of 41.25 (495/12)
        // give the 82.5 earned.
        assertEquals("495.00", text(header, R.id.wishEarn));
        assertEquals("82.5", text(header, R.id.earn));
        assertEquals("12", text(header, R.id.daozhang));
        assertEquals("2", text(header, R.id.shijidaozhang));
        assertEquals(R.mipmap.refund_01bai, image(header, R.id.method));
        assertEquals(R.mipmap.mhx, image(header, R.id.type));
        assertEquals(13, schedule.getAdapter().getCount());
        View paid = schedule.getAdapter().getView(2, null, schedule);
        assertEquals("2", text(paid, R.id.no));
        assertEquals("41.25元", text(paid, R.id.amount));
        View unpaid = schedule.getAdapter().getView(3, paid, schedule); // recycles the paid row
        assertEquals(View.GONE, unpaid.findViewById(R.id.amount).getVisibility());
        State.Subject subject = server.state().subject(Integer.parseInt(billIntent.getStringExtra("subjectId")));
        // Adapter position 3 is schedule index 2, because of the header in front.
        String due = subject.bids.stream().filter(b -> b.userId == 1).findFirst().get().schedule.get(2).wishDate;
        assertEquals(DateHelper.getDay(due), text(unpaid, R.id.wishDate));
        // Day and weekday are computed with the same helper the screen uses, so the check does not
        // depend on today's date.
        assertEquals(DateHelper.getWeek(due), text(unpaid, R.id.wishweek));
    }

    @Test
    public void myInvestmentsSurviveARecreateAndAnAnswerAfterLeaving() {
        logIn("zhangwei");
        ActivityController<My_Invest_Activity> c = open(My_Invest_Activity.class, R.id.my_invest);
        waitUntil(() -> rows(investList(c.get(), "0")).size() == 2);
        // After recreate the fragments and lists are new, so the list is looked up again.
        c.recreate();
        final ListView bidding = investList(c.get(), "0");
        waitUntil(() -> texts(bidding, R.id.title).equals(List.of("农业设备采购", "连锁门店扩张")));
        // the footer asks for more; the screen is left before the answer has landed
        bidding.getAdapter().getView(bidding.getCount() - 1, null, bidding).performClick();
        c.pause().stop().destroy();
        // There is no assertion: the test passes if the answer landing after destroy throws
        // nothing.
        settle();
    }

    private static ListView investList(My_Invest_Activity a, String tag) {
        // Idling the looper commits pending fragment transactions, so the tag lookup finds the
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) a.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.listInvestment);
    }

    @Test
    public void approveShowsStoredStatus() {
        logIn("zhangwei");
        Approve_Renzheng a = approve();
        assertEquals("已通过", text(a, R.id.idResult));
        assertEquals("已通过", text(a, R.id.phoneResult));
        assertEquals("已通过", text(a, R.id.mailResult));
        assertEquals("zhangwei@example.com", text(a, R.id.email));
        assertFalse(a.findViewById(R.id.idCard).isEnabled());
        assertEquals("已开通资金托管账户", text(a, R.id.commit));
        // The screen stores 1 under this key once the status shows an opened account.
        assertEquals(1, prefs().getInt("huanxun", 0));
    }

    @Test
    public void idCardAndMailVerifyThenTheIpsAccountOpensWhenPaid() {
        logIn("lisi");
        final Approve_Renzheng a = approve();
        // Seed user 2 has not passed the id-card and mail checks, so opening the account is
        // refused on the screen.
        assertEquals("未通过", text(a, R.id.idResult));
        assertEquals("未通过", text(a, R.id.mailResult));
        assertEquals("申请开通资金托管账户", text(a, R.id.commit));
        a.findViewById(R.id.commit).performClick();
        assertEquals("全部认证通过才可以开通环迅服务", toast());

        type(a, R.id.name, "李四");
        // 17 characters are refused on format. The 18-character number with a final X below is
        // accepted and stored on the server.
        type(a, R.id.idCard, "11010119900101123");
        a.findViewById(R.id.idCardbutton).performClick();
        waitUntil(() -> toast().equals("身份证号码格式不正确"));
        assertEquals("未通过", text(a, R.id.idResult));
        type(a, R.id.idCard, "11010119900101123X");
        a.findViewById(R.id.idCardbutton).performClick();
        waitUntil(() -> text(a, R.id.idResult).equals("已通过"));
        assertEquals("11010119900101123X", server.state().user(2).idCard);

        type(a, R.id.email, "lisi@example.com");
        a.findViewById(R.id.mailbutton).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof Maildialog);
        // The server records the mail check as passed by the time the dialog appears.
        assertEquals(1, server.state().user(2).emailAuth);
        ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();
        // Confirming the dialog closes the verification screen, so a new one is opened to see all
        // three checks passed.
        assertTrue(a.isFinishing());

        // all three checks now pass: the account opens through the IPS stand-in
        ActivityController<Approve_Renzheng> c = open(Approve_Renzheng.class, R.id.approve);
        final Approve_Renzheng b = c.get();
        waitUntil(() -> text(b, R.id.mailResult).equals("已通过"));
        b.findViewById(R.id.commit).performClick();
        answerIps(c);
        assertEquals("开通失败", toast());
        IPSp2pPluginAssist.setPaid(true);
        b.findViewById(R.id.commit).performClick();
        answerIps(c);
        // The account only exists once a paid answer has reached the server, and a new
        // verification screen then shows it as opened.
        waitUntil(() -> server.state().user(2).ips != null);
        Approve_Renzheng again = approve();
        assertEquals("已开通资金托管账户", text(again, R.id.commit));
        assertEquals(1, prefs().getInt("huanxun", 0));
    }
}
