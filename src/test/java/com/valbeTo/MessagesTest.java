package com.valbeTo;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvivia.tianxibank.HomePager_Activity;
import com.raldenor.tianxibank.AppTest;
import com.raldenor.tianxibank.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInstrumentation;

import bankserver.BankServer;
import bankserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages screen, opened by the home tab's bell. */
public class MessagesTest extends AppTest {

    /**
     * Set by openMessages(); serverTitles() and unreadOnServer() read it, so they give wrong
     * results if called before it.
     */
    private int userId;

    /** Logs zhangwei in, taps the bell on the home tab and opens the screen it starts. */
    private ListView openMessages() {
        logIn("zhangwei");
        userId = server.userId("zhangwei");
        // a finger works the screen: the window is in touch mode, as on a phone
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        HomePager_Activity home = Robolectric.buildActivity(HomePager_Activity.class).setup().get();
        home.findViewById(R.id.bell).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(News_info_Activity.class.getName(), intent.getComponent().getClassName());
        // The screen gets the user id as a string extra, not an int.
        assertEquals(String.valueOf(userId), intent.getStringExtra("userId"));
        News_info_Activity news = Robolectric.buildActivity(News_info_Activity.class, intent).setup().get();
        final ListView list = (ListView) news.findViewById(R.id.new_list);
        // The first page holds ten rows, so waiting for ten means the first fetch has finished.
        waitUntil(() -> titles(list).size() == 10);
        return list;
    }

    /** The rows as "title date", top to bottom. */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Header and footer views are skipped, so only message rows are counted.
        for (int p = list.getHeaderViewsCount(); p < adapter.getCount() - list.getFooterViewsCount(); p++) {
            titles.add(title(adapter.getView(p, null, list)));
        }
        return titles;
    }

    /** The user's messages ("title date") as the server holds them, newest first. */
    private List<String> serverTitles() {
        List<State.Message> all;
        // The messages are copied while holding the server's lock. The sort then runs on the copy,
        // outside the lock.
        synchronized (server) {
            all = new ArrayList<>(server.state().user(userId).messages);
        }
        // reversed() applies to the whole chain: newest date first, and on the same date the
        // higher messageId first (ids 3 and 5 give 5, then 3).
        all.sort(Comparator.comparing((State.Message m) -> m.date).thenComparingInt(m -> m.messageId).reversed());
        List<String> titles = new ArrayList<>();
        for (State.Message m : all) {
            titles.add(m.title + " " + m.date);
        }
        return titles;
    }

    private int unreadOnServer() {
        synchronized (server) {
            int n = 0;
            for (State.Message m : server.state().user(userId).messages) {
                n += m.didRead == 0 ? 1 : 0;
            }
            return n;
        }
    }

    /**
     * Kept from the last ACTION_DOWN, so every MOVE and UP of one gesture carries the same down
     * time.
     */
    private static long downTime;

    /** One touch event to the list, at a point in its own coordinates. */
    private static void touch(ListView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        // Posted work such as scrolls, clicks and swipe animations runs before the next event.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A finger from (x0, y0) to (x1, y1) in ten steps, then lifted. */
    private static void drag(ListView list, float x0, float y0, float x1, float y1) {
        touch(list, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 10; i++) {
            // Even steps: from y 100 to 500 the moves land at 140, 180, … 500.
            touch(list, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        touch(list, MotionEvent.ACTION_UP, x1, y1);
    }

    /** The first message row on screen showing the unread mark. */
    private static View firstUnreadRow(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows with no unread mark are passed over.
            View unread = list.getChildAt(i).findViewById(R.id.unread);
            if (unread != null && unread.getVisibility() == View.VISIBLE) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no unread row on screen");
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.date)).getText();
    }

    @Test
    public void listShowsTenNewestFirstLoadsMoreAndRefreshesFromTheStart() {
        final ListView list = openMessages();
        List<String> all = serverTitles();
        // Twelve messages make one page of ten plus two more on load more.
        assertEquals(12, all.size());
        assertEquals(all.subList(0, 10), titles(list));

        // load more: scroll to the end and tap the footer
        list.setSelection(list.getCount() - 1);
        // The clickable footer sits two parents above its hint text.
        View footer = (View) list.findViewById(R.id.xlistview_footer_hint_textview).getParent().getParent();
        footer.performClick();
        waitUntil(() -> titles(list).size() == 12);
        assertEquals(all, titles(list));

        // refresh: back to the top, pull the list down and let go
        list.setSelection(0);
        // setSelection scrolls later. Once position 0 is shown, child 0 is the header and child 1
        // is the first message row.
        waitUntil(() -> list.getFirstVisiblePosition() == 0 && list.getChildCount() > 1);
        View first = list.getChildAt(1);
        float y = first.getTop() + first.getHeight() / 2f;
        drag(list, 50, y, 50, y + 400);
        // A refresh reloads from the first page, so twelve rows drop back to ten.
        waitUntil(() -> titles(list).size() == 10);
        assertEquals(all.subList(0, 10), titles(list));
    }

    /** Without a server a load-more or a refresh stops its spinner, and the page that failed comes next. */
    @Test
    public void aFailedLoadMoreOrRefreshStopsItsSpinnerAndSkipsNoPage() {
        final ListView list = openMessages();
        final TextView footer = (TextView) list.findViewById(R.id.xlistview_footer_hint_textview);
        // The server is stopped before the tap, so this load more fails.
        server.stop();
        list.setSelection(list.getCount() - 1);
        ((View) footer.getParent().getParent()).performClick();
        // The footer hint going back to this text shows its spinner has stopped.
        waitUntil(() -> "查看更多".equals(footer.getText().toString()));
        // The retry must fetch rows 11 and 12, the page that failed, not the page after it.
        server = BankServer.start();
        ((View) footer.getParent().getParent()).performClick();
        waitUntil(() -> titles(list).size() == 12);
        assertEquals(serverTitles().subList(10, 12), titles(list).subList(10, 12)); // from the new server

        server.stop();
        list.setSelection(0);
        waitUntil(() -> list.getFirstVisiblePosition() == 0 && list.getChildCount() > 1);
        View first = list.getChildAt(1);
        float y = first.getTop() + first.getHeight() / 2f;
        drag(list, 50, y, 50, y + 400);
        final TextView header = (TextView) list.findViewById(R.id.xlistview_header_hint_textview);
        // The header hint going back to its pull text shows the failed refresh has ended.
        waitUntil(() -> "下拉刷新".equals(header.getText().toString()));
    }

    @Test
    public void aTapOrTheSwipedDeleteViewMarksTheMessageRead() {
        final ListView list = openMessages();
        // The fixture holds four unread messages for this user.
        assertEquals(4, unreadOnServer());

        // a tap on an unread row: opens NewsInfo, the server counts it read, the mark goes
        View row = firstUnreadRow(list);
        final String tapped = title(row);
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, 50, y);
        // A DOWN and an UP at the same point, with no move between them, is a tap.
        touch(list, MotionEvent.ACTION_UP, 50, y);
        Intent started = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals(NewsInfo.class.getName(), started.getComponent().getClassName());
        waitUntil(() -> unreadOnServer() == 3);
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View r = list.getChildAt(i);
                if (r.findViewById(R.id.title) != null && title(r).equals(tapped)) {
                    // The row is found again by its title, because the list may have rebuilt its
                    // views.
                    return r.findViewById(R.id.unread).getVisibility() == View.GONE;
                }
            }
            return false;
        });
        Robolectric.buildActivity(NewsInfo.class, started).setup();

        // swiping the next unread row left shows its delete view; a tap on it removes the row
        final View swiped = firstUnreadRow(list);
        final String deleted = title(swiped);
        final View ll = swiped.findViewById(R.id.ll);
        assertTrue(ll.getVisibility() != View.VISIBLE);
        y = swiped.getTop() + swiped.getHeight() / 2f;
        // Drags from the right edge to the left edge, a swipe to the left.
        drag(list, swiped.getWidth() - 10, y, 10, y);
        final View surface = ((ViewGroup) swiped.findViewById(R.id.swipe_item)).getChildAt(1);
        // The surface, child 1, slides left by exactly the delete view's width, so the whole
        // delete view shows.
        waitUntil(() -> ll.getVisibility() == View.VISIBLE && surface.getLeft() == -ll.getWidth());
        // 20 px from the right edge falls on the uncovered delete view.
        touch(list, MotionEvent.ACTION_DOWN, swiped.getWidth() - 20, y);
        touch(list, MotionEvent.ACTION_UP, swiped.getWidth() - 20, y);
        waitUntil(() -> unreadOnServer() == 2);
        // Ten rows minus the deleted one; the tapped row stays.
        assertEquals(9, titles(list).size());
        assertFalse(titles(list).contains(deleted));
        assertTrue(titles(list).contains(tapped));
    }
}
