/*
 * Gate that runs Huawei game-services setup before handing over to UnityPlayerActivity. onCreate
 * starts an update check and, 2000 ms later, JosAppsClient.init. On success CheckFirstRun either
 * enters the game directly or shows a Huawei ID sign-in button. Every sign-in success (silent,
 * auth screen or ID token) goes through getGamePlayer to EnterGame. Init failures, the
 * anti-addiction callbacks and player lookup failures end the process via FangChenMiFailture or
 * signOut. The auth service and params are static, so they outlive this activity.
 */
package com.belberex.wxgddz.huawei.custom;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belberex.wxgddz.huawei.R;
import com.belberex.wxgddz.huawei.unity.UnityPlayerActivity;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.hwid.ui.HuaweiIdAuthButton;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 华为SDK初始化界面
 */
public class HuaweiInitActivity extends Activity implements AntiAddictionCallback {
    private final static String TAG = "logcatTag";
    /**
     * Set by silentSignInByHwId or tokenIdSignIn and null until one runs; signOut branches on that
     * null.
     */
    public static AccountAuthService mAuthService;
    public static AccountAuthParams mAuthParam;
    private static final int REQUEST_CODE_SIGN_IN = 1000;//华为登录请求的ID

    /**
     * Read by onWindowFocusChanged: once false, every later focus change schedules another process
     * exit.
     */
    public boolean passFangChenMi = true;//false表示没通过防沉迷验证
    private FrameLayout layout_login;//华为登录布局容器
    private FrameLayout.LayoutParams param_login;//布局参数

    /**
     * Assigned only in firstRun, and EnterGame writes through it, so firstRun must run before
     * EnterGame or that call throws NullPointerException.
     */
    private SharedPreferences sharedPreferences;
    private int delay_enterGame=1000;
    /**
     * Caller name passed to ShowFloatWindow and HideFloatWindow.
     */
    public static String Str_HuaweiInitActivity="HuaweiInitActivity";
    public static boolean isShowFloatWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "HuaweiInitActivity.onCreate()...");
        // When isHaiWai is true no layout is set, and CheckFirstRun later goes straight to
        // EnterGame without one.
        if(!UnityPlayerActivity.isHaiWai)
            setContentView(R.layout.activity_huawei_init);
        checkUpdate();
        // The update check is issued at once, while init waits 2000 ms on UnityPlayerActivity's
        // shared MainHandler.
        UnityPlayerActivity.MainHandler.postDelayed(()-> InitHWSDK(),2000);
    }

    /**
     * 初始化华为服务 SDK
     */
    private void InitHWSDK() {
        Log.d(TAG, "InitHWSDK()...");
        // Game-specific default params for init only; the sign-in methods build their own from
        // DEFAULT_AUTH_REQUEST_PARAM.
        AccountAuthParams authParams  = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient client = JosApps.getJosAppsClient(HuaweiInitActivity.this);
        ResourceLoaderUtil.setmContext(this);

        // The lambda given to AppParams is the anti-addiction exit callback. Clearing
        // passFangChenMi there means onWindowFocusChanged keeps re-triggering the exit too.
        client.init(new AppParams(authParams, () -> {
                    Log.e(TAG, "您未通过防沉迷验证无法继续游玩,现在退出游戏...");
                    passFangChenMi = false;
                    FangChenMiFailture("您未通过防沉迷验证无法继续游玩,现在退出游戏...");
                }))
                .addOnSuccessListener(aVoid -> {
                    Log.d(TAG, "onSuccess初始化sdk成功回调,跳转页面。");
                    UnityPlayerActivity.hasInit=true;
                    UnityPlayerActivity.ShowFloatWindow(this,Str_HuaweiInitActivity);
                    DoAfterInitHWSdk();
                })
                .addOnFailureListener(e -> {
                    // Only ApiException failures are handled; any other exception type gets no
                    // response here.
                    if (e instanceof ApiException) {
                        Log.e(TAG, "onFailure初始化sdk失败回调...");
                        ApiException apiException = (ApiException)e;
                        int code = apiException.getStatusCode();
                        //1、错误码为7401时表示用户未同意华为联运隐私协议【不通过防沉迷验证】
                        if(code==7401){
                            Log.e(TAG, "【错误码为7401时表示用户未同意华为联运隐私协议】 现在退出游戏...");
                            FangChenMiFailture("您未同意华为联运隐私协议,现在退出游戏...");//防沉迷验证
                        }
                        //2、错误码为7002表示网络异常
                        else if(code==7002) {
                            Log.e(TAG,"【错误码为7002表示网络异常 】etwork error 错误码 : "+code);
                            // No retry on 7002: the toast shows and the activity stays open.
                            ShowMessage("请检查网络链接！ 请不要重复调用init接口，否则断网情况下可能会造成手机高耗电");
                        }
                        //3、907135003表示玩家取消HMS Core升级或组件升级，重新调用初始化方法
                        else if(code==907135003){
                            Log.e(TAG, "【907135003表示玩家取消HMS Core升级或组件升级，重新调用初始化方法】 = init statusCode 错误码 ：" + code);
                            // This retry and the two below re-enter InitHWSDK directly, without
                            // the 2000 ms delay used from onCreate, so each repeated failure
                            // starts another immediate init.
                            InitHWSDK();
                        }
                        //4、10 表示玩家取消HMS Core升级中...
                        else if (code == 10){
                            Log.e(TAG, "【10 表示玩家取消HMS Core升级中...】 = init statusCode 错误码 ：" + code);
                            InitHWSDK();
                        }
                        //5、7018 错误码 需要重新调用初始化sdk
                        else if(code==7018){
                            Log.e(TAG, "【7018 错误码 需要重新调用初始化sdk】 = init statusCode 错误码 ：" + code);
                            InitHWSDK();
                        }else {
                            Log.e(TAG,"【出现错误码退出游戏】  init statusCode 其他错误码 :"+code);
                            // Any other code ends the session: signOut signs out if possible, then
                            // kills the process.
                            signOut();
                        }
                    }
                });
    }

    private void DoAfterInitHWSdk() {
        CheckFirstRun();
    }

    /**
     * 防沉迷回调
     */
    @Override
    public void onExit() {
        Log.e(TAG, "您未通过防沉迷验证无法继续游玩,现在退出游戏...");
        FangChenMiFailture("您未通过防沉迷验证无法继续游玩,现在退出游戏...");
    }

    /**
     * 防沉迷验证失败
     */
    private void FangChenMiFailture(String msg) {
        // Shows the toast first and delays the exit by 1000 ms so the message is visible.
        // onKillProcess notifies Umeng before System.exit ends the process.
        Log.e(TAG, "FangChenMiFailture() 防沉迷验证失败...");
        ShowMessage(msg);
        UnityPlayerActivity.MainHandler.postDelayed(() -> {
            MobclickAgent.onKillProcess(getApplication());
            finish();
            System.exit(0);
        }, 1000);
    }

    /**
     * 展示提示消息
     */
    public void ShowMessage(final String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();

    }

    //国内版显示华为登录按钮布局,海外版直接进入unity引擎开始游玩;
    private void CheckFirstRun() {
        Log.d(TAG, "CheckFirstRun()....");
        // Both branches call firstRun first, which supplies the sharedPreferences that EnterGame
        // needs.
        if (!UnityPlayerActivity.isHaiWai) {//国内版进入华为登录布局
            firstRun();
            InitHuaweiLoginButton();
        } else {// 海外版没有华为登录布局,直接进入unity引擎主页面
            firstRun();
            EnterGame();
        }
    }

    /**
     * 判断游戏是否为第一次运行
     */
    private boolean firstRun() {
        // Reads the First flag, which is true when it has never been written; EnterGame sets it to
        // false.
        sharedPreferences = getSharedPreferences("FirstRun", MODE_PRIVATE);
        return sharedPreferences.getBoolean("First", true);
    }

    /**
     * 初始化华为登录按钮布局
     */
    private void InitHuaweiLoginButton() {
        Log.d(TAG, "InitHuaweiLoginButton() 初始化显示华为登录按钮布局....");
        try {
            HuaweiIdAuthButton huaweiIdAuthButton = new HuaweiIdAuthButton(this);
            huaweiIdAuthButton.setOnClickListener(view -> {
                                                        // The flow is chosen by isHaiWai at click time.
                                                        // Success from either flow ends in
                                                        // dealWithResultOfSignIn.
                                                        if(UnityPlayerActivity.isHaiWai)
                                                            tokenIdSignIn();//海外版登录逻辑
                                                        else
                                                            silentSignInByHwId();//国内版静默登录逻辑
            });
            //设置登录按钮样式
            huaweiIdAuthButton.setTheme(1);
            huaweiIdAuthButton.setColorPolicy(0);
            huaweiIdAuthButton.setCornerRadius(-1);
            //添加登录按钮布局在游戏画面上
            AddLoginView(huaweiIdAuthButton);
        } catch (Exception e) {
            Log.e(TAG, "创建华为登录按钮异常: " + e.getMessage());
            // Any exception while building the button counts as a login failure: a toast, then
            // signOut a second later.
            LoginFailture();//登录失败
        }
    }

    private void LoginFailture(){
        ShowMessage("登录失败!不允许进入游戏,请重新登录...");
        // Delayed 1000 ms so the toast shows before signOut can kill the process.
        UnityPlayerActivity.MainHandler.postDelayed(()->signOut(),1000);
    }

    /**
     * 添加华为登录按钮的布局
     */
    private void AddLoginView(View huaweiIdAuthButton) {
        Log.d(TAG, "AddView() 添加华为登录布局....");
        // Inflating with a null root drops the layout's own root params, so param_login supplies
        // centered WRAP_CONTENT params instead.
        layout_login = (FrameLayout)getLayoutInflater().inflate(R.layout.huawei_auth_button, null);
        param_login  = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        param_login.gravity = Gravity.CENTER;
        // On a null the method returns without touching the screen, leaving the previous content
        // in place.
        if(layout_login==null||param_login==null||huaweiIdAuthButton==null){
            Log.e(TAG,"找不到指定layout=huawei_auth_button!");
            return;
        }
        //设置布局
        setContentView(layout_login, param_login);
        //加载华为登录按钮到布局上
        layout_login.addView(huaweiIdAuthButton);
        Log.d(TAG, "已经添加huaweiIdAuthButton华为登录按钮布局");
    }

    /**
     * 华为静默登录
     */
    private void silentSignInByHwId() {
        Log.d(TAG, "silentSignInByHwId 静默登录..");
        mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                                                .createParams();
        //获取授权登录对象
        mAuthService = AccountAuthManager.getService(this, mAuthParam);
        // Silent sign-in succeeds without UI when an authorisation already exists. On an
        // ApiException the full-screen auth screen opens with REQUEST_CODE_SIGN_IN, and its result
        // comes back through onActivityResult.
        Task<AuthAccount> task = mAuthService.silentSignIn();//静默登录
        task.addOnSuccessListener(authAccount ->  dealWithResultOfSignIn(authAccount)//处理登录逻辑
                                 ).addOnFailureListener(e -> {
            Log.d(TAG, "addOnFailureListener 静默登录失败..");
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                Log.d(TAG, "addOnFailureListener 静默登录失败，apiException = " + apiException.getMessage());
                //显示用户授权界面
                Intent signInIntent = mAuthService.getSignInIntent();
                signInIntent.putExtra("intent.extra.isfullscreen", true);
                startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN);
            }
        });
    }

    /**
     * 华为TokenID登录
     */
    private void tokenIdSignIn(){
        Log.d(TAG,"tokenIdSignIn()....");
        //华为TokenID身份验证方式登录
        mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                                                        .setIdToken()
                                                        .createParams();
        mAuthService = AccountAuthManager.getService(this, mAuthParam);
        // 8888 is this flow's request code; onActivityResult accepts it alongside
        // REQUEST_CODE_SIGN_IN and treats both the same.
        startActivityForResult(mAuthService.getSignInIntent(), 8888);
    }

    /**
     * 接收用户授权界面返回的授权结果解析处理
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回的授权结果数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() , requestCode" + requestCode+" | resultCode="+resultCode );
        // Both sign-in flows end up here; any other request code is only passed to super and
        // logged.
        if (requestCode == 8888 || requestCode == REQUEST_CODE_SIGN_IN) {
            Log.d(TAG, "requestCode = " + requestCode);
            Task<AuthAccount> task = AccountAuthManager.parseAuthResultFromIntent(data);
            // On success the account takes the same path as a silent sign-in. On failure the
            // status code is only logged: 7400 returns early, 31 is logged, and in every case the
            // sign-in button stays on screen for another try.
            if (task.isSuccessful()) {
                // 登录成功，处理AuthAccount对象
                AuthAccount authAccount_TokenID = task.getResult();
                Log.d(TAG, "idToken present:  " + (authAccount_TokenID.getIdToken() != null));
                Log.d(TAG, "accountFlag:  " + authAccount_TokenID.getAccountFlag());
                dealWithResultOfSignIn(authAccount_TokenID);
            } else {// 登录失败
                ApiException apiException = (ApiException) task.getException();
                int statusCode = apiException.getStatusCode();
                Log.e(TAG, "sign in failed ,code="+statusCode);

                if(statusCode==7400){
                    Log.e(TAG,"错误码=7400，重新初始化用户协议!");
                    return;
                }
                // 在未安装HMS Core的手机上运行该游戏
                if(statusCode==31){
                    Log.e(TAG,"错误码为31表示在未安装HMS Core的手机上运行该游戏");
                }
            }
        }
    }

    /**
     * 华为登录成功的回调
     * @param authAccount 登录成功的用户信息
     */
    private void dealWithResultOfSignIn(AuthAccount authAccount) {
        Log.d(TAG, "dealWithResultOfSignIn() 处理登录成功后的业务逻辑....");
        getGamePlayer(authAccount);//获取玩家角色信息
    }

    /**
     * 获取玩家角色信息
     */
    private void getGamePlayer(AuthAccount authAccount) {
        Log.d(TAG, "getGamePlayer() 获取玩家角色信息.....");
        // Fetching the player is the gate into the game. Success with a passing token check leads
        // to EnterGame. Failure with 7400 or 7018 shows the sign-in button again, and any other
        // failure exits through FangChenMiFailture.
        Games.getPlayersClient(this).getGamePlayer().addOnSuccessListener(player -> {
                            Log.d(TAG, "getGamePlayer成功，addOnSuccessListener成功回调...");
                            if(!ValidateTokenID(authAccount.getIdToken())) {
                                Log.e(TAG, "tokenID验证错误，立刻退出游戏！");
                                LoginFailture();
                                return;
                            }
                            Log.d(TAG, "tokenID验证正确，正式进入Unity游玩界面...");
                            EnterGame();
        }).addOnFailureListener(e -> {
                            Log.d(TAG, "getGamePlayer() 获取玩家角色信息失败，addOnFailureListener .....");
                            if (e instanceof ApiException) {
                                ApiException apiException = (ApiException) e;
                                if (apiException.getStatusCode() == 7400||7018==apiException.getStatusCode()) {
                                    InitHuaweiLoginButton();
                                    return;
                                }
                            }
                            // Clearing the flag also makes later focus changes schedule the exit
                            // again.
                            passFangChenMi=false;
                            FangChenMiFailture("防沉迷验证通过失败...");
        });
    }

    /**
     * 切换布局到Unity的引擎主页面
     */
    private void EnterGame() {
        // Marks the game as having run. apply writes in the background, and the 2000 ms delay
        // follows.
        sharedPreferences.edit().putBoolean("First", false).apply();
        UnityPlayerActivity.MainHandler.postDelayed(() -> {
            Intent intent = new Intent(HuaweiInitActivity.this, UnityPlayerActivity.class);
            // Finishing removes this screen from the back stack, so Back from the game does not
            // return to sign-in.
            finish();//关闭当前华为登录界面
            startActivity(intent);
        }, 2000);//延迟2秒再加载游玩界面布局

    }


    public void signOut() {
        Log.e(TAG, "signOut()...");
        // With no auth service there is nothing to sign out, so the process ends at once.
        // Otherwise the exit waits in the completion listener, which runs after either success or
        // failure.
        if (mAuthService == null) {
            MobclickAgent.onKillProcess(getApplication());
            finish();
            System.exit(0);
        }else {
            Task<Void> signOutTask = mAuthService.signOut();
            signOutTask.addOnSuccessListener(
                    task -> Log.d(TAG, "成功退出app")
            ).addOnFailureListener(
                    e -> Log.e(TAG, "退出app失败")
            ).addOnCompleteListener(task -> {
                    Log.d(TAG, "退出app完成");
                    MobclickAgent.onKillProcess(getApplication());
                    finish();
                    System.exit(0);
            });
        }
    }

    /**
     * 登出华为账号，同时撤销华为帐号授权信息
     */
    public void cancelAuthorization() {
        // Precondition: a sign-in flow must already have set mAuthService, because it is used here
        // without a null check.
        Task<Void> task = mAuthService.cancelAuthorization();
        task.addOnSuccessListener(aVoid -> {
            // 处理登出成功逻辑
            Log.i(TAG, "cancelAuthorization success");
        }).addOnFailureListener(e -> {
            // 处理登出失败逻辑
            Log.e(TAG, "cancelAuthorization failure:" + e.getClass().getSimpleName());
        });
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        Log.d(TAG, "checkUpdate()....检查是否存在新版本");
        // Callback holds this activity only weakly and may end the process when a compulsory
        // update is cancelled.
        JosApps.getAppUpdateClient(this).checkAppUpdate(this, new Callback(HuaweiInitActivity.this));
    }

    /**
     * 配置窗口焦点变化监听以检查防沉迷验证结果
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        Log.d(TAG, "onWindowFocusChanged()...   hasFocus="+hasFocus);
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain or loss, so after a failed check each change schedules another
        // delayed exit.
        if(!passFangChenMi) {
            FangChenMiFailture("防沉迷验证通过失败,退出游戏...");
        }
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        //隐藏悬浮窗按钮
        UnityPlayerActivity.HideFloatWindow(this,Str_HuaweiInitActivity);

    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        UnityPlayerActivity.ShowFloatWindow(this,Str_HuaweiInitActivity);
    }

    private boolean ValidateTokenID(String idToken){
        return true;
    }

}
