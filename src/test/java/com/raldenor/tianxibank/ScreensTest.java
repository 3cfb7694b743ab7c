/*
 * Builds every activity declared in the manifest, with one shared set of extras that covers what
 * the callers pass, and checks that each one puts a view into its content frame.
 */
package com.raldenor.tianxibank;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Every activity of the manifest is created with the extras its callers pass and shows its layout. */
public class ScreensTest extends AppTest {

    @Test
    public void everyActivityOfTheManifestShowsItsLayout() throws Exception {
        // A stored user is needed by screens that read the user id from the preferences.
        logIn("zhangwei");
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The lower bound keeps an empty or failed manifest read from passing with no screens
        // checked.
        assertTrue(activities.length >= 30);
        for (ActivityInfo info : activities) {
            // Most ids and numbers are put as strings, while limit is a long and position an int.
            // The photo list points at the test server's file path.
            Intent intent = new Intent().setClassName(info.packageName, info.name)
                    .putExtra("userId", "1").putExtra("subjectId", "1").putExtra("auditItemId", "1")
                    .putExtra("loginOrRegister", "login").putExtra("username", "zhangwei").putExtra("type", "1")
                    .putExtra("rate", "12").putExtra("term", "12").putExtra("termUnit", "0").putExtra("award", "0")
                    .putExtra("limit", 3600L).putExtra("code", "TX001").putExtra("purpose", "短期周转")
                    .putExtra("title", "标").putExtra("canmoney", "1000").putExtra("level", "A").putExtra("status", "0")
                    .putExtra("position", 0).putStringArrayListExtra("photourl",
                            new ArrayList<>(Arrays.asList(server.baseUrl() + "/files/photo1.png")));
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                    .setup().get();
            // Lets each screen's start-up requests land before its content is checked.
            settle();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The activity's class name is the failure message, so a failure names the screen.
            assertTrue(info.name, content.getChildCount() > 0);
        }
    }
}
