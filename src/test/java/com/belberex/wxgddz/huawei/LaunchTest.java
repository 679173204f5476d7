/*
 * Covers the first two steps of the launch chain: MainActivity's timed hand-off to
 * ProtocolActivity, and the three outcomes of ProtocolActivity's agreement dialog. Time moves only
 * through idle, which runs the main looper over simulated milliseconds. Started activities are
 * read from each activity's shadow rather than really launched. Robolectric gives each test fresh
 * preferences, so the First flag is absent unless a test writes it.
 */
package com.belberex.wxgddz.huawei;

import static com.belberex.wxgddz.huawei.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.belberex.wxgddz.huawei.custom.HuaweiInitActivity;
import com.belberex.wxgddz.huawei.protocol.ProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launch and the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherOpensProtocolAfter100ms() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belberex.wxgddz.huawei");
        // Only create() is run, so whatever schedules the hand-off must happen during onCreate.
        Activity main = Robolectric.buildActivity(MainActivity.class, launcher).create().get();
        // 99 ms then 1 ms pins the delay to exactly 100 ms: nothing has started at 99 ms, and the
        // ProtocolActivity intent appears at 100 ms.
        idle(99);
        assertNull(shadowOf(main).getNextStartedActivity());
        idle(1);
        assertEquals(ProtocolActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // MainActivity is expected to finish itself when it hands off.
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstRunShowsAgreementAndAgreeGoesOn() {
        Activity protocol = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        // With fresh preferences the First flag reads true, so the dialog must be showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(protocol.getString(R.string.privacy_policy), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs what the click queued for the current moment without moving the clock.
        idle(0);
        assertEquals(HuaweiInitActivity.class.getName(), shadowOf(protocol).getNextStartedActivity().getComponent().getClassName());
        assertTrue(protocol.isFinishing());
    }

    @Test
    public void disagreeClosesTheApp() {
        Activity protocol = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(protocol.isFinishing());
        assertNull(shadowOf(protocol).getNextStartedActivity());
    }

    @Test
    public void laterRunsGoStraightOn() {
        // apply() updates the in-memory preferences at once, so the activity built on the next
        // line already reads false.
        RuntimeEnvironment.getApplication().getSharedPreferences("FirstRun", Context.MODE_PRIVATE).edit().putBoolean("First", false).apply();
        Activity protocol = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        // No dialog was created in this test, so the latest one is null.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(HuaweiInitActivity.class.getName(), shadowOf(protocol).getNextStartedActivity().getComponent().getClassName());
    }
}
