/*
 * Robolectric tests of QuaviTor_Activity, the subject detail screen, and the screens it starts:
 * the audit photo grid, the big photo pager, the calculator and investing. The detail helper opens
 * a subject by a string subjectId extra and waits until jindu is GONE. The list holds two header
 * rows, the subject header and a tab bar, before the section rows; a pinned copy of that bar sits
 * over the list. Expected values come from the server state read under its lock. Investment
 * outcomes are read from toasts after the started payment intent is handed back through newIntent.
 */
package com.quavitor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.ips.p2p.utils.IPSp2pPluginAssist;
import com.raldenor.tianxibank.AppTest;
import com.raldenor.tianxibank.R;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import bankserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A subject's detail, its audit photos, the calculator and investing. */
public class InvestDetailTest extends AppTest {

    /** Header, the running countdown, the four sections from both tab bars; a full subject refuses investing. */
    @Test
    public void detailShowsSubjectAndSwitchesSections() {
        // Header figures for subject 6: the remaining need is 200000 − 82000 = 118000, shown
        // "11.80" plus "万元". The total of 200000 shows "20.00万元", and the percent is 82000 /
        // 200000 = 41.0.
        Activity detail = detail(6).get(); // 连锁门店扩张: 200000, 82000 bid, 13.5%, 12 months, type 6
        ListView list = detail.findViewById(R.id.superlist);
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("连锁门店扩张", text(header, R.id.title));
        assertEquals("TX20240006", text(header, R.id.code));
        assertEquals("13.5", text(header, R.id.rate));
        assertEquals("11.80万元", text(header, R.id.needmoney) + text(header, R.id.needdanwei));
        assertEquals("20.00万元", text(header, R.id.money) + text(header, R.id.moneydanwei));
        assertEquals("12个月", text(header, R.id.term) + text(header, R.id.termUnit));
        assertEquals("41.0", text(header, R.id.percent));
        View progress = header.findViewById(R.id.percent_progress);
        // The canvas matches the laid-out size of the progress view, so the recorded line uses
        // real coordinates.
        Canvas canvas = new Canvas(Bitmap.createBitmap(progress.getWidth(), progress.getHeight(), Bitmap.Config.ARGB_8888));
        progress.draw(canvas);
        // the bar is filled in the progress colour up to 41 % of its length between the caps' centres
        ShadowCanvas.LinePaintHistoryEvent filled = ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDrawnLine(0);
        // The fill starts at the left cap's centre, h/2, and spans 41 % of w − h. For example, w =
        // 400 and h = 40 give 20 + 360 × 0.41 = 167.6, within 0.5.
        assertEquals(progress.getHeight() / 2 + (progress.getWidth() - progress.getHeight()) * 0.41f, filled.stopX, 0.5f);
        assertEquals(detail.getResources().getColor(R.color.huaxingdegree), filled.paint.getColor());
        assertEquals(R.mipmap.dyx, resId(((ImageView) header.findViewById(R.id.type)).getDrawable()));
        // scrolled to the base info: the countdown runs
        list.setSelection(2);
        View base = laidOut(list, 2);
        long left;
        synchronized (server) {
            left = server.state().subject(6).remainingSeconds();
        }
        // Days are whole days from integer division; for example, 200000 seconds left shows "2".
        assertEquals(String.valueOf(left / 86400), text(base, R.id.day));
        String second = text(base, R.id.second);
        // A change in the seconds text shows the countdown is running.
        waitUntil(() -> !text(base, R.id.second).equals(second));
        assertEquals("按月还款、等额本息", text(base, R.id.method));

        // the pinned copy of the tab bar (over the list, shown once the header scrolls away)
        detail.findViewById(R.id.loan_person_info).performClick();
        assertEquals(1, list.getAdapter().getCount() - 2);
        assertEquals("孙**", text(row(list, 0), R.id.name));
        assertEquals("370102********3222", text(row(list, 0), R.id.idCard));

        // back at the top: the tab bar in the list header; the two bars follow each other
        list.setSelection(0);
        View bar = laidOut(list, 1);
        // The in-list bar, row 1, shows the same section checked. A click on it checks the pinned
        // bar too, so the two stay in step.
        assertTrue(((RadioButton) bar.findViewById(R.id.loan_person_info_accessory)).isChecked());
        bar.findViewById(R.id.Review_course_accessory).performClick();
        assertTrue(((RadioButton) detail.findViewById(R.id.Review_course)).isChecked());
        assertEquals(3, list.getAdapter().getCount() - 2);
        List<State.Check> checks;
        synchronized (server) {
            checks = server.state().subject(6).checks;
        }
        // Audit rows follow the server's check order, with title and status text.
        for (int i = 0; i < 3; i++) {
            assertEquals(checks.get(i).title, text(row(list, i), R.id.subject));
            assertEquals(checks.get(i).status, text(row(list, i), R.id.passornot));
        }
        bar.findViewById(R.id.marked_record_accessory).performClick();
        int bids;
        synchronized (server) {
            bids = server.state().subject(6).bids.size();
        }
        // One row per bid; the first row is a 20000 bid shown as "2.00万元" under a masked name.
        assertEquals(bids, list.getAdapter().getCount() - 2);
        assertEquals("w***8", text(row(list, 0), R.id.name));
        assertEquals("2.00万元", text(row(list, 0), R.id.amount));

        // Subject 3 is fully funded, so invest_now only toasts and starts no screen.
        Activity full = detail(3).get(); // 装修贷款: repaying, 100%
        full.findViewById(R.id.invest_now).performClick();
        assertEquals("已满标", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(full).getNextStartedActivity());
    }

    /** An audit item's photos from the server; the big photo at that photo, paged, closed by a tap. */
    @Test
    public void auditPhotosOpenBigPhotoPagerClosedByTap() {
        Activity detail = detail(6).get();
        ListView list = detail.findViewById(R.id.superlist);
        ((RadioButton) list.getAdapter().getView(1, null, list).findViewById(R.id.Review_course_accessory)).performClick();
        row(list, 1).performClick(); // the second audit item has two photos
        Intent photos = shadowOf(detail).getNextStartedActivity();
        assertEquals(Review_Photo_Activity.class.getName(), photos.getComponent().getClassName());

        // The grid is started with the intent the detail sent; the wait needs both photos
        // downloaded, not placeholders.
        Activity grid = Robolectric.buildActivity(Review_Photo_Activity.class, photos).setup().get();
        GridView photo = grid.findViewById(R.id.photo);
        waitUntil(() -> photo.getChildCount() == 2 && loaded(photo.getChildAt(0)) && loaded(photo.getChildAt(1)));
        // Tapping the second photo sends the URL list photo2 then photo1.
        photo.performItemClick(photo.getChildAt(1), 1, 1);
        Intent big = shadowOf(grid).getNextStartedActivity();
        assertEquals(Review_Big_Photo_Activity.class.getName(), big.getComponent().getClassName());
        assertEquals(Arrays.asList(server.baseUrl() + "/files/photo2.png", server.baseUrl() + "/files/photo1.png"),
                big.getStringArrayListExtra("photourl"));

        // Recorded before the pager opens, so the count after its destroy can be compared.
        long dispatchers = volleyThreads();
        ActivityController<Review_Big_Photo_Activity> pagerController =
                Robolectric.buildActivity(Review_Big_Photo_Activity.class, big).setup();
        Activity pager = pagerController.get();
        // The pager opens showing position "2" of "2".
        assertEquals("2", ((TextView) pager.findViewById(R.id.photo_position)).getText().toString());
        assertEquals("2", ((TextView) pager.findViewById(R.id.photo_total_num)).getText().toString());
        View pages = pager.findViewById(R.id.viewpager_big_photo);
        waitUntil(() -> loaded(current(pages)));
        // Dragging from 20 % to 80 % of the width moves to the previous page, so the position
        // becomes "1".
        swipe(pages, 0.2f, 0.8f); // to the first photo
        waitUntil(() -> ((TextView) pager.findViewById(R.id.photo_position)).getText().toString().equals("1"));
        View image = current(pages);
        long t = SystemClock.uptimeMillis();
        // A down and an up at one point 50 ms apart form a tap. The activity is not finishing
        // right after the touch; the wait below lets the close happen later.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        assertFalse(pager.isFinishing());
        waitUntil(pager::isFinishing);
        // once closed, its request queue's threads end
        pagerController.pause().stop().destroy();
        waitUntil(() -> volleyThreads() <= dispatchers);
    }

    /** The calculator: the project's and the bank's earnings for each term unit. */
    @Test
    public void calculatorComputesEarningsByTermUnit() {
        // subject, amount, term unit shown, project earnings, bank earnings (the given formulas)
        String[][] cases = {
            {"6", "10000", "个月", "1350.00元", "35.00元"},  // 13.5% for 12 months
            {"4", "10000", "年", "1650.00元", "35.00元"},    // 16.5% for 1 year
            {"7", "10000", "天", "61.64元", "2.88元"},       // 7.5% for 30 days
        };
        // The expected numbers fit these sums: 10000 × 13.5 % × 12/12 = 1350, 10000 × 16.5 % × 1 =
        // 1650, and 10000 × 7.5 % × 30/365 ≈ 61.64. For the bank, a yearly 0.35 % gives 35 in the
        // first two cases and 10000 × 0.35 % × 30/365 ≈ 2.88 in the last.
        for (String[] c : cases) {
            Activity detail = detail(Integer.parseInt(c[0])).get();
            detail.findViewById(R.id.calculatorx).performClick();
            Intent intent = shadowOf(detail).getNextStartedActivity();
            Activity calc = Robolectric.buildActivity(Calculatorx_Activity.class, intent).setup().get();
            assertEquals(c[2], ((TextView) calc.findViewById(R.id.termUnit)).getText().toString());
            ((EditText) calc.findViewById(R.id.calculate_money)).setText("."); // no amount: no result
            calc.findViewById(R.id.calculate).performClick();
            ((EditText) calc.findViewById(R.id.calculate_money)).setText(c[1]);
            calc.findViewById(R.id.calculate).performClick();
            waitUntil(() -> c[3].equals(text(calc, R.id.tianxiearnings)) && c[4].equals(text(calc, R.id.bankearnings)));
        }
    }

    /** Invest now: the subject, empty or "." amount, unpaid, paid (the server books the bid), the server's refusals. */
    @Test
    public void investNowBooksBidThroughIps() {
        logIn("zhangwei");
        // Balances are read before investing so the booked 1000 can be checked as a move from
        // available to frozen.
        int user = server.userId("zhangwei");
        double available = server.availableBalance(user);
        double frozen = server.frozenBalance(user);
        ActivityController<QuaviTor_Activity> detailController = detail(6);
        ActivityController<Invest_Now_Activity> invest = investNow(detailController.get());
        // The detail is paused and stopped, as it would be behind the invest screen; it is
        // restarted later to reload.
        detailController.pause().stop();
        Activity now = invest.get();
        assertEquals("连锁门店扩张", text(now, R.id.title));
        assertEquals("TX20240006", text(now, R.id.code));
        assertEquals("11.80万元", text(now, R.id.canmoney));
        assertEquals("投标中", text(now, R.id.borrowing_status));
        assertEquals(R.mipmap.xy_aa, resId(((ImageView) now.findViewById(R.id.level)).getDrawable()));
        long left;
        synchronized (server) {
            left = server.state().subject(6).remainingSeconds();
        }
        assertEquals(String.valueOf(left / 86400), text(now, R.id.day));
        String second = text(now, R.id.second);
        waitUntil(() -> !text(now, R.id.second).equals(second));

        // With no amount and with only ".", the same toast appears.
        now.findViewById(R.id.affirm).performClick();
        assertEquals("输入金额", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ((EditText) now.findViewById(R.id.invest_much_money)).setText("."); // no amount either
        now.findViewById(R.id.affirm).performClick();
        assertEquals("输入金额", ShadowToast.getTextOfLatestToast());

        // While IPSp2pPluginAssist reports unpaid, the investment fails and the need stays 118000.
        assertEquals("投资失败", invest(invest, "1000"));
        assertEquals(118000, server.needMoney(6), 0.001);

        IPSp2pPluginAssist.setPaid(true);
        // A paid answer books the bid: the need drops by 1000 to 117000, 1000 moves from available
        // to frozen, and the user's newest fund record has type 3 and amount 1000.
        assertEquals("投资成功", invest(invest, "1000"));
        assertEquals(117000, server.needMoney(6), 0.001);
        assertEquals(available - 1000, server.availableBalance(user), 0.001);
        assertEquals(frozen + 1000, server.frozenBalance(user), 0.001);
        synchronized (server) {
            State.Fund fund = server.state().user(user).funds.get(server.state().user(user).funds.size() - 1);
            assertEquals(3, fund.type);
            assertEquals(1000, fund.amount, 0.001);
        }
        // 117000.01 is just over the remaining 117000; 100000 fits the need but is expected to
        // exceed the available balance. Neither refusal changes the need.
        assertEquals("投资金额超过可投金额", invest(invest, "117000.01"));
        assertEquals("可用余额不足", invest(invest, "100000"));
        assertEquals(117000, server.needMoney(6), 0.001);

        // back on the detail, reloaded: the bid leads its records
        invest.pause().stop();
        detailController.restart().resume();
        ListView list = detailController.get().findViewById(R.id.superlist);
        // The reloaded header shows 117000 as "11.70".
        waitUntil(() -> "11.70".equals(text(list.getAdapter().getView(0, null, list), R.id.needmoney)));
        ((RadioButton) list.getAdapter().getView(1, null, list).findViewById(R.id.marked_record_accessory)).performClick();
        // The new bid leads the records: 1000 shows as "1000.00元", with a masked name, the
        // again_invest icon and today's date in ISO form.
        View bid = row(list, 0);
        assertEquals("z***i", text(bid, R.id.name));
        assertEquals("1000.00元", text(bid, R.id.amount));
        assertEquals(R.mipmap.again_invest, resId(((ImageView) bid.findViewById(R.id.icon_invest_times)).getDrawable()));
        assertEquals(LocalDate.now().toString(), text(bid, R.id.date));

        logIn("wangwu"); // ID card verified, no IPS account
        Activity other = investNow(detail(6).get()).get();
        ((EditText) other.findViewById(R.id.invest_much_money)).setText("1000");
        other.findViewById(R.id.affirm).performClick();
        // wangwu has no IPS account, so a toast appears and no payment screen starts.
        waitUntil(() -> "未开通环迅支付".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    /** Enters the amount, confirms, hands the IPS stand-in's answer back, and returns the toast shown. */
    private static String invest(ActivityController<Invest_Now_Activity> invest, String amount) {
        Activity now = invest.get();
        // The toast is reset first, so the waits below see only this attempt's toast.
        ShadowToast.reset();
        ((EditText) now.findViewById(R.id.invest_much_money)).setText(amount);
        now.findViewById(R.id.affirm).performClick();
        // peek leaves the intent queued. getNextStartedActivity then takes it, and newIntent
        // delivers it back to the same activity as the payment answer.
        waitUntil(() -> shadowOf(now).peekNextStartedActivity() != null);
        invest.newIntent(shadowOf(now).getNextStartedActivity());
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static ActivityController<QuaviTor_Activity> detail(int subjectId) {
        // the intent the invest lists and the search send on a row tap
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuaviTor_Activity.class)
                .putExtra("subjectId", String.valueOf(subjectId));
        // setup runs the screen through create, start and resume; the wait for jindu means the
        // subject has loaded.
        ActivityController<QuaviTor_Activity> c = Robolectric.buildActivity(QuaviTor_Activity.class, intent).setup();
        waitUntil(() -> c.get().findViewById(R.id.jindu).getVisibility() == View.GONE);
        return c;
    }

    private static ActivityController<Invest_Now_Activity> investNow(Activity detail) {
        detail.findViewById(R.id.invest_now).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // Builds the invest screen from the intent the detail started, so the subject extras pass
        // through unchanged.
        return Robolectric.buildActivity(Invest_Now_Activity.class, intent).setup();
    }

    /** A section row (after the two header rows), as the adapter makes it. */
    private static View row(ListView list, int i) {
        // Adds 2 to skip the subject header and the tab bar. The view is made fresh by the
        // adapter, not taken from the screen.
        return list.getAdapter().getView(i + 2, null, list);
    }

    /** The row the list has laid out on screen at that position. */
    private static View laidOut(ListView list, int position) {
        // Waits until the position is on screen, then turns it into a child index by subtracting
        // the first visible position.
        waitUntil(() -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The page the pager shows. */
    private static View current(View pager) {
        ViewGroup g = (ViewGroup) pager;
        for (int i = 0; i < g.getChildCount(); i++) {
            // The page in view is the child whose left edge equals the pager's horizontal scroll;
            // the result is null when none matches, for example mid-scroll.
            if (g.getChildAt(i).getLeft() == pager.getScrollX()) {
                return g.getChildAt(i);
            }
        }
        return null;
    }

    /** A finger drags across the view from one fraction of its width to another. */
    private static void swipe(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        // One down, ten evenly spaced moves 10 ms apart, then the up. From 0.2 to 0.8 on a width
        // of 500, x runs 100, 130, 160 … 400.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * from, y, 0));
        for (int i = 1; i <= 10; i++) {
            float x = v.getWidth() * (from + (to - from) * i / 10);
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, v.getWidth() * to, y, 0));
        // the screen draws its frames while the page settles
        View root = v.getRootView();
        Canvas screen = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Forty 20 ms steps give 800 ms of looper time. Drawing the root each step lets the
        // pager's computeScroll advance the settling scroll.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(screen);
        }
    }

    /** An image view showing a downloaded bitmap, not its placeholder. */
    private static boolean loaded(View v) {
        if (!(v instanceof ImageView)) {
            return false;
        }
        Drawable d = ((ImageView) v).getDrawable();
        // A BitmapDrawable that was not made from the jiazhaizhong placeholder counts as
        // downloaded.
        return d instanceof BitmapDrawable && resId(d) != R.mipmap.jiazhaizhong;
    }

    /** The live Volley dispatcher threads of all request queues. */
    private static long volleyThreads() {
        // Counts the JVM's live threads that are Volley NetworkDispatcher or CacheDispatcher
        // instances, whichever queue started them.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
    }

    private static int resId(Drawable d) {
        // Gives the resource id the drawable was made from, as recorded by its shadow.
        return shadowOf(d).getCreatedFromResId();
    }
}
