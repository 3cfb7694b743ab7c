/*
 * Robolectric tests of the account tab in HomePager_Activity, with native graphics so bitmaps have
 * real pixels and sizes. logIn and prefs set up the stored user, and accountTab opens the main
 * screen and taps the tab. The tests cover two logged-in users' figures and status, the jump to
 * Login_Activity when no one is logged in, and the album-to-crop-to-upload avatar flow checked
 * against the server's bytes. The last test checks that answers arriving after the screen is
 * destroyed cause no error.
 */
package com.lorrolin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;

import com.custom.view.TouXiang_Dialog;
import com.lorvivia.tianxibank.HomePager_Activity;
import com.raldenor.tianxibank.AppTest;
import com.raldenor.tianxibank.Login_Activity;
import com.raldenor.tianxibank.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account tab: the header and figures, logged out, and a new avatar from the album. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountCentralJobsTest extends AppTest {

    /** Opens the app's main screen and taps the account tab, as a person does. */
    private static HomePager_Activity accountTab() {
        HomePager_Activity home = Robolectric.buildActivity(HomePager_Activity.class).setup().get();
        home.findViewById(R.id.myaccount).performClick();
        // Runs the main-thread work the tab click queued, so the tab is laid out before a test
        // looks at it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return home;
    }

    /** the width of the picture shown (the placeholder is 48 wide) */
    private static int shownWidth(ImageView view) {
        // Telling widths apart shows whether the placeholder or the downloaded photo is on screen.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    private static Bitmap decode(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void loggedInTabShowsHeaderFiguresAndStatus() {
        logIn("zhangwei");
        // what a log-in stores for zhangwei, with an avatar the server serves
        prefs().edit().putString("phone", "13800138000").putInt("level", 1)
                .putString("avatar", server.baseUrl() + "/files/photo1.png").commit();
        final HomePager_Activity home = accountTab();
        assertEquals("13800138000", text(home, R.id.userphone));
        // A stored level of 1 is expected to show the vip_0 picture.
        assertEquals(R.mipmap.vip_0, shadowOf(((ImageView) home.findViewById(R.id.hint_vip)).getDrawable()).getCreatedFromResId());
        // Authentication status and subject count come from the server, so the test waits for them
        // instead of asserting at once.
        waitUntil(() -> text(home, R.id.authentication).equals("已认证") && text(home, R.id.mySubject).equals("5个"));
        assertEquals("103301.25", text(home, R.id.total));
        assertEquals("912.5", text(home, R.id.earn));
        assertEquals("301.25", text(home, R.id.hasEarn));
        // the served photo is 60 pixels wide
        waitUntil(() -> shownWidth((ImageView) home.findViewById(R.id.userImage)) == 60);

        // an unverified user
        logIn("lisi");
        final HomePager_Activity lisi = accountTab();
        waitUntil(() -> text(lisi, R.id.authentication).equals("未认证"));
        assertEquals("0个", text(lisi, R.id.mySubject));
    }

    @Test
    public void loggedOutTabOpensLogin() {
        // No logIn is made here, so with no stored user the tab starts Login_Activity and finishes
        // the main screen.
        HomePager_Activity home = accountTab();
        assertEquals(Login_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void albumPictureCroppedBecomesTheServedAvatar() throws Exception {
        logIn("zhangwei");
        final HomePager_Activity home = accountTab();
        ShadowActivity shadow = shadowOf(home);
        final ImageView userImage = (ImageView) home.findViewById(R.id.userImage);
        userImage.performClick();
        // Tapping the avatar opens TouXiang_Dialog; its album button must close the dialog and
        // then start the pick.
        TouXiang_Dialog dialog = (TouXiang_Dialog) ShadowDialog.getLatestDialog();
        ((Button) dialog.findViewById(R.id.xiangce)).performClick();
        assertFalse(dialog.isShowing());

        // the album: a small real PNG
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the file's URI as the album's result, and the app must answer with a crop
        // request for that same URI.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        // the crop screen gets that picture and answers the cropped bitmap
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(png), crop.getData());
        // Plays the crop app's part: it decodes the picked file, scales it to the outputX by
        // outputY the app asked for, and returns that bitmap as "data".
        Bitmap cropped = Bitmap.createScaledBitmap(decode(Files.readAllBytes(new File(crop.getData().getPath()).toPath())),
                crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0), true);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        // sameAs compares pixels, so the avatar view must show exactly the bitmap that was
        // returned.
        assertTrue(cropped.sameAs(((BitmapDrawable) userImage.getDrawable()).getBitmap()));
        waitUntil(() -> "上传成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        String avatar = prefs().getString("avatar", "");
        synchronized (server) {
            // The stored avatar URL must match what the server recorded for user 1; the lock keeps
            // the server from changing that record during the read.
            assertEquals(server.state().user(1).avatar, avatar);
        }
        byte[] saved = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "raldenorUser/temphead.png").toPath());
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = new URL(avatar).openStream()) {
            in.transferTo(served);
        }
        // The copy saved on external storage and the bytes the server now serves at the avatar URL
        // must be identical.
        assertArrayEquals(saved, served.toByteArray());
        Bitmap got = decode(saved);
        // A width of 200 shows the app asked the crop for an output 200 wide.
        assertEquals(200, got.getWidth());
    }

    /** The asset and status answers landing after the screen was left are dropped (a reset view would throw). */
    @Test
    public void answersAfterLeavingAreDropped() {
        logIn("zhangwei");
        // Like the late-answer case in the invest tests: the requests go out and the activity is
        // destroyed under the server's lock, and settle then lets the answers arrive with no
        // exception.
        ActivityController<HomePager_Activity> left = Robolectric.buildActivity(HomePager_Activity.class);
        synchronized (server) {
            left.setup().get().findViewById(R.id.myaccount).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            left.pause().stop().destroy();
        }
        settle();
    }
}
