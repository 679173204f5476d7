/*
 * Runs before any activity. It stores itself in the static m_App, pre-initialises Umeng with the
 * key and channel kept as statics on UnityPlayerActivity, and passes the application context to
 * Huawei Mobile Services for later SDK calls.
 */
package com.belberex.wxgddz.huawei;

import android.app.Application;
import android.util.Log;

import com.belberex.wxgddz.huawei.unity.UnityPlayerActivity;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {
    public static final String TAG = "logcatTag";
    public static MyApplication m_App;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG,"MyApplication.onCreate() 程序正式启动 ...");
        m_App=this;
        UMConfigure.preInit(this, UnityPlayerActivity.Umkey, UnityPlayerActivity.QuDao);
        HuaweiMobileServicesUtil.setApplication(this);//设置获取应用级上下文

    }
}
