/*
 * Shows the privacy policy layout with no logic of its own, so back uses the default handling: it
 * finishes this activity and returns to whichever activity started it.
 */
package com.belberex.wxgddz.huawei.privacyview;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.belberex.wxgddz.huawei.R;

/**
 * 隐私政策界面,返回键回到游戏
 */
public class PrivacyPolicyActivity extends Activity {
    private static final String TAG = "logcatTag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "PrivacyPolicyActivity.onCreate()....");
        setContentView(R.layout.activity_privacy_policy);
    }
}
