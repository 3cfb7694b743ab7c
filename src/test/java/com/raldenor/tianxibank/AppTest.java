package com.raldenor.tianxibank;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ips.p2p.utils.IPSp2pPluginAssist;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bankserver.BankServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: a fresh server replacement for each test, and a bounded wait for its answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BankServer server;

    @Before
    public void startServer() {
        server = BankServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // The paid flag is static, so it is reset here; otherwise a test that set it to true would
        // let the next test's payments succeed.
        IPSp2pPluginAssist.setPaid(false);
    }

    /** Runs the main looper in 100 ms steps, giving the request threads real time, until done holds. */
    protected static void waitUntil(BooleanSupplier done) {
        // The loop is capped at 100 rounds, about 5 s of real sleep in all. The looper is idled
        // before each check, so an answer posted during the previous sleep runs before the
        // condition is read.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("the screen did not reach the expected state");
    }

    /** Lets the requests in flight finish and their answers land on the main thread. */
    protected static void settle() {
        // This waits a fixed ten rounds with no condition. It is for checks that something did not
        // happen, where there is no state to wait for.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The text the TextView with that id shows. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("raldenor", Context.MODE_PRIVATE);
    }

    /** Stores what a log-in stores for a seed user, as Login_Activity does. */
    protected void logIn(String username) {
        // The id comes from the server's seed data, so it matches what that server returns for the
        // user. commit() writes synchronously, so a screen created next reads these values.
        prefs().edit().putInt("userId", server.userId(username)).putString("username", username)
                .putString("phone", "").putString("avatar", "").putInt("level", 0).commit();
    }
}
