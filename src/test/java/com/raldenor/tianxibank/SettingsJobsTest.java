/*
 * Checks the three jobs of the settings screen for a logged-in user whose stored gesture is
 * "0124". Each test begins from the screen opened in openSettings, follows the intent it starts,
 * and checks the preferences, the toasts and the server afterwards. Password changes are confirmed
 * with the log-in helper from the login tests.
 */
package com.raldenor.tianxibank;

import android.content.Intent;

import com.soltato.Reset_password_Activity;
import com.soltato.Setting_Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.raldenor.tianxibank.LoginJobsTest.draw;
import static com.raldenor.tianxibank.LoginJobsTest.login;
import static com.raldenor.tianxibank.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen's jobs: modify the gesture, change the password, switch account. */
public class SettingsJobsTest extends AppTest {

    private Setting_Activity settings;

    @Before
    public void openSettings() {
        logIn("zhangwei");
        prefs().edit().putString("gestureCode", "0124").commit();
        settings = Robolectric.setupActivity(Setting_Activity.class);
    }

    @Test
    public void modifyGestureChecksTheStoredOneThenStoresTheNew() {
        settings.findViewById(R.id.passguster_setting).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(GestureLock_Activity.class.getName(), intent.getComponent().getClassName());
        GestureLock_Activity gesture = Robolectric.buildActivity(GestureLock_Activity.class, intent).setup().get();
        assertEquals("请绘制原手势密码", text(gesture, R.id.gesture_hint));

        // Before a new gesture can be set, the stored one has to be drawn. 6,7,8,5 is not "0124",
        // so it is refused.
        draw(gesture, 6, 7, 8, 5);
        assertEquals("手势密码错误", text(gesture, R.id.gesture_hint));
        draw(gesture, 0, 1, 2, 4);
        assertEquals("请绘制新手势密码", text(gesture, R.id.gesture_hint));
        draw(gesture, 6, 7, 8, 5);
        // The second drawing ends on dot 4 instead of 5, so the pair disagrees and the stored code
        // stays.
        draw(gesture, 6, 7, 8, 4);
        assertEquals("两次绘制不一致，请重新绘制", text(gesture, R.id.gesture_hint));
        assertEquals("0124", prefs().getString("gestureCode", ""));
        draw(gesture, 6, 7, 8, 5);
        draw(gesture, 6, 7, 8, 5);
        // The dots are stored in drawing order as "6785", the screen shows a toast and finishes.
        assertEquals("6785", prefs().getString("gestureCode", ""));
        assertEquals("手势密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(gesture.isFinishing());
    }

    @Test
    public void changePasswordNeedsMatchingNewOnesAndTheRightOldOne() {
        settings.findViewById(R.id.password_setting).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Reset_password_Activity.class.getName(), intent.getComponent().getClassName());
        Reset_password_Activity reset = Robolectric.buildActivity(Reset_password_Activity.class, intent).setup().get();

        type(reset, R.id.now_password, "123456");
        type(reset, R.id.new_password, "654321");
        type(reset, R.id.new_password_again, "654320");
        // The mismatch is caught on the screen, before any request.
        reset.findViewById(R.id.commit).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // The new passwords now match, so a request is sent, and the server rejects the wrong old
        // password.
        type(reset, R.id.now_password, "111111");
        type(reset, R.id.new_password_again, "654321");
        reset.findViewById(R.id.commit).performClick();
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());

        type(reset, R.id.now_password, "123456");
        reset.findViewById(R.id.commit).performClick();
        // With the right old password the screen finishes once the server accepts the change.
        waitUntil(reset::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("用户名或密码错误", login("zhangwei", "123456"));
        assertEquals("GestureLock_Activity", login("zhangwei", "654321"));
    }

    @Test
    public void switchAccountClearsEverythingAndOpensTheLoginForm() {
        settings.findViewById(R.id.exit).performClick();
        // Switching account removes every preference key, the user and the gesture together.
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(settings.isFinishing());
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Login_Activity.class.getName(), intent.getComponent().getClassName());
        // Exactly these two flags: the log-in form starts a new task, and the old screens are
        // cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class, intent).setup().get();
        // Preferences are empty now, so the launcher stays on the form with an empty name field.
        assertFalse(login.isFinishing());
        assertEquals("", text(login, R.id.login_username));
    }
}
