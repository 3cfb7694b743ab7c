/*
 * Drives the launcher's log-in form, the gesture lock screen, registration and password reset
 * against the server each test starts, and checks what lands in the shared preferences and on the
 * server. Each next screen is built by hand from the intent the previous one started, so every
 * step asserts that intent's target and extras before following it. The helpers login, draw and
 * type are package-visible and are reused by the settings tests. login clears the stored gesture
 * first so the form always shows, and it waits on a new toast or a started screen so that older
 * toasts cannot satisfy it.
 */
package com.raldenor.tianxibank;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.custom.view.CleanGustures;
import com.custom.view.Protocol_Dialog;
import com.lorvivia.tianxibank.HomePager_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, log in, gesture lock, register and forgotten password, from the launcher. */
public class LoginJobsTest extends AppTest {

    @Test
    public void startShowsFormOrOpensStoredGesture() {
        // With empty preferences there is no stored user, so the launcher stays open and shows the
        // form.
        Login_Activity empty = Robolectric.setupActivity(Login_Activity.class);
        assertNotNull(empty.findViewById(R.id.login_username));
        assertFalse(empty.isFinishing());

        // A stored user plus a stored gesture code makes the launcher skip the form: it finishes
        // and starts the lock screen in "login" mode.
        logIn("zhangwei");
        prefs().edit().putString("gestureCode", "0124").commit();
        Login_Activity launcher = Robolectric.setupActivity(Login_Activity.class);
        assertTrue(launcher.isFinishing());
        Intent lock = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GestureLock_Activity.class.getName(), lock.getComponent().getClassName());
        assertEquals("login", lock.getStringExtra("loginOrRegister"));
        GestureLock_Activity gesture = Robolectric.buildActivity(GestureLock_Activity.class, lock).setup().get();
        assertEquals("zhangwei", text(gesture, R.id.gesture_username));

        // Dots 0,1,2,5 differ from the stored 0124 in their last dot, so the hint changes and no
        // screen starts.
        draw(gesture, 0, 1, 2, 5);
        assertEquals("手势密码错误", text(gesture, R.id.gesture_hint));
        assertNull(shadowOf(gesture).getNextStartedActivity());
        // The pattern 0,1,2,4 matches the stored code "0124", so home opens.
        draw(gesture, 0, 1, 2, 4);
        assertEquals(HomePager_Activity.class.getName(),
                shadowOf(gesture).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInSetsGestureThenOpensHome() {
        Login_Activity login = Robolectric.setupActivity(Login_Activity.class);
        type(login, R.id.login_username, "zhangwei");
        type(login, R.id.login_password, "123456");
        login.findViewById(R.id.login).performClick();
        // The server answers on a request thread, so the test waits for the form to finish rather
        // than asserting right after the click.
        waitUntil(login::isFinishing);
        // These values come from the server's log-in answer, not from logIn: the level is 1 here,
        // while logIn would have stored 0.
        assertEquals(1, prefs().getInt("userId", 0));
        assertEquals("13800138000", prefs().getString("phone", null));
        assertEquals("", prefs().getString("avatar", null));
        assertEquals(1, prefs().getInt("level", 0));
        Intent lock = shadowOf(login).getNextStartedActivity();
        // No gesture is stored yet, so the lock screen is opened in "register" mode to set one.
        assertEquals("register", lock.getStringExtra("loginOrRegister"));

        GestureLock_Activity gesture = Robolectric.buildActivity(GestureLock_Activity.class, lock).setup().get();
        // Three dots fall below the four-dot minimum, so the first drawing is refused.
        draw(gesture, 0, 3, 6);
        assertEquals("至少连接4个点", text(gesture, R.id.gesture_hint));
        // A five-dot first drawing is accepted and the screen asks for a second one.
        draw(gesture, 0, 3, 6, 7, 8);
        assertEquals("请再次绘制手势密码", text(gesture, R.id.gesture_hint));
        // The second drawing lacks dot 8, so the two disagree and nothing is stored.
        draw(gesture, 0, 3, 6, 7);
        assertEquals("两次绘制不一致，请重新绘制", text(gesture, R.id.gesture_hint));
        assertEquals("", prefs().getString("gestureCode", ""));
        assertNull(shadowOf(gesture).getNextStartedActivity());
        // Two identical drawings store the dots as a string in drawing order: 2,1,0,3 becomes
        // "2103".
        draw(gesture, 2, 1, 0, 3);
        draw(gesture, 2, 1, 0, 3);
        assertEquals("2103", prefs().getString("gestureCode", ""));
        assertEquals(HomePager_Activity.class.getName(),
                shadowOf(gesture).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInRefusesWrongPasswordAndEmptyFields() {
        // Each call uses a new form, and the helper returns the toast because no screen starts.
        assertEquals("用户名或密码错误", login("zhangwei", "654321"));
        assertEquals("请输入用户名", login("", "123456"));
        assertEquals("请输入密码", login("zhangwei", ""));
        // None of the three refused attempts stored a user id.
        assertEquals(0, prefs().getInt("userId", 0));
    }

    @Test
    public void forgottenGestureClearsItAfterNameAndPassword() {
        logIn("zhangwei");
        prefs().edit().putString("gestureCode", "0124").commit();
        // A stored user and gesture make the launcher start the lock screen, and that intent is
        // followed directly.
        Intent lock = shadowOf(Robolectric.setupActivity(Login_Activity.class)).getNextStartedActivity();
        GestureLock_Activity gesture = Robolectric.buildActivity(GestureLock_Activity.class, lock).setup().get();
        gesture.findViewById(R.id.forget_gesture).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CleanGustures);

        type(dialog, R.id.username, "zhangwei");
        // A wrong password leaves both fields and the button visible and keeps the gesture, so the
        // user can try again in the same dialog.
        type(dialog, R.id.password, "654321");
        dialog.findViewById(R.id.clean).performClick();
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.clean).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.username).getVisibility());
        assertEquals("0124", prefs().getString("gestureCode", ""));
        assertNull(shadowOf(gesture).getNextStartedActivity());

        // The right password, typed into the same dialog, clears the gesture and restarts the lock
        // screen in "register" mode to set a new one.
        type(dialog, R.id.password, "123456");
        dialog.findViewById(R.id.clean).performClick();
        waitUntil(() -> shadowOf(gesture).peekNextStartedActivity() != null);
        assertFalse(prefs().contains("gestureCode"));
        Intent again = shadowOf(gesture).getNextStartedActivity();
        assertEquals(GestureLock_Activity.class.getName(), again.getComponent().getClassName());
        assertEquals("register", again.getStringExtra("loginOrRegister"));
    }

    @Test
    public void registerFromLoginFormOpensGestureSetting() {
        Register_Activity register = openFromForm(R.id.to_register, Register_Activity.class);
        ImageView check = (ImageView) register.findViewById(R.id.checkname);
        // The editor action runs the name check, which the server answers later by setting the
        // check image.
        type(register, R.id.editText_username, "zhaoliu");
        ((EditText) register.findViewById(R.id.editText_username)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> check.getDrawable() != null);
        // The image is identified by its resource id, because the shadow records which drawable it
        // was created from.
        assertEquals(R.mipmap.passed, shadowOf(check.getDrawable()).getCreatedFromResId());

        type(register, R.id.editText_phone, "13600136000");
        register.findViewById(R.id.getsmscode).performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the server, which records the code it sent to each phone number.
        type(register, R.id.checksmscode, server.smsCode("13600136000"));
        type(register, R.id.password, "abc123");
        // The agreement box has to be ticked before the register button accepts the form.
        register.findViewById(R.id.deal).performClick();
        register.findViewById(R.id.register_new).performClick();
        waitUntil(register::isFinishing);
        int id = server.userId("zhaoliu");
        assertEquals(id, prefs().getInt("userId", 0));
        assertEquals("13600136000", prefs().getString("phone", null));
        Intent lock = shadowOf(register).getNextStartedActivity();
        assertEquals(GestureLock_Activity.class.getName(), lock.getComponent().getClassName());
        assertEquals("register", lock.getStringExtra("loginOrRegister"));
        // The new account can log in with its password at once and reaches the lock screen.
        assertEquals("GestureLock_Activity", login("zhaoliu", "abc123"));
    }

    @Test
    public void registerRefusesWhatTheFormLacks() {
        Register_Activity register = openFromForm(R.id.to_register, Register_Activity.class);
        // The agreement link opens the agreement dialog.
        register.findViewById(R.id.protocol).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof Protocol_Dialog);

        type(register, R.id.editText_username, "zhaoliu");
        type(register, R.id.editText_phone, "13600136000");
        register.findViewById(R.id.getsmscode).performClick();
        waitUntil(() -> server.smsCode("13600136000") != null);
        // This picks a code that always differs from the sent one: if the server sent 111111 it
        // types 222222, otherwise 111111.
        type(register, R.id.checksmscode, server.smsCode("13600136000").equals("111111") ? "222222" : "111111");
        type(register, R.id.password, "abc123");
        // The agreement box is not ticked yet, so the click is refused before any field is
        // checked.
        register.findViewById(R.id.register_new).performClick();
        assertEquals("请您阅读用户协议", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.deal).performClick();
        type(register, R.id.password, "");
        // With the password empty the form is incomplete, and this is checked before any request
        // is sent.
        register.findViewById(R.id.register_new).performClick();
        assertEquals("请完整填写用户信息", ShadowToast.getTextOfLatestToast());
        type(register, R.id.password, "abc123");
        register.findViewById(R.id.register_new).performClick();
        // A wrong code is refused by the server, and no user is created.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.userId("zhaoliu"));

        ImageView check = (ImageView) register.findViewById(R.id.checkname);
        type(register, R.id.editText_username, "zhangwei");
        ((EditText) register.findViewById(R.id.editText_username)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> check.getDrawable() != null);
        // A name the seed data already holds gets the failure image.
        assertEquals(R.mipmap.nopassing, shadowOf(check.getDrawable()).getCreatedFromResId());
        // After a failed name check the register button is refused locally, and the screen stays
        // open.
        register.findViewById(R.id.register_new).performClick();
        assertEquals("用户名不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void forgottenPasswordResetsIt() {
        ForgetPassWord_Activity forget = openFromForm(R.id.forget_password, ForgetPassWord_Activity.class);
        type(forget, R.id.reset_username, "zhangwei");
        type(forget, R.id.reset_phone, "13800138000");
        forget.findViewById(R.id.reset_getsmscode).performClick();
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.smsCode("13800138000");
        type(forget, R.id.reset_password, "654321");
        // A wrong code leaves the old password in force, as the login call below shows.
        type(forget, R.id.reset_checksmscode, code.equals("111111") ? "222222" : "111111");
        forget.findViewById(R.id.reset).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("GestureLock_Activity", login("zhangwei", "123456"));

        // The same screen is reused with the code the server actually sent.
        type(forget, R.id.reset_checksmscode, code);
        forget.findViewById(R.id.reset).performClick();
        waitUntil(forget::isFinishing);
        Intent lock = shadowOf(forget).getNextStartedActivity();
        assertEquals(GestureLock_Activity.class.getName(), lock.getComponent().getClassName());
        assertEquals("register", lock.getStringExtra("loginOrRegister"));
        // After the reset the old password fails and the new one logs in.
        assertEquals("用户名或密码错误", login("zhangwei", "123456"));
        assertEquals("GestureLock_Activity", login("zhangwei", "654321"));
    }

    /** Opens Register_Activity or ForgetPassWord_Activity by its link on the launcher's form. */
    private static <T extends Activity> T openFromForm(int link, Class<T> cls) {
        // Starts from a new launcher form. The preferences are empty unless a test stored
        // something, so the form shows.
        Login_Activity login = Robolectric.setupActivity(Login_Activity.class);
        login.findViewById(link).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Logs in on a new launcher form (the gesture dropped so the form shows): the started screen's simple name, or the toast shown instead. */
    static String login(String username, String password) {
        // Removing the gesture makes the launcher show the form instead of jumping to the lock
        // screen.
        prefs().edit().remove("gestureCode").commit();
        Login_Activity login = Robolectric.setupActivity(Login_Activity.class);
        // The toast count is taken before the click, so a toast from an earlier call cannot end
        // the wait.
        int toasts = ShadowToast.shownToastCount();
        type(login, R.id.login_username, username);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts || shadowOf(login).peekNextStartedActivity() != null);
        // The extra settle lets late answers finish, so they do not leak into the next screen or
        // call.
        settle();
        Intent started = shadowOf(login).getNextStartedActivity();
        // The regex strips everything up to the last dot:
        // "com.raldenor.tianxibank.GestureLock_Activity" becomes "GestureLock_Activity".
        return started != null ? started.getComponent().getClassName().replaceAll(".*\\.", "")
                : ShadowToast.getTextOfLatestToast();
    }

    /** Draws a pattern on the gesture screen's dot grid: down on the first dot, through the others, up. */
    static void draw(GestureLock_Activity gesture, int... dots) {
        View lock = gesture.findViewById(R.id.lockview);
        // The grid is a 3×3 square fitted in the view, so each cell is a third of the shorter
        // side.
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        // A zero size would mean the view was never laid out, and every touch would hit the
        // corner.
        assertTrue(cell > 0);
        for (int i = 0; i < dots.length; i++) {
            // Dot d sits in column d%3 and row d/3, with the grid centred in the view. In a
            // 300×300 view the cell is 100, so dot 5 is at x=250, y=150.
            float x = (lock.getWidth() - cell * 3) / 2 + cell * (dots[i] % 3 + 0.5f);
            float y = (lock.getHeight() - cell * 3) / 2 + cell * (dots[i] / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            long now = SystemClock.uptimeMillis();
            lock.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
            if (i == dots.length - 1) {
                // The last dot gets both a move and an up event at the same point, and the up ends
                // the pattern.
                lock.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /**
     * Sets the text directly and sends no key events.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * This overload looks the field up in a dialog's own views.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }
}
