/*
 * Drives HuaweiInitActivity through the SDK calls it makes. Every SDK answer arrives later on the
 * main looper, so the tests step time with idle. StandIn.failNext makes the next call of a given
 * name complete with an ApiException carrying a chosen code, which is how each error branch is
 * reached. Static fields can carry values over from an earlier test, so setUp resets them.
 * System.exit is made to throw ExitCalled so that exit paths can be asserted with assertThrows.
 */
package com.belberex.wxgddz.huawei.custom;

import static com.belberex.wxgddz.huawei.TestSupport.idle;
import static com.belberex.wxgddz.huawei.TestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.belberex.wxgddz.huawei.TestSupport;
import com.belberex.wxgddz.huawei.TestSupport.ExitCalled;
import com.belberex.wxgddz.huawei.unity.UnityPlayerActivity;
import com.huawei.hmf.tasks.StandIn;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.support.hwid.ui.HuaweiIdAuthButton;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check, the SDK init with anti-addiction, and the Huawei ID sign-in. */
@RunWith(RobolectricTestRunner.class)
public class HuaweiInitActivityTest {
    @Before
    public void setUp() {
        // These statics are what the tests assert on or depend on. Resetting them means each test
        // starts with init not done, isHaiWai false, no float window and no auth service.
        UnityPlayerActivity.hasInit = false;
        UnityPlayerActivity.isHaiWai = false;
        HuaweiInitActivity.isShowFloatWindow = false;
        HuaweiInitActivity.mAuthService = null;
        // Paired with allowExit in tearDown, which JUnit runs even when the test fails.
        TestSupport.catchExit();
    }

    @After
    public void tearDown() {
        TestSupport.allowExit();
    }

    private static HuaweiInitActivity start() {
        return Robolectric.buildActivity(HuaweiInitActivity.class).setup().get();
    }

    /** Started, and the SDK initialised 2 s later: the sign-in button is showing. */
    private static HuaweiInitActivity signInScreen() {
        HuaweiInitActivity activity = start();
        // 2000 ms is enough for the SDK init to run and its answer to arrive. The callers rely on
        // the sign-in button being on screen by then.
        idle(2000);
        return activity;
    }

    private static HuaweiIdAuthButton button(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Depends on the layout: the button must be the first child of the content view's first
        // child. A change to the layout breaks the cast or picks the wrong view.
        return (HuaweiIdAuthButton) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /** A click on the sign-in button, and the answers that follow. */
    private static void clickSignIn(Activity activity) {
        button(activity).performClick();
        // idle(0) delivers the answers the click posted, and any answers those answers post for
        // the same moment.
        idle(0);
    }

    private static void assertGameStarted(Activity activity) {
        // Two seconds covers the delay before the game screen is started.
        idle(2000);
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Entering the game is expected to write First=false, which is the flag ProtocolActivity
        // reads to skip the agreement on later runs.
        assertFalse(activity.getSharedPreferences("FirstRun", Context.MODE_PRIVATE).getBoolean("First", true));
    }

    @Test
    public void updateCheckFindsNoUpdateAndGoesOn() {
        start();
        // The update check's answer is posted to the looper, so idle(0) is needed before its log
        // line exists.
        idle(0);
        assertEquals(1, logged("check update status is: 3"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void updateInfoShowsDialogAndCancelledForcedUpdateExits() {
        // Callback is called directly, and the test builds the intents itself, so no update SDK is
        // involved.
        Callback callback = new Callback(start());
        callback.onUpdateInfo(new Intent().putExtra("updatesdk_update_info", new ApkUpgradeInfo()));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // With compulsoryUpdateCancel set to true, the exit is expected to happen synchronously,
        // so the throw comes out of onUpdateInfo itself rather than from idle.
        assertThrows(ExitCalled.class, () -> callback.onUpdateInfo(new Intent().putExtra("compulsoryUpdateCancel", true)));
    }

    @Test
    public void initShowsFloatWindowAndSignInButton() {
        HuaweiInitActivity activity = signInScreen();
        assertTrue(UnityPlayerActivity.hasInit);
        assertTrue(HuaweiInitActivity.isShowFloatWindow);
        assertEquals(1, logged("showFloatWindow"));
        // isShown is true only if the button and all its ancestors are visible and attached to the
        // window.
        assertTrue(button(activity).isShown());
    }

    @Test
    public void initOverseasGoesStraightToGame() {
        // With isHaiWai true, the game is expected to start without any click on the sign-in
        // button.
        UnityPlayerActivity.isHaiWai = true;
        HuaweiInitActivity activity = signInScreen();
        assertGameStarted(activity);
    }

    @Test
    public void init7401ShowsMessageAndExits() {
        // The failure is consumed by the first call named init, so only that call fails.
        StandIn.failNext("init", 7401);
        start();
        idle(2000);
        assertEquals("您未同意华为联运隐私协议,现在退出游戏...", ShadowToast.getTextOfLatestToast());
        // The toast appears at once and the exit about a second later, so the throw comes from the
        // next idle.
        assertThrows(ExitCalled.class, () -> idle(1000));
    }

    @Test
    public void init7002ShowsNetworkToastOnly() {
        StandIn.failNext("init", 7002);
        HuaweiInitActivity activity = signInScreen();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请检查网络链接"));
        // Ten further seconds show that the network toast is followed by no retry, no game start
        // and no exit: idle would have thrown ExitCalled on an exit.
        idle(10000);
        assertFalse(UnityPlayerActivity.hasInit);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void initRetriesOnUpgradeCancelAnd7018() {
        // Each pass starts a fresh activity. The queued code fails only the first init, and the
        // retry that follows succeeds, so hasInit ends true. The three codes give different log
        // text, so each count sees only its own pass.
        for (int code : new int[] {907135003, 10, 7018}) {
            UnityPlayerActivity.hasInit = false;
            StandIn.failNext("init", code);
            signInScreen();
            // Runs the retry's answer, which is posted for the current moment.
            idle(0);
            assertEquals(1, logged("init statusCode 错误码 ：" + code));
            assertTrue(UnityPlayerActivity.hasInit);
        }
    }

    @Test
    public void initOtherCodeExits() {
        StandIn.failNext("init", 1);
        start();
        // Any code without its own branch is expected to exit within the 2 s, so the throw comes
        // from idle.
        assertThrows(ExitCalled.class, () -> idle(2000));
    }

    @Test
    public void antiAddictionExitAndLostCheckEndTheGame() {
        HuaweiInitActivity activity = signInScreen();
        // Fires the callback that JosAppsClient holds statically, as if the anti-addiction check
        // had ended with an exit.
        JosAppsClient.antiAddictionCallback.onExit();
        assertFalse(activity.passFangChenMi);
        assertEquals("您未通过防沉迷验证无法继续游玩,现在退出游戏...", ShadowToast.getTextOfLatestToast());
        assertThrows(ExitCalled.class, () -> idle(1000));

        // The same activity is reused after the first exit, since ExitCalled only threw and did
        // not stop it. Losing window focus is checked as the second way the game is ended.
        activity.onWindowFocusChanged(false);
        assertEquals("防沉迷验证通过失败,退出游戏...", ShadowToast.getTextOfLatestToast());
        assertThrows(ExitCalled.class, () -> idle(1000));
    }

    @Test
    public void signInEntersGame() {
        HuaweiInitActivity activity = signInScreen();
        clickSignIn(activity);
        assertGameStarted(activity);
    }

    @Test
    public void failedSilentSignInOpensSignInPageWhoseResultEntersGame() {
        HuaweiInitActivity activity = signInScreen();
        StandIn.failNext("silentSignIn", 2001);
        clickSignIn(activity);
        // After the silent sign-in fails with 2001, the activity is expected to open the sign-in
        // page for a result with request code 1000.
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, page.requestCode);
        // Returns the page's own intent as the result data, as a successful sign-in page would.
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_OK, page.intent);
        idle(0);
        assertGameStarted(activity);
    }

    @Test
    public void cancelledSignInPageLogsItsCodeAndStays() {
        HuaweiInitActivity activity = signInScreen();
        StandIn.failNext("silentSignIn", 2001);
        clickSignIn(activity);
        // A cancelled result with null data. The activity is expected to log code 2012, skip
        // dealWithResultOfSignIn and stay open.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle(2000);
        assertEquals(1, logged("sign in failed ,code=2012"));
        assertEquals(0, logged("dealWithResultOfSignIn"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedPlayerExits() {
        HuaweiInitActivity activity = signInScreen();
        StandIn.failNext("getGamePlayer", 1);
        clickSignIn(activity);
        // The toast is shown while the click's answers run, and the exit follows within a second.
        assertEquals("防沉迷验证通过失败...", ShadowToast.getTextOfLatestToast());
        assertThrows(ExitCalled.class, () -> idle(1000));
    }

    @Test
    public void failedPlayer7400ShowsSignInAgainAndStays() {
        HuaweiInitActivity activity = signInScreen();
        StandIn.failNext("getGamePlayer", 7400);
        clickSignIn(activity);
        idle(2000);
        // Code 7400 leaves passFangChenMi true and the screen open. The second click has no
        // failure queued, so it goes on into the game.
        assertTrue(activity.passFangChenMi);
        assertFalse(activity.isFinishing());
        clickSignIn(activity);
        assertGameStarted(activity);
    }
}
