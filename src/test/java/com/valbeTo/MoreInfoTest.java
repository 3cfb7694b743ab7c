/*
 * Tests the "more" screen under Robolectric against the test bank server: how both home tabs reach
 * it, its version labels, the update check and download, and the return button of every page it
 * opens. open checks that a started intent targets More_Info_Activity and builds it from that
 * intent, and checkUpdate taps update and waits for a fresh alert dialog. Tests edit the server's
 * state under its lock, and they stop the server partway through to drive the failure paths.
 */
package com.valbeTo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.custom.view.Safe;
import com.lorvivia.tianxibank.HomePager_Activity;
import com.raldenor.tianxibank.AppTest;
import com.raldenor.tianxibank.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "more" screen: version, update check and download, and the pages it opens. */
public class MoreInfoTest extends AppTest {

    private static More_Info_Activity open(Intent intent) {
        assertEquals(More_Info_Activity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(More_Info_Activity.class, intent).setup().get();
    }

    /** Taps update and waits for the version check's dialog. */
    private static AlertDialog checkUpdate(More_Info_Activity more) {
        // Kept so the wait skips a dialog left over from an earlier check; in the first test the
        // second checkUpdate would otherwise return the first offer at once.
        final Dialog before = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.update).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void moreShowsVersionAndANewerOneDownloadsButFailsItsCheck() throws Exception {
        logIn("zhangwei");
        HomePager_Activity home = Robolectric.buildActivity(HomePager_Activity.class).setup().get();
        // the account tab's "more" row opens it too
        home.findViewById(R.id.myaccount).performClick();
        // The tab switch must settle before its fragment, looked up by tag, has a view to search.
        settle();
        home.getSupportFragmentManager().findFragmentByTag("4").getView().findViewById(R.id.moreinfo).performClick();
        // This first path only needs to start More_Info_Activity, which open asserts; the instance
        // is dropped.
        open(shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.homepager).performClick();
        settle();
        home.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.moreinfo).performClick();
        final More_Info_Activity more = open(shadowOf(home).getNextStartedActivity());
        assertEquals("版本号1.0", ((TextView) more.findViewById(R.id.version)).getText().toString());
        assertEquals("(1)", ((TextView) more.findViewById(R.id.build)).getText().toString());

        // the server has versionCode 2, "1.1"
        AlertDialog offer = checkUpdate(more);
        // The server's versionCode 2 is above the app's build, shown as "(1)", so the check offers
        // an update.
        assertEquals("发现新版本：1.1 ,是否更新？", shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
        // the download showed its progress up to the whole file
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(ShadowDialog.getShownDialogs().contains(progress));
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "示例钱包.apk");
        // The saved file matches the server's apk byte for byte, yet the check still fails, so the
        // failure lies in the check and not in the transfer.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/tianxibank.apk")), Files.readAllBytes(apk.toPath()));
        // No activity was started, since the failed check stops things before any install step.
        assertEquals(null, shadowOf(more).getNextStartedActivity());

        // a download that fails (no server) closes its progress dialog and says so
        offer = checkUpdate(more);
        // Stopped after the offer is showing but before it is accepted, so the version check
        // succeeds and only the download fails.
        server.stop();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
    }

    @Test
    public void sameVersionIsCurrentAndNoServerSaysCheckTheNetwork() {
        // The lock is needed because the server's thread shares this state; a versionCode of 1
        // equals the app's, so the check reports the current version.
        synchronized (server) {
            server.state().settings.versionCode = 1;
        }
        More_Info_Activity more = Robolectric.buildActivity(More_Info_Activity.class).setup().get();
        AlertDialog current = checkUpdate(more);
        assertEquals("当前版本:1.0,\n已是最新版,无需更新!", shadowOf(current).getMessage().toString());
        current.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // With no server the check itself fails, and the dialog it showed last must be closed
        // again.
        server.stop();
        more.findViewById(R.id.update).performClick();
        waitUntil(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pagesOpenAndTheirBackButtonCloses() {
        More_Info_Activity more = Robolectric.buildActivity(More_Info_Activity.class).setup().get();
        // Parallel arrays: row i must open pages[i], so a new row needs an entry at the same index
        // in both.
        int[] rows = {R.id.about_us, R.id.about_safe, R.id.about_guide, R.id.about_version, R.id.share};
        Class<?>[] pages = {AboutUs.class, Safe.class, XinShouZhiyin.class, About_version.class, Shared.class};
        for (int i = 0; i < rows.length; i++) {
            more.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(more).getNextStartedActivity();
            assertEquals(pages[i].getName(), intent.getComponent().getClassName());
            // The cast is unchecked because pages holds Class<?>, although each entry is an
            // Activity subclass.
            @SuppressWarnings("unchecked")
            android.app.Activity page = Robolectric.buildActivity(
                    (Class<? extends android.app.Activity>) pages[i], intent).setup().get();
            page.findViewById(R.id.imageView_return).performClick();
            assertTrue(page.isFinishing());
        }
        // After the loop, the screen's own return button finishes it as well.
        more.findViewById(R.id.imageView_return).performClick();
        assertTrue(more.isFinishing());
    }
}
