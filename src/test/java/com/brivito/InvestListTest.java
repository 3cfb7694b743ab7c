/*
 * Robolectric tests of the invest tab in HomePager_Activity and of Invest_Search_Activity, run
 * against the inherited test server. Each test drives the real screens with clicks, touch events
 * and popup choices. It waits with waitUntil for the asynchronous list answers, then compares the
 * titles shown with titles worked out from the server's seed state. The helpers find the visible
 * XListView, count subject rows without the header and footer, and read rows straight from the
 * adapter. The last test checks that late answers and a stopped server leave both lists in a
 * usable state.
 */
package com.brivito;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.custom.view.XListView;
import com.lorvivia.tianxibank.HomePager_Activity;
import com.quavitor.QuaviTor_Activity;
import com.raldenor.tianxibank.AppTest;
import com.raldenor.tianxibank.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import bankserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The invest tab's three lists and the subject search. */
public class InvestListTest extends AppTest {

    /** The invest tab: ten subjects a page of each feature, load more, a tap opens the detail, the search icon. */
    @Test
    public void investTabListsPagesAndOpensSubjects() {
        // setup runs the activity through create, start and resume, as a real launch does.
        Activity home = Robolectric.buildActivity(HomePager_Activity.class).setup().get();
        home.findViewById(R.id.investment).performClick();
        // The list fills asynchronously; until a visible list exists rows returns -1, so the wait
        // keeps polling.
        waitUntil(() -> rows(shownList(home)) == 10);
        XListView list = shownList(home);
        assertEquals(titles(s -> s.feature == 0).subList(0, 10), shownTitles(list));
        // the first row: 厂房租金周转, 150000 at 9.0% for 18 months
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("9.0", text(row, R.id.rate));
        assertEquals("15.00", text(row, R.id.money));
        assertEquals("万元", text(row, R.id.danwei));
        assertEquals("18", text(row, R.id.earn));
        assertEquals("个月", text(row, R.id.termUnit));

        footer(list).performClick();
        // Eleven rows after one load-more means the second page added one subject.
        waitUntil(() -> rows(list) == 11);
        assertEquals(titles(s -> s.feature == 0), shownTitles(list));

        home.findViewById(R.id.long_plans).performClick();
        // Requiring a different list object makes sure the tab switch has really swapped lists
        // before the old list's rows are counted.
        waitUntil(() -> shownList(home) != list && rows(shownList(home)) == 3);
        assertEquals(titles(s -> s.feature == 1), shownTitles(shownList(home)));
        home.findViewById(R.id.assignment).performClick();
        waitUntil(() -> shownList(home) != list && rows(shownList(home)) == 2);
        XListView third = shownList(home);
        assertEquals(titles(s -> s.feature == 2), shownTitles(third));

        // Position 2 is the second subject of the third tab, whose id the detail screen receives
        // as the string "15".
        tapRow(third, 2);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(QuaviTor_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("15", detail.getStringExtra("subjectId"));

        home.findViewById(R.id.imageView_search).performClick();
        assertEquals(Invest_Search_Activity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The search: each popup narrows the list from page 0; load more and pull-to-refresh. */
    @Test
    public void searchFiltersPagesAndRefreshes() {
        Invest_Search_Activity search = Robolectric.buildActivity(Invest_Search_Activity.class).setup().get();
        XListView list = search.findViewById(R.id.search_list);
        // With no filter the search lists every subject: 10 on page 0 and 6 more after load-more,
        // 16 in total.
        waitUntil(() -> rows(list) == 10);
        footer(list).performClick();
        waitUntil(() -> rows(list) == 16);
        assertEquals(titles(s -> true), shownTitles(list));

        pullDown(list);
        // Pull-to-refresh reloads page 0 only, so the 16 rows drop back to 10.
        waitUntil(() -> rows(list) == 10);
        assertEquals(titles(s -> true).subList(0, 10), shownTitles(list));

        // The list is grown to 16 again first, so the next check shows that a filter replaces the
        // rows from page 0 instead of adding to them.
        footer(list).performClick();
        waitUntil(() -> rows(list) == 16);
        choose(search, R.id.money, "10万以上");
        waitUntil(() -> rows(list) == 5);
        assertEquals(titles(s -> s.money >= 100000), shownTitles(list));
        // Filters add up: each choice keeps the earlier ones, going from 5 rows to 2 and then to
        // 1.
        choose(search, R.id.state, "投标中");
        waitUntil(() -> rows(list) == 2);
        assertEquals(titles(s -> s.money >= 100000 && s.status == 0), shownTitles(list));
        choose(search, R.id.rate, "10%-15%");
        waitUntil(() -> rows(list) == 1);
        // The rate range is checked with both ends included, 10 and 15.
        assertEquals(titles(s -> s.money >= 100000 && s.status == 0 && s.rate >= 10 && s.rate <= 15),
                shownTitles(list));

        tapRow(list, 1);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(QuaviTor_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6", detail.getStringExtra("subjectId"));
    }

    /** Opens a filter button's popup and taps the row showing that choice. */
    private static void choose(Activity search, int button, String choice) {
        search.findViewById(button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ListView pop = popup.getContentView().findViewById(R.id.poplist);
        for (int i = 0; i < pop.getAdapter().getCount(); i++) {
            View item = pop.getAdapter().getView(i, null, pop);
            if (text(item, R.id.popitem).equals(choice)) {
                pop.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no choice " + choice);
    }

    /** A finger drags the list down from the top and lets go. */
    private static void pullDown(XListView list) {
        // Touches at x=100: down at y=10, six moves from 60 to 310 in steps of 50 timed t+y, then
        // up at 310, a drag of 300 pixels.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 310; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 310, 0));
    }

    /** Titles of the seed's subjects that match, newest first, as the server lists them. */
    private List<String> titles(Predicate<State.Subject> which) {
        List<State.Subject> subjects = new ArrayList<>();
        synchronized (server) {
            for (State.Subject s : server.state().subjects) {
                if (which.test(s)) {
                    subjects.add(s);
                }
            }
        }
        subjects.sort((a, b) -> b.subjectId - a.subjectId);
        List<String> titles = new ArrayList<>();
        for (State.Subject s : subjects) {
            titles.add(s.title);
        }
        return titles;
    }

    /** The visible subject list (the other tabs' lists are hidden). */
    private static XListView shownList(Activity activity) {
        List<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.remove(0);
            if (v instanceof XListView && v.isShown()) {
                return (XListView) v;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    views.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return null;
    }

    /** Subject rows, without the refresh header and the load-more footer. */
    private static int rows(ListView list) {
        // Subtracts the refresh header and the load-more footer; a null list gives -1, which never
        // matches a real count.
        return list == null ? -1 : list.getAdapter().getCount() - 2;
    }

    private static List<String> shownTitles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 1; i <= rows(list); i++) {
            titles.add(text(list.getAdapter().getView(i, null, list), R.id.title));
        }
        return titles;
    }

    /**
     * The load-more footer is the last adapter position.
     */
    private static View footer(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(adapter.getCount() - 1, null, list);
    }

    /**
     * Uses the position as both position and id, as the item listeners receive them.
     */
    private static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** A list answer landing after the screen was left is dropped; a lost connection ends the loading in both lists. */
    @Test
    public void lateAnswerIsDroppedAndALostConnectionEndsTheLoading() {
        // The list request is sent and the activity destroyed while the server's lock is held;
        // settle then lets the pending answer arrive, and the test passes as long as nothing
        // throws.
        ActivityController<HomePager_Activity> left = Robolectric.buildActivity(HomePager_Activity.class);
        synchronized (server) {
            left.setup().get().findViewById(R.id.investment).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            left.pause().stop().destroy();
        }
        settle();

        Activity home = Robolectric.buildActivity(HomePager_Activity.class).setup().get();
        home.findViewById(R.id.investment).performClick();
        waitUntil(() -> rows(shownList(home)) == 10);
        Invest_Search_Activity search = Robolectric.buildActivity(Invest_Search_Activity.class).setup().get();
        XListView found = search.findViewById(R.id.search_list);
        waitUntil(() -> rows(found) == 10);
        // From here on every request fails, including load-more on both lists that are already
        // filled.
        server.stop();

        XListView list = shownList(home);
        footer(list).performClick();
        // On failure the home list's footer goes back to "查看更多" and dataJiazai shows the failure
        // text.
        waitUntil(() -> text(footer(list), R.id.xlistview_footer_hint_textview).equals("查看更多"));
        assertEquals("网络连接失败", text(home, R.id.dataJiazai));
        footer(found).performClick();
        // The search screen reports the failure with a toast instead, and its footer also goes
        // back to "查看更多".
        waitUntil(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("查看更多", text(footer(found), R.id.xlistview_footer_hint_textview));
    }
}
