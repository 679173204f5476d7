/*
 * Covers UnityPlayerActivity's timed start-up, its ad calls, its exit paths, and how it passes
 * lifecycle and input on to the UnityPlayer view. The calls the game's scripts make are invoked
 * directly on the activity. The messages sent back to the game, and the Unity calls made, are
 * checked through the log lines they leave. SDK answers arrive on the main looper, so time is
 * stepped with idle, and failures are injected per call name with StandIn.failNext. setUp resets
 * the shared statics and blocks System.exit, as the other test classes do.
 */
package com.belberex.wxgddz.huawei.unity;

import static com.belberex.wxgddz.huawei.TestSupport.idle;
import static com.belberex.wxgddz.huawei.TestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belberex.wxgddz.huawei.R;
import com.belberex.wxgddz.huawei.TestSupport;
import com.belberex.wxgddz.huawei.TestSupport.ExitCalled;
import com.belberex.wxgddz.huawei.custom.HuaweiInitActivity;
import com.belberex.wxgddz.huawei.privacyview.PrivacyPolicyActivity;
import com.huawei.hmf.tasks.StandIn;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The game screen and the calls that the game's scripts make. */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * Log text counted to tell how many banner loads have completed.
     */
    private static final String BANNER_LOADED = "横幅广告每个刷新间隔会自动加载成功";

    @Before
    public void setUp() {
        UnityPlayerActivity.hasInit = false;
        // Ads are on by default, so the ad set-up runs unless a test turns it off.
        UnityPlayerActivity.isExistAd = true;
        UnityPlayerActivity.isShowFloatWindow = false;
        HuaweiInitActivity.mAuthService = null;
        TestSupport.catchExit();
    }

    @After
    public void tearDown() {
        TestSupport.allowExit();
    }

    private static UnityPlayerActivity start() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    private static void signedIn() {
        // Gives the static auth service a value, so quit and sign-out have a service to act on.
        HuaweiInitActivity.mAuthService = AccountAuthManager.getService(null, AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM);
    }

    /** The views of that class on the screen. */
    private static <T extends View> List<T> shown(UnityPlayerActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Walks the content tree depth first. The search does not look below a match, so a view of
        // the same type nested inside another is not counted.
        collect(activity.findViewById(android.R.id.content), type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view))
            found.add(type.cast(view));
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), type, found);
    }

    private static int gravityOf(View ad) {
        // Reads the gravity from the ad's parent, so the ad must sit in a container with
        // FrameLayout params; anything else fails the cast.
        return ((FrameLayout.LayoutParams) ((View) ad.getParent()).getLayoutParams()).gravity;
    }

    @Test
    public void enteringTheGameRunsTheTimedSetUp() {
        // Starting from false lets getInitStatus show that the activity's own start-up did the
        // initialisation.
        UMConfigure.isInit = false;
        UnityPlayerActivity activity = start();
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        // One-second steps trace the start-up order. At 1 s the ad tag is set, at 2 s the native
        // queue holds 3, at 3 s UMConfigure is initialised, and at 4 s the interstitial shows. At
        // 5 s the float window shows, and the first banner appears at 11 s but not at 10 s.
        idle(1000);
        assertEquals(1, logged("ADEMPTY.SetAdTagToTrue()"));
        idle(1000);
        assertEquals(1, logged("当前队列中存储的原生广告个数为 ：3"));
        idle(1000);
        assertTrue(UMConfigure.getInitStatus());
        idle(1000);
        assertEquals(1, logged("展示插屏广告..."));
        // Set just before the 5 s step, which is expected to show the float window.
        UnityPlayerActivity.hasInit = true;
        idle(1000);
        assertTrue(UnityPlayerActivity.isShowFloatWindow);
        idle(5000);
        assertTrue(shown(activity, BannerView.class).isEmpty());
        idle(1000);
        assertEquals(1, shown(activity, BannerView.class).size());
    }

    @Test
    public void bannerAtBottomReplacedBySecondCall() {
        UnityPlayerActivity activity = start();
        activity.ADShowBanner();
        // The second call is expected to replace the first banner, so one remains, at the bottom
        // centre.
        activity.ADShowBanner();
        List<BannerView> banners = shown(activity, BannerView.class);
        assertEquals(1, banners.size());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, gravityOf(banners.get(0)));
    }

    @Test
    public void bannerRefreshes30sThen15sOnceTwoMinutesHavePassed() {
        UnityPlayerActivity activity = start();
        // At 11 s the first banner has loaded; the count taken here is the baseline.
        idle(11000);
        long loads = logged(BANNER_LOADED);
        idle(30000);
        assertEquals(loads + 1, logged(BANNER_LOADED));
        // 11 + 30 + 80 puts the clock at 121 s, past two minutes. A new ADShowBanner there is
        // expected to refresh every 15 s, so the next 30 s bring two loads instead of one.
        idle(80000);
        activity.ADShowBanner();
        idle(0);
        loads = logged(BANNER_LOADED);
        idle(30000);
        assertEquals(loads + 2, logged(BANNER_LOADED));
    }

    @Test
    public void rewardSentOnceThenClosed() {
        UnityPlayerActivity activity = start();
        activity.ADShowReward("coins");
        // 500 ms covers the load and show answers.
        idle(500);
        assertEquals(1, logged("ReceiveRewardFromAndroid(coins)"));
        // The game receives both the reward name and the close message, once each.
        assertEquals(1, logged("ReceiveRewardFromAndroid(colose)"));
        assertEquals("恭喜你成功获取奖励", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardLoadOrShowFailureSendsFailAndTheNextRequestStartsAnew() {
        UnityPlayerActivity activity = start();
        // First the load fails, which sends fail and a toast. Then a show fails, which also sends
        // fail and never the reward.
        StandIn.failNext("RewardAd.loadAd", 3);
        activity.ADShowReward("coins");
        idle(500);
        assertEquals(1, logged("ReceiveRewardFromAndroid(fail)"));
        assertEquals("广告加载失败,无法获取奖励!", ShadowToast.getTextOfLatestToast());
        StandIn.failNext("RewardAd.show", 3);
        activity.ADShowReward("coins");
        idle(500);
        assertEquals(2, logged("ReceiveRewardFromAndroid(fail)"));
        assertEquals(0, logged("ReceiveRewardFromAndroid(coins)"));
        // A third request with no failure queued succeeds, so an earlier failure leaves nothing
        // that blocks the next request.
        activity.ADShowReward("coins");
        idle(0);
        assertEquals(1, logged("ReceiveRewardFromAndroid(coins)"));
    }

    @Test
    public void adsOffFailsRewardAtOnceAndSkipsTheAdSetUp() {
        UnityPlayerActivity.isExistAd = false;
        UnityPlayerActivity activity = start();
        activity.ADShowReward("coins");
        // With ads off, fail is sent synchronously, before any idle.
        assertEquals(1, logged("ReceiveRewardFromAndroid(fail)"));
        activity.ADShowBanner();
        activity.ADShowNative();
        // 12 s passes every timed ad step of start-up, and none of them is expected to run.
        idle(12000);
        assertEquals(0, logged("SetAdTagToTrue"));
        assertTrue(shown(activity, BannerView.class).isEmpty());
        assertTrue(shown(activity, NativeView.class).isEmpty());
    }

    @Test
    public void nativeAdFromQueueShownCentredRateLimitedAndClosed() {
        UnityPlayerActivity activity = start();
        // Two seconds lets start-up fill the native queue to 3 before the call.
        idle(2000);
        activity.ADShowNative();
        List<NativeView> ads = shown(activity, NativeView.class);
        assertEquals(1, ads.size());
        NativeView ad = ads.get(0);
        assertEquals(Gravity.CENTER, gravityOf(ad));
        String title = ((TextView) ad.findViewById(R.id.ad_title)).getText().toString();
        assertTrue(title.startsWith("原生广告"));
        assertTrue(((TextView) ad.findViewById(R.id.ad_source)).getText().toString().startsWith("广告来源"));
        assertTrue(((TextView) ad.findViewById(R.id.ad_call_to_action)).getText().toString().startsWith("查看详情"));
        idle(0);
        // After one ad is shown, the queue is refilled, and the log is expected to report 5
        // stored.
        assertEquals(1, logged("当前队列中存储的原生广告个数为 ：5"));

        // A second call straight away is refused while the first is locked. A call 10 s later
        // shows a new ad with a different title.
        activity.ADShowNative();
        assertEquals(1, logged("ADShowNative: 互斥中..."));
        idle(10000);
        activity.ADShowNative();
        ad = shown(activity, NativeView.class).get(0);
        assertNotEquals(title, ((TextView) ad.findViewById(R.id.ad_title)).getText().toString());
        assertTrue(((TextView) ad.findViewById(R.id.ad_title)).getText().toString().startsWith("原生广告"));

        // The close button removes the ad view from the screen.
        ad.findViewById(R.id.ad_close_btn).performClick();
        assertTrue(shown(activity, NativeView.class).isEmpty());
    }

    @Test
    public void nativeAdWithEmptyQueueOnlyPreloads() {
        UnityPlayerActivity activity = start();
        // With the queue still empty, no view is added, and the call only loads 3 ads into the
        // queue.
        activity.ADShowNative();
        idle(0);
        assertTrue(shown(activity, NativeView.class).isEmpty());
        assertEquals(1, logged("当前队列中存储的原生广告个数为 ：3"));
    }

    @Test
    public void interstitialLoadsAndShows() {
        UnityPlayerActivity activity = start();
        activity.ADShowChaPing();
        idle(0);
        assertEquals(1, logged("展示插屏广告..."));
    }

    @Test
    public void quitSignsOutAndExits() {
        signedIn();
        UnityPlayerActivity activity = start();
        activity.ADShowQuit();
        // The exit is posted to the looper, so it throws from idle(0). The success line is logged
        // before that point.
        assertThrows(ExitCalled.class, () -> idle(0));
        assertEquals(1, logged("成功退出app"));
    }

    @Test
    public void backAsksBeforeQuitting() {
        UnityPlayerActivity activity = start();
        // A back key-down opens the quit dialog. The negative button dismisses it and keeps the
        // game. The positive button exits through the looper.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertThrows(ExitCalled.class, () -> idle(0));
    }

    @Test
    public void privacyPolicyShownAndBackReturnsToTheGame() {
        UnityPlayerActivity activity = start();
        // The privacy page is built from the intent the game started, in the same way AppStart
        // builds each next screen.
        activity.YinSiZhengCe();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        // The layout's first child holds a TextView with the same privacy_policy string that the
        // first-run dialog shows.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(policy.getString(R.string.privacy_policy), ((TextView) scroll.getChildAt(0)).getText().toString());
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
        // Back finishes only the privacy page; the game activity is untouched.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signOutOnlyKeepsPlaying() {
        signedIn();
        UnityPlayerActivity activity = start();
        // Signs out only: the game is expected neither to finish nor to exit.
        activity.SignOutOnlyAccount();
        idle(0);
        assertEquals(1, logged("signOut complete 账号已注销"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void floatWindowShownOnResumeAndHiddenOnPauseOnceInitIsDone() {
        // With hasInit false, neither the resume inside setup nor this pause logs anything about
        // the float window.
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup().pause();
        assertEquals(0, logged("FloatWindow"));
        UnityPlayerActivity.hasInit = true;
        controller.resume();
        assertEquals(1, logged("showFloatWindow"));
        controller.pause();
        assertEquals(1, logged("hideFloatWindow"));
        // A direct hide while the window is already hidden is expected to leave the hide count at
        // 1.
        UnityPlayerActivity.HideFloatWindow(controller.get(), UnityPlayerActivity.Str_UnityPlayerActivity);
        assertEquals(1, logged("hideFloatWindow"));
    }

    @Test
    public void lifecycleAndInputReachUnity() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        // setup alone is expected to leave two resume() lines.
        assertEquals(2, logged("resume()"));
        activity.onWindowFocusChanged(true);
        assertEquals(1, logged("windowFocusChanged(true)"));
        activity.onLowMemory();
        // A critical trim counts as low memory and UI_HIDDEN does not, which gives 2 together with
        // onLowMemory.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertEquals(2, logged("lowMemory()"));
        activity.onConfigurationChanged(new Configuration());
        assertEquals(1, logged("configurationChanged()"));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // A multiple-character key event is the third key event passed to Unity, after the down
        // and the up.
        activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "ab", 0, 0));
        assertEquals(3, logged("injectEvent(KeyEvent)"));
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        activity.dispatchTouchEvent(touch);
        // The same touch passed through both methods is expected to reach Unity twice.
        activity.onGenericMotionEvent(touch);
        assertEquals(2, logged("injectEvent(MotionEvent)"));
        // Tearing down is expected to bring the pause() lines to two and quit Unity exactly once.
        controller.pause().stop().destroy();
        assertEquals(2, logged("pause()"));
        assertEquals(1, logged("quit()"));
    }
}
