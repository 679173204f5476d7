/*
 * Hosts the Unity player as the whole content view of an Android activity and connects it to
 * Huawei ads, the Huawei games floating buoy, Huawei account sign-out and Umeng analytics.
 * onCreate builds the player, schedules the Umeng setup and then a delayed startup chain that tags
 * the game for ads, preloads native ads, requests an interstitial, shows a banner and later
 * switches the banner refresh rate. The public AD* methods move work to the UI thread, where each
 * ad type is loaded and then shown from its load callback; results go back to Unity through
 * UnitySendMessage to the ADEMPTY object. Static flags shared with HuaweiInitActivity gate the
 * buoy and the ads, and lifecycle, memory and input callbacks are forwarded to the player.
 */
package com.belberex.wxgddz.huawei.unity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belberex.wxgddz.huawei.R;
import com.belberex.wxgddz.huawei.custom.HuaweiInitActivity;
import com.belberex.wxgddz.huawei.privacyview.PrivacyPolicyActivity;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.jos.games.Games;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;

public class UnityPlayerActivity extends Activity
{
    /**
     * Milliseconds EnterGame waits before running the ad startup chain.
     */
    private int delay_enterGame = 1000;
    /**
     * Set to this in onCreate; the delayed Umeng init and every runOnUiThread call go through it,
     * so it is null before onCreate runs.
     */
    public UnityPlayerActivity act;
    /**
     * Bound to the main looper, so every task posted here runs on the UI thread, whichever thread
     * posts it; it is static and shared by all instances.
     */
    public static final Handler MainHandler = new Handler(Looper.getMainLooper());
    public static final String TAG = "logcatTag";
    /**
     * When false, loadNative switches to NoPreloadNativeAd, which loads one ad and shows it as
     * soon as it arrives, and PreloadNativeAd returns without doing anything.
     */
    private static boolean isCanPreload = true; //是否预加载原生广告，如果true则预加载原生广告，否则不预加载
    //友盟所需数据
    public static String QuDao = "huawei";
    public static String Umkey = "YOUR_UMENG_APPKEY";

    /**
     * Chooses the banner container size in ShowBannerAd: a fixed 900x142 pixels when true, wrap
     * content when false.
     */
    public static boolean isHorizontal = false;//横版竖版
    public static boolean isHaiWai = false;//海外国内
    /**
     * When false, EnterGame skips the whole ad chain and every public AD* method returns early;
     * ADShowReward also reports "fail" to Unity.
     */
    public static boolean isExistAd = true;//是否存在广告
    public static String isTestAd = "false";//是否是测试广告
    /**
     * ShowFloatWindow and HideFloatWindow do nothing while this is false, so a buoy request made
     * before it turns true is dropped, not queued.
     */
    public static boolean hasInit = false;//华为sdk是否初始化完成
    /**
     * Records that the buoy was shown for this page, so HideFloatWindow only hides a buoy that
     * ShowFloatWindow showed here.
     */
    public static boolean isShowFloatWindow = false;//是否显示华为浮标

    /**
     * Page key compared with the pageName argument of ShowFloatWindow and HideFloatWindow to pick
     * which page's flag to update.
     */
    public static String Str_UnityPlayerActivity = "UnityPlayerActivity";//页面名名标识字符串
    /**********************广告相关参数定义 *************************/
    private AdParam interstitialAdParam;
    private InterstitialAd interstitialAd;

    //开屏广告id
    public static final String splashId_image = "YOUR_SPLASH_AD_ID";
    public static final String splashId_audio = "YOUR_SPLASH_AD_ID";
    private final String interstitialAd_id = "YOUR_INTERSTITIAL_AD_ID";//插屏id
    private final String nativeId = "YOUR_NATIVE_AD_ID";//原生广告id
    private final String RewardID = "YOUR_REWARD_AD_ID";//激励视频id
    private final String bannerId = "YOUR_BANNER_AD_ID"; // banner广告id

    /**
     * The current banner; each ShowBannerAd goes through LoadBannerAd, which destroys this one
     * before creating its replacement.
     */
    private BannerView bannerLoader;
    private boolean isBannerBottom = true;//banner显示位置 true=底部 false=顶部
    private boolean isCloseAfterClick = true;//点击后是否自发销毁
    private boolean isEnableNativeClickWrong = true;//是否启用原生广告误点
    /**
     * Set true by DelayChangedBanner 120 s after the ad chain starts; only BannerViews created
     * after that get refresh_banner2.
     */
    private boolean IsChangedBanner = false;//banner广告是否切换

    /**
     * Refresh intervals in seconds passed to setBannerRefresh: 15 after the switch, 30 before it.
     */
    private int refresh_banner2 = 15;//切换后的banner刷新时间间隔
    private int refresh_banner = 30;//默认banner刷新时间间隔
    private BannerAdSize size = BannerAdSize.BANNER_SIZE_360_57;//banner大小

    private AdParam bannerAdParam;
    private FrameLayout.LayoutParams params_banner;
    private FrameLayout layout_banner;
    /**
     * Milliseconds after the ad chain starts before the first banner is shown.
     */
    private int delay_banner = 10000;//横幅滞后显示
    /**
     * One listener instance shared by every BannerView this activity creates; it only logs, so a
     * failed banner load is not retried here.
     */
    private AdListener adListener_banner = new AdListener()
    {
        @Override
        public void onAdLoaded() {
            Log.d(TAG,"onAdLoadedonAdLoaded() 横幅广告每个刷新间隔会自动加载成功...");
        }

        @Override
        public void onAdFailed(int errorCode) {
            Log.d(TAG,"横幅广告加载错误,,errorCode: "+ errorCode);
        }

        @Override
        public void onAdOpened() {
            Log.d(TAG,"横幅广告打开...");
        }

        @Override
        public void onAdClicked() {
            Log.d(TAG,"横幅广告点击...");
        }

        @Override
        public void onAdLeave() {
            Log.d(TAG,"横幅广告离开...");
        }

        @Override
        public void onAdClosed() {
            Log.d(TAG,"onAdClosed() 横幅广告被关闭...");
        }
    };

    /**
     * Second half of the reward load-then-show loop: a successful load calls rewardAdShow again,
     * which now finds the ad loaded and shows it. On failure Unity gets "fail", a toast follows,
     * and the ad is destroyed so the next request builds a fresh RewardAd.
     */
    RewardAdLoadListener RewardAdListener = new RewardAdLoadListener()
    {
        @Override
        public void onRewardedLoaded() {
            Log.d(TAG,"onRewardedLoaded()激励广告已经加载成功....");
            rewardAdShow();
        }

        @Override
        public void onRewardAdFailedToLoad(int errorCode) {
            Log.e(TAG,"onRewardedADFailedToLoad()激励广告加载失败: " + errorCode);
            UnityPlayer.UnitySendMessage("ADEMPTY", "ReceiveRewardFromAndroid", "fail");
            DelayShowRewardText(false);
            DestroyRewardAd();
        }
    };

    /**
     * Reset to false at the start of each rewardAdShow; onRewarded sends the reward to Unity only
     * while it is false, so a repeated onRewarded callback pays out once.
     */
    private boolean getReward = false;//是否获得奖励，防止多次下发奖励，true=已经获得
    /**
     * Set true when showing fails and reset at the start of each rewardAdShow.
     */
    private boolean isRewardFailure = false;//是否展示失败，true=失败
    /**
     * The string passed to ADShowReward, sent back to Unity as the reward payload; DestroyRewardAd
     * clears it to "".
     */
    private String rewardIndex;//激励视频类型

    /**
     * Set true by DelayShowTwoNativeAds three minutes after that method is called.
     */
    private boolean isShowTwoNativeAds = false;//是否展示两个原生
    private int ShowTwoNativeAdsNumber = 0;

    /**
     * Lock window in milliseconds: ADShowNative clears canPlayNativeAd and sets it back after this
     * delay.
     */
    private int interval_nativeAd = 10000;//原生广告播放时间间隔(互斥)
    private boolean canPlayNativeAd = true;//原生广告是否可播放(互斥)

    /********************************原生广告专区*********************************/
    private FrameLayout.LayoutParams native_Param;
    private FrameLayout native_Layout;
    private NativeView native_RootView;

    /**
     * FIFO queue of preloaded native ads, filled by the PreloadNativeAd listener and drained one
     * ad per show by loadNative.
     */
    private Queue<NativeAd> queueNativeAd = new LinkedList<>();//原生广告存储队列
    /**
     * Used both as the cap checked before preloading and as the count requested by loadAds; with 2
     * ads queued a preload still runs and asks for 3 more.
     */
    private int nativeLoadCount = 3;//队列最大存储数量
    /**
     * The native ad on screen; DestroyNativeLayout destroys it and clears this field.
     */
    private NativeAd CurNativeAd = null;//当前用于播放的原生广告类

    /**
     * Builder and loader are rebuilt on every preload or on-demand load.
     */
    private NativeAdLoader.Builder NativeBuilder;
    private NativeAdLoader nativeAdloader;

    /**
     * Shows the interstitial as soon as it loads, so ADShowChaPing leads straight to display; a
     * failed load is only logged.
     */
    private AdListener InterstitialAdListener = new AdListener() {
        /**
         * Called when an ad is loaded successfully.
         */
        @Override
        public void onAdLoaded() {
            // Display an interstitial ad.
            Log.d(TAG,"onAdLoaded()插屏广告加载成功...");
            showInterstitialAd();
        }

        /**
         * Called when an ad fails to be loaded.
         *
         * @param errorCode error code
         */
        @Override
        public void onAdFailed(int errorCode) {
            Log.e(TAG,"onAdLoaded()插屏广告加载失败，错误码...：" + errorCode);
        }

        @Override
        public void onAdImpression() {
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdClosed() {
            Log.d(TAG,"onAdLoaded()插屏广告关闭...");
        }

        @Override
        public void onAdLeave() {
        }
    };

    // 创建自定义UnityPlayer
    protected UnityPlayer mUnityPlayer;
    // Setup activity布局
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        Log.d(TAG,"UnityPlayerActivity.onCreate() 进入Unity主页面....");

        // Window features must be requested before content is added, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The player becomes the entire content view; banners and native ads are layered on top of
        // it later with addContentView.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // Takes focus so key events reach the player view.
        mUnityPlayer.requestFocus();
        // Assigned before InitUM and EnterGame because their delayed tasks use act.
        act = this;
        InitUM();
        EnterGame();
    }

    //延迟进入游戏
    private void EnterGame() {
        Log.d(TAG,"EnterGame 正式进入游戏,如果是测试版/正式版则播放广告...");

        // Timeline from onCreate: at 1 s the tag is set and the tasks are posted; native preload
        // starts at 2 s, the interstitial request at 4 s, the banner at 11 s, and the faster
        // banner refresh begins at 121 s.
        MainHandler.postDelayed(()->{
            if(isExistAd)
            {
                SetAdTagToTrue();
                DelayPreloadNativeAd();
                DelayShowChaPing();
                delayShowBannerAd();
                DelayChangedBanner();
            }
        },delay_enterGame);

        // Tries the buoy once 5 s after entry; if hasInit is still false this does nothing, and
        // onResume tries again on each resume.
        MainHandler.postDelayed(()->ShowFloatWindow(UnityPlayerActivity.this,Str_UnityPlayerActivity),5000);
    }

    private void InitUM() {
        Log.d(TAG,"InitUM()  初始化友盟sdk");
        // Umeng init is deferred 3 s; LEGACY_MANUAL page mode turns off automatic page tracking,
        // and onResume and onPause report to MobclickAgent themselves.
        MainHandler.postDelayed(()->{

            UMConfigure.init(act, Umkey, QuDao, UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
            UMConfigure.setProcessEvent(true);
        },3000);

        // On Android 9 and later, SHORT_EDGES lets the window extend into a display cutout on the
        // short edges. This runs at once, not after the 3 s delay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    public void ShowMessage(String msg)
    {
        // Uses the application context rather than the activity for the toast.
        Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /*****************************************************************
     * 设置广告Tag标签                                                  *
     *******************************************************************/
    private void SetAdTagToTrue()
    {
        Log.e(TAG,"设置游戏Tag标签=true!无论是否是有广告版还是无广告版！");
        // Tells the Unity object ADEMPTY to run SetAdTagToTrue with an empty argument; it is only
        // called inside the isExistAd branch of EnterGame.
        UnityPlayer.UnitySendMessage("ADEMPTY", "SetAdTagToTrue", "");
    }

    /*****************************************************************
     *                        显示和隐藏华为浮窗                            *
     ******************************************************************/
    public static void ShowFloatWindow(Activity act,String pageName){
        // Static, so HuaweiInitActivity can call it too; pageName selects which page's flag is
        // set, and any other name does nothing. The buoy is shown on every call, even if it is
        // already up.
        if (!hasInit){
            Log.d(TAG, "初始化尚未完成不允许显示华为浮标,页面名称:" + pageName);
            return;
        }

        if(Objects.equals(pageName, Str_UnityPlayerActivity))
        {
            isShowFloatWindow = true;
            Log.d(TAG, "已经初始化完成,UnityPlayerActivity页面 可以进行显示华为浮标....");
            Games.getBuoyClient(act).showFloatWindow();
        }
        else if(Objects.equals(pageName, HuaweiInitActivity.Str_HuaweiInitActivity))
        {
            HuaweiInitActivity.isShowFloatWindow = true;
            Log.d(TAG, "已经初始化完成,HuaweiInitActivity页面 可以进行显示华为浮标....");
            Games.getBuoyClient(act).showFloatWindow();
        }
    }

    public static void HideFloatWindow(Activity act,String pageName){
        if (!hasInit){
            Log.d(TAG, "初始化尚未完成不允许隐藏华为浮标,页面名称:" + pageName);
            return;
        }

        // Hides only when the matching flag says the buoy was shown, then clears that flag, so
        // repeated pauses call hideFloatWindow at most once.
        if(Objects.equals(pageName, Str_UnityPlayerActivity))
        {
            if(isShowFloatWindow)
            {
                Log.d(TAG, "已经初始化完成,UnityPlayerActivity页面 可以进行隐藏华为浮标....");
                Games.getBuoyClient(act).hideFloatWindow();
                isShowFloatWindow = false;

            }
        }
        else if(Objects.equals(pageName, HuaweiInitActivity.Str_HuaweiInitActivity))
        {
            if(HuaweiInitActivity.isShowFloatWindow)
            {
                Log.d(TAG, "已经初始化完成,HuaweiInitActivity页面 可以进行隐藏华为浮标....");
                Games.getBuoyClient(act).hideFloatWindow();
                HuaweiInitActivity.isShowFloatWindow = false;
            }
        }
    }

    /*****************************************************************
     *                              播放Banner                        *
     ******************************************************************/
    private void DelayChangedBanner()
    {
        // After 120000 ms (2 min) the flag flips; the banner already on screen keeps its 30 s
        // refresh until the next ShowBannerAd replaces it.
        MainHandler.postDelayed(()->IsChangedBanner = true,120000);
    }
    public void ADShowBanner() {
        if(!isExistAd)
            return;

        Log.d(TAG, "ADShowBanner() 展示横幅广告方法调用....");
        // Banner views must be created and attached on the UI thread; runOnUiThread runs at once
        // when already there and otherwise posts.
        act.runOnUiThread(()-> ShowBannerAd());
    }


    private void delayShowBannerAd() {
        MainHandler.postDelayed(()->{
            Log.d(TAG, "delayShowBannerAd() 延迟展示横幅广告方法调用....");

            // MainHandler already runs this on the main thread, so runOnUiThread calls
            // ShowBannerAd at once.
            act.runOnUiThread(()-> ShowBannerAd());
        },delay_banner);
    }

    /**
     * LoadBannerAd runs first, tearing down the old banner and starting a new load; the container
     * and its layout params are created once and reused.
     */
    private void ShowBannerAd()
    {
        Log.d(TAG,"ShowBannerAd()...");
        //加载banner
        LoadBannerAd();

        if(layout_banner == null)
            layout_banner = (FrameLayout) getLayoutInflater().inflate(R.layout.ad_banner_layout,null);
        if(params_banner == null )
        {
            //横版
            if(isHorizontal)
            {
                // 900x142 pixels keeps about the ratio of the 360x57 ad size (900/142 ≈ 6.34,
                // 360/57 ≈ 6.32).
                params_banner = new FrameLayout.LayoutParams(900,142);
            }
            else
            {
                params_banner = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            }

            //播放在顶部
            if(!isBannerBottom)
                params_banner.gravity = Gravity.TOP | Gravity.CENTER;
            //播放在底部
            else
                params_banner.gravity = Gravity.BOTTOM | Gravity.CENTER;
        }

        // The container is attached only if isLoading() is true just after loadAd; DestoryBannerAd
        // detached it earlier, so addContentView can add it again.
        if (bannerLoader != null && bannerLoader.isLoading())
        {
            layout_banner.addView(bannerLoader);
            addContentView(layout_banner,params_banner);
        }
    }

    /**
     * 加载banner广告
     */
    private void LoadBannerAd() {
        Log.d(TAG, "LoadBannerAd() 加载横幅广告...");
        // Destroying first keeps a single BannerView and a single container on screen.
        DestoryBannerAd();

        bannerLoader = new BannerView(UnityPlayerActivity.this);
        bannerLoader.setAdId(bannerId);
        bannerLoader.setBannerAdSize(size);
        // Before the 2 min mark a new banner refreshes every 30 s, after it every 15 s.
        if(IsChangedBanner)
            bannerLoader.setBannerRefresh(refresh_banner2);
        else
            bannerLoader.setBannerRefresh(refresh_banner);

        bannerLoader.setAdListener(adListener_banner);

        // The ad request parameters are built once and reused for every banner load.
        if(bannerAdParam == null)
        {
            bannerAdParam = new AdParam.Builder().build();
        }

        bannerLoader.loadAd(bannerAdParam);
    }

    //销毁旧banner广告
    private void DestoryBannerAd()
    {
        Log.d(TAG, "DestoryBannerAd() 销毁旧横幅广告....");
        // Empties the container and detaches it from its parent so the next addContentView does
        // not add a view that already has a parent.
        if(layout_banner!=null) {
            layout_banner.removeAllViews();
            ViewGroup parent = (ViewGroup)layout_banner.getParent();
            if (parent != null){
                parent.removeView(layout_banner);
            }
        }

        if (bannerLoader != null)
        {
            bannerLoader.destroy();
            bannerLoader = null;
        }
    }

    /**
     * The parameter shadows the getReward field; the toast appears 500 ms after the call.
     */
    private void DelayShowRewardText(boolean getReward)
    {
        MainHandler.postDelayed(()->{
            if(getReward)
            {
                Toast.makeText(this.getApplicationContext(),"恭喜你成功获取奖励",Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(this.getApplicationContext(),"广告加载失败,无法获取奖励!",Toast.LENGTH_LONG).show();
            }
        },500);
    }

    /*****************************************************************
     *                          播放激励视频                            *
     ******************************************************************/
    public void ADShowReward(String RewardStr) {
        if(!isExistAd)
        {
            // With ads turned off the request fails at once, so Unity still gets an answer.
            UnityPlayer.UnitySendMessage("ADEMPTY", "ReceiveRewardFromAndroid", "fail");
            DelayShowRewardText(false);
            return;
        }
        // Stored before posting so onRewarded can send it back to Unity.
        rewardIndex = RewardStr;
        act.runOnUiThread(()-> rewardAdShow());
    }

    //加载激励广告
    private void loadRewardAd()
    {
        Log.d(TAG,"loadRewardAd()...");
        // Reuses the current RewardAd; a new one is only made after DestroyRewardAd has set it to
        // null.
        if(rewardAd == null)
            rewardAd = new RewardAd(UnityPlayerActivity.this,RewardID);

        AdParam adParam = new AdParam.Builder().build();
        rewardAd.loadAd(adParam,RewardAdListener);
    }

    private RewardAd rewardAd;

    /**
     * Runs twice per reward: first with no RewardAd it only starts a load, then onRewardedLoaded
     * calls it again and it shows. If a RewardAd exists but is still loading, this call does
     * nothing.
     */
    private void rewardAdShow() {
        //重置奖励状态，防止重复下发
        getReward = false;
        isRewardFailure = false;
        Log.d(TAG, "rewardAdShow()展示激励广告....");

        if (rewardAd == null) {
            loadRewardAd();
        }

        if (rewardAd != null && rewardAd.isLoaded()) {
            rewardAd.show(UnityPlayerActivity.this, new RewardAdStatusListener() {
                @Override
                public void onRewardAdOpened() {
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode)
                {
                    // On show failure Unity receives "fail" and the ad is destroyed, so the next
                    // request loads a new one.
                    isRewardFailure = true;
                    Log.d(TAG, "onRewardAdFailedToShow()激励广告展示失败,error: " + errorCode);
                    UnityPlayer.UnitySendMessage("ADEMPTY", "ReceiveRewardFromAndroid", "fail");
                    DelayShowRewardText(false);
                    DestroyRewardAd();
                }

                @Override
                public void onRewardAdClosed() {
                    Log.d(TAG, "onRewardAdClosed()....激励广告关闭");
                    //失败或成功都关闭广告
                    UnityPlayer.UnitySendMessage("ADEMPTY", "ReceiveRewardFromAndroid", "colose");
                    DestroyRewardAd();
                }

                @Override
                public void onRewarded(Reward reward) {
                    Log.d(TAG, "onRewarded()....激励广告达成，类型为 :" + rewardIndex );
                    // The reward string is sent before DestroyRewardAd clears rewardIndex;
                    // reversing the two would send "" to Unity.
                    if(!getReward)
                    {
                        Log.d(TAG,"发送激励奖励...");
                        UnityPlayer.UnitySendMessage("ADEMPTY", "ReceiveRewardFromAndroid", rewardIndex);
                        DelayShowRewardText(true);
                        getReward = true;
                    }
                    //失败或成功都关闭广告
                    DestroyRewardAd();
                }
            });
        }
    }

    //销毁激励广告
    private void DestroyRewardAd() {
        // Safe to run twice: onRewarded and then onRewardAdClosed both call it, and the null check
        // skips the second destroy.
        Log.d(TAG,"CloseRewardAd()....");
        if(rewardAd!=null)
            rewardAd.destroy();

        rewardAd = null;
        rewardIndex = "";
    }

    /*****************************************************************
     *                          播放2个原生广告                       *
     ******************************************************************/
    private void DelayShowTwoNativeAds()
    {
        // 180000 ms is three minutes.
        MainHandler.postDelayed(()->isShowTwoNativeAds = true,180000);//延迟三分钟再展示
    }
    public void ADShowNative() {
        if(!isExistAd)
            return;
        // 互斥原生广告播放，没到点不允许播放
        if(!canPlayNativeAd)
        {
            Log.d(TAG,"ADShowNative: 互斥中...");
            return;
        }
        else
        {
            // The lock is taken on the calling thread before the reset is posted: a call at 0 s
            // shows an ad, a call at 5 s is ignored, and a call at 10 s is allowed again.
            canPlayNativeAd = false;

            MainHandler.postDelayed(()->canPlayNativeAd = true,interval_nativeAd);//延迟一段时间重置原生广告播放开关
            Log.d(TAG,"ADShowNative() 播放原生广告");
            act.runOnUiThread(()->loadNative());
        }
    }
    private void DelayPreloadNativeAd()
    {
        Log.d(TAG,"delayPreloadNativeAd()延迟预加载原生广告...");
        // Native preloading starts 1000 ms after the ad chain begins.
        MainHandler.postDelayed(()->{
            PreloadNativeAd();
        },1000);
    }

    //预加载原生广告
    private void PreloadNativeAd()
    {
        if(!isCanPreload)
            return;

        Log.d(TAG,"PreloadNativeAd()预加载原生广告...");

        // Skips the request while the queue already holds nativeLoadCount ads or more.
        if (queueNativeAd.size() >= nativeLoadCount) {
            return;
        }

        NativeBuilder = new NativeAdLoader.Builder(UnityPlayerActivity.this, nativeId);
        // Called once for each ad delivered, so one loadAds request can add several ads to the
        // queue.
        NativeBuilder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // Call this method when an ad is successfully loaded.
                        //原生广告入队
                        queueNativeAd.offer(ad);
                        Log.d(TAG,"预加载原生广告到队列中，当前队列中存储的原生广告个数为 ："+queueNativeAd.size());
                    }
                })
                .setAdListener(new AdListener() {
                    @Override
                    //A callback invoked when an ad fails to be loaded.
                    public void onAdFailed(int errorCode) {
                        Log.e(TAG,"onAdFailed()原生广告预加载失败回调 ,error: " + errorCode);
                    }

                    @Override
                    //A callback invoked when an ad is successfully loaded.
                    public void onAdLoaded() {
                        Log.d(TAG,"onAdLoaded 原生广告加载回调...");
                    }

                    @Override
                    /**
                     * A callback invoked when a user taps the ad.
                     */
                    public void onAdClicked() {
                        Log.d(TAG,"onAdClicked 原生广告点击回调，是否将其延迟销毁自身 = " + isCloseAfterClick);
                        if(isCloseAfterClick)
                        {
                            // Two seconds after a click, the whole native layout is removed and
                            // the current ad destroyed.
                            MainHandler.postDelayed(()-> DestroyNativeLayout(),2000);
                        }
                    }
                })
                .build();

        // Video ads start muted.
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                // Specify whether audio is played in mute mode
                .setStartMuted(true)
                .build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                // Specify whether the returned videos or images are preferred
                .setMediaAspect(2)
                .setVideoConfiguration(videoConfiguration)
                // Specify whether a custom dislike button is used.
                .setRequestCustomDislikeThisAd(true)
                // Specify the display position of the Ad Choices icon.
                .setChoicesPosition(4)
                .build();

        nativeAdloader = NativeBuilder.setNativeAdOptions(adConfiguration).build();

        // A fresh AdParam is used for each request; loadAds asks for nativeLoadCount ads in one
        // call.
        AdParam adParam = new AdParam.Builder().build();
        // Call loadAds to request native ads.
        nativeAdloader.loadAds(adParam, nativeLoadCount);
    }

    //加载原生广告
    private void loadNative()
    {
        Log.d(TAG,"loadNative() 加载原生广告...");

        // With preloading off, each show request fetches a single ad on demand.
        if(!isCanPreload)
        {
            NoPreloadNativeAd();
            return;
        }

        // Shows the oldest queued ad; if the queue is empty, this call starts a preload and shows
        // nothing, and a later ADShowNative after the lock window can use the refilled queue.
        if(!queueNativeAd.isEmpty())
        {
            Log.d(TAG,"因为栈中存在原生广告对象，所以直接从栈中获取原生广告对象并展示...");
            NativeAd Ad = queueNativeAd.poll();
            if(Ad != null)
            {
                Log.d(TAG,"从队列中取出一个原生广告对象Ad，剩余个数：" + queueNativeAd.size());
                showNative(Ad);
            }
        }
        else
        {
            Log.e(TAG,"因为栈中无存储原生广告对象，无法加载原生广告，因此需要预加载原生广告...");
            PreloadNativeAd();
        }
    }

    //正式显示原生广告
    private void showNative(NativeAd Ad)
    {
        Log.d(TAG,"showNative()真正的展示原生广告！！！");
        // Clears the previous ad and its container before CurNativeAd is replaced, so the old ad
        // is destroyed first.
        DestroyNativeLayout();
        CurNativeAd = Ad;

        // The NativeView is inflated and bound once and survives DestroyNativeLayout, which only
        // drops the container; each later show fills it again through NativeAdInLayout.
        if(native_RootView == null)
        {
            native_RootView = (NativeView) getLayoutInflater().inflate(R.layout.native_small_layout,null);
            initNativeAdView(Ad,native_RootView);
        }

        // DestroyNativeLayout sets the container to null, so a new one is inflated for each show
        // after a teardown.
        if(native_Layout==null)
            native_Layout = (FrameLayout) getLayoutInflater().inflate(R.layout.custom_frame_layout,null);

        NativeAdInLayout(Ad,native_RootView);
        // Ensures the container holds only the ad view before it is added.
        if(native_Layout!=null)
            native_Layout.removeAllViews();

        if(native_RootView!=null && native_Layout!=null)
            native_Layout.addView(native_RootView);

        if(native_Param == null)
        {
            native_Param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            //居中
            native_Param.gravity = Gravity.CENTER;
        }

        if(native_Layout!=null && native_Param!=null)
        {
            addContentView(native_Layout,native_Param);
        }

        // Refills the queue right after showing, so the next request can take a queued ad.
        if(!isCanPreload)
            return;

        //播放后立即预加载
        PreloadNativeAd();
    }

    //不采用预加载的播放原生广告方法
    private void NoPreloadNativeAd()
    {
        Log.d(TAG,"NoPreloadNative() 不采用预加载来加载原生广告...");

        // Same builder setup as PreloadNativeAd, but the loaded listener shows the ad at once
        // instead of queueing it.
        NativeBuilder = new NativeAdLoader.Builder(UnityPlayerActivity.this, nativeId);
        NativeBuilder.setNativeAdLoadedListener(
                        ad -> {
                            // Call this method when an ad is successfully loaded.
                            Log.d(TAG,"加载到原生广告成功,正式显示原生广告...");
                            showNative(ad);
                        })
                .setAdListener(new AdListener() {
                    @Override
                    //A callback invoked when an ad fails to be loaded.
                    public void onAdFailed(int errorCode) {
                        Log.e(TAG,"onAdFailed()原生广告加载失败回调 ,error: " + errorCode);
                    }

                    @Override
                    //A callback invoked when an ad is successfully loaded.
                    public void onAdLoaded() {
                        Log.d(TAG,"onAdLoaded 原生广告加载回调...");
                    }

                    @Override
                    /**
                     * A callback invoked when a user taps the ad.
                     */
                    public void onAdClicked() {
                        Log.d(TAG,"onAdClicked 原生广告点击回调，是否将其延迟销毁自身 = " + isCloseAfterClick);
                        if(isCloseAfterClick)
                        {
                            MainHandler.postDelayed(()-> DestroyNativeLayout(),2000);
                        }
                    }
                })
                .build();

        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                // Specify whether audio is played in mute mode
                .setStartMuted(true)
                .build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                // Specify whether the returned videos or images are preferred
                .setMediaAspect(2)
                .setVideoConfiguration(videoConfiguration)
                // Specify whether a custom dislike button is used.
                .setRequestCustomDislikeThisAd(true)
                // Specify the display position of the Ad Choices icon.
                .setChoicesPosition(4)
                .build();

        nativeAdloader = NativeBuilder.setNativeAdOptions(adConfiguration).build();

        AdParam adParam = new AdParam.Builder().build();
        // loadAd requests a single ad, unlike the batch loadAds used for preloading.
        nativeAdloader.loadAd(adParam);
    }

    //销毁原生广告
    public void DestroyNativeLayout()
    {
        // Reached from the close button, from the delayed teardown after a click, and at the start
        // of every showNative.
        Log.d(TAG,"DestroyNativeLayout() 清空原先原生广告布局文件....");

        if(native_Layout != null)
        {
            native_Layout.removeAllViews();
            ViewGroup parent = (ViewGroup)native_Layout.getParent();
            if (parent != null){
                parent.removeView(native_Layout);
            }
            // Nulling forces showNative to inflate a fresh container next time.
            native_Layout = null;
        }

        if(CurNativeAd!=null)
        {
            CurNativeAd.destroy();
            CurNativeAd = null;
        }
    }

    //初始化原生广告View
    private void initNativeAdView(NativeAd nativeAd, NativeView adView) {
        Log.d(TAG, "initNativeAdView()....");
        // Returns without binding when either argument is null.
        if (nativeAd == null || adView == null) {
            return;
        }
        // Set the ad title view.
        adView.setTitleView(adView.findViewById(R.id.ad_title));

        // Set the media content display view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set the ad source view.
        adView.setAdSourceView(adView.findViewById(R.id.ad_source));

        // Set the call-to-action button view.
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // Set whether a native ad is erroneously clicked.
        if(!isEnableNativeClickWrong)
            adView.findViewById(R.id.left_background).setOnClickListener(null);


        // Registers ad_fake_close_btn as the native view's image view and forces it visible;
        // dismissal is wired only to ad_close_btn below.
        adView.setImageView(adView.findViewById(R.id.ad_fake_close_btn));
        adView.getImageView().setVisibility(View.VISIBLE);
        ImageButton closeBtn = adView.findViewById(R.id.ad_close_btn);
        closeBtn.setClickable(true);
        // Tapping the close button removes the container and destroys the current ad.
        closeBtn.setOnClickListener(v -> {
            Log.d(TAG,"点击关闭按钮销毁原生广告!");
            DestroyNativeLayout();
        });
    }

    //输入数据 释放原生广告
    private void NativeAdInLayout(NativeAd nativeAd, NativeView adView)
    {
        // Fills the bound subviews from the ad and attaches the ad; any exception is logged, and
        // showNative still adds the view.
        Log.d(TAG, "RegisterCallback()....");
        if (nativeAd == null || adView == null) {
            return;
        }
        try {
            // Populate the ad title view.
            ((TextView) adView.getTitleView()).setText(nativeAd.getTitle());

            // Populate the media content display view.
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

            // Populate the ad source view.
            if (nativeAd.getAdSource() != null) {
                ((TextView) adView.getAdSourceView()).setText(nativeAd.getAdSource());
            }

            // INVISIBLE rather than GONE keeps the source view's space in the layout when the ad
            // has no source.
            adView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

            // Populate the call-to-action button view.
            if (nativeAd.getCallToAction() != null) {
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
            adView.getCallToActionView().setVisibility(nativeAd.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);

            // Register a native ad object.
            adView.setNativeAd(nativeAd);

        } catch (Exception e) {
            Log.e(TAG, "华为原生布局文件注入出错！" + e.getMessage());
        }
    }

    /*****************************************************************
     *                          播放插屏广告                            *
     ******************************************************************/
    private void DelayShowChaPing()
    {
        // The first interstitial request comes 3000 ms after the ad chain starts.
        MainHandler.postDelayed(()->ADShowChaPing(),3000);
    }
    public void ADShowChaPing() {
        if(!isExistAd)
            return;
        // Loading runs on the UI thread; showing then follows from the listener's onAdLoaded.
        act.runOnUiThread(()-> loadInterstitialAd());
    }

    private void loadInterstitialAd()
    {
        Log.d(TAG, "loadInterstitialAd()....");
        // One InterstitialAd and one AdParam are created on first use and reused for every later
        // request.
        if(interstitialAd == null)
        {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdId(interstitialAd_id);
            interstitialAdParam = new AdParam.Builder().build();
            interstitialAd.setAdListener(InterstitialAdListener);
        }
        interstitialAd.loadAd(interstitialAdParam);
    }

    private void showInterstitialAd()
    {
        Log.d(TAG, "showInterstitialAd()...");
        // Shows only a loaded ad; otherwise it starts a new load, and onAdLoaded calls back here
        // to show it.
        if(interstitialAd!=null && interstitialAd.isLoaded())
        {
            Log.d(TAG, "展示插屏广告...");
            interstitialAd.show(this);
        }
        else
        {
            Log.e(TAG, "插屏广告展示无效，因此重新加载插屏广告...");
            loadInterstitialAd();
        }
    }

    /*****************************************************************
     * 原生方法 退出游戏                                                 *
     * void ADShowQuit()                                             *
     *******************************************************************/
    public void ADShowQuit()
    {
        Log.e(TAG,"ADShowQuit() 退出游戏...");
        // signOut ends the process, so nothing after this call runs.
        signOut();
    }

    /*****************************************************************
     * 原生方法 展示隐私政策                                              *
     * void YinSiZhengCe()                                             *
     *******************************************************************/
    public void YinSiZhengCe()
    {
        Log.d(TAG,"YinSiZhengCe() 展示隐私政策...");
        // Opens the privacy policy on top of this activity, which is then paused and hides its
        // buoy in onPause.
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        startActivity(intent);
    }

    // 账户登出
    public void signOut() {

        // 账号注销
        Log.e(TAG, "signOut()...");

        // Without an auth service the app exits at once: Umeng is told the process is ending, the
        // activity finishes, and the VM stops.
        if(HuaweiInitActivity.mAuthService == null)
        {
            MobclickAgent.onKillProcess(getApplication());
            finish();
            System.exit(0);
            return;
        }

        // Otherwise exit waits for the sign-out task; the complete listener fires on both success
        // and failure, so the app quits either way.
        Task<Void> signOutTask = HuaweiInitActivity.mAuthService.signOut();
        signOutTask.addOnSuccessListener(aVoid -> Log.d(TAG, "成功退出app"))
                .addOnFailureListener(e -> Log.e(TAG, "退出app失败"))
                .addOnCompleteListener(task -> {
                    Log.d(TAG, "退出app完成");
                    MobclickAgent.onKillProcess(getApplication());
                    finish();
                    System.exit(0);
        });
    }
    //注销账号但继续运行游戏
    public void SignOutOnlyAccount()
    {
        Log.i(TAG,"SignOutOnlyAccount() 账号仅注销方法接口....");
        // Signs out and only logs when done; the activity and process keep running.
        Task<Void> signOutTask = HuaweiInitActivity.mAuthService.signOut();
        signOutTask.addOnCompleteListener(task -> Log.i(TAG, "signOut complete 账号已注销"));
    }


    @Override protected void onNewIntent(Intent intent)
    {
        // To support deep linking, we need to make sure that the client can get access to
        // the last sent intent. The clients access this through a JNI api that allows them
        // to get the intent set on launch. To update that after launch we have to manually
        // replace the intent with the one caught here.
        setIntent(intent);
    }

    // Quit Unity
    @Override protected void onDestroy()
    {
        Log.e(TAG, "onDestroy()...");
        // Unity is shut down before the activity's own teardown.
        mUnityPlayer.quit();
        super.onDestroy();
    }

    // 现暂停活动
    @Override protected void onPause()
    {
        Log.d(TAG,"onPause");
        super.onPause();
        // Pausing the player and Umeng page tracking here pairs with the resume calls in onResume.
        mUnityPlayer.pause();
        MobclickAgent.onPause(this);
        // Hides the buoy only if this page showed it.
        HideFloatWindow(this,Str_UnityPlayerActivity);
    }

    // 现在恢复活动
    @Override protected void onResume()
    {
        Log.d(TAG,"onResume");
        super.onResume();
        // Resume mirrors onPause; the buoy is shown again only once hasInit is true.
        mUnityPlayer.resume();
        MobclickAgent.onResume(this);
        ShowFloatWindow(this,Str_UnityPlayerActivity);
    }

    @Override protected void onStart()
    {
        Log.d(TAG, "onStart()...");
        super.onStart();
        // onStart also resumes the player, so a normal return to the activity resumes it in both
        // onStart and onResume.
        mUnityPlayer.resume();
    }

    @Override protected void onStop()
    {
        Log.d(TAG, "onStop()...");
        super.onStop();
        mUnityPlayer.pause();
    }

    // 低内存管理器的低内存实际上并不意味着OOM。这只是一种状态
    // 并且意味着Android正在开始终止后台进程。
    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    // 触发方法，由Android以不同的重要级别指示。触发器中的各种Android资源
    // 可以减轻压力。未识别的级别并不意味着有任何状态变化。
    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level is passed to Unity; other trim levels only reach the
        // framework.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    // 此在一些设备配置改变时调用，包括方向。
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    // 当活动的前景状态改变时，由Android调用。
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        Log.d(TAG,"onWindowFocusChanged()...   hasFocus="+hasFocus);
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // 处理来自设备按钮的输入事件。可以传递到视图
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events go straight to Unity; all others take the normal dispatch path,
        // which ends in onKeyDown or onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)   {
        // Back is consumed with a confirm dialog, so Unity never gets the back key-down;
        // confirming calls ADShowQuit, which signs out and exits, and the key-up still reaches
        // Unity through onKeyUp.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            new AlertDialog.Builder(this).setTitle("退出")
                    .setMessage("确定退出吗？")
                    .setPositiveButton("确定", (dialog, which) -> ADShowQuit())
                    .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                    .show();
            return true;
        }
        return mUnityPlayer.injectEvent(event);
    }
    /**
     * Touch and generic motion events that no view handled are passed to the player.
     */
    @Override public boolean onTouchEvent(MotionEvent event)          { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }
}
