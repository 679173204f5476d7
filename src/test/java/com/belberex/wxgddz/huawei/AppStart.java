/*
 * Walks the app's launch chain under Robolectric, one activity at a time, with the main looper as
 * the only clock. Each screen gets up to WAIT_SECONDS of simulated time, polled in 100 ms steps,
 * to start another activity. The class named in the started intent is then built and set up the
 * same way. A screen that starts nothing within that time ends the loop.
 */
package com.belberex.wxgddz.huawei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start, not a test (mvn test leaves it out): does the host's part as Android would. Launches
 * MainActivity from the launcher intent, then creates and resumes each activity that the app
 * starts, in turn, running the main looper on through the code's delays, and prints the log and
 * each screen reached. It stops where the app waits for the user.
 * Run it: mvn -q test -Dtest=AppStart -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /** How long, in the app's time, a screen may wait before it is taken as waiting for the user. */
    private static final int WAIT_SECONDS = 15;

    @Test
    public void start() throws ClassNotFoundException {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create through resume and makes the activity visible, so anything the
        // activity posts during start-up is already queued before the first idle.
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        while (activity != null) {
            Intent next = null;
            // 15 × 10 gives at most 150 steps of 100 ms. The loop stops at the first started
            // intent, so a screen that hands off after 100 ms is left after one step.
            for (int i = 0; i < WAIT_SECONDS * 10 && next == null; i++) {
                TestSupport.idle(100);
                // getNextStartedActivity removes the intent it returns, so each started intent is
                // read once.
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("== 画面: " + activity.getClass().getSimpleName());
            // Only the most recent dialog is checked, and it is printed only while still showing,
            // so a dialog dismissed before the hand-off is not reported.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing())
                System.out.println("== 对话框: " + shadowOf(dialog).getTitle());
            // The previous activity is left as it is, neither paused nor destroyed. Class.forName
            // throws the declared ClassNotFoundException for a class name that cannot be loaded.
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("== 等待用户操作");
    }
}
