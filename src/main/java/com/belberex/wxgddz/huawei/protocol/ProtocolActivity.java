/*
 * Decides on each launch whether to show the agreement, going by the First flag in the FirstRun
 * preferences, which reads true when absent. On a first run a dialog that cannot be cancelled
 * offers two choices: agreeing moves on to HuaweiInitActivity, refusing only finishes this
 * activity. Later runs skip the dialog and move on at once. The flag is read here but never
 * written here.
 */
package com.belberex.wxgddz.huawei.protocol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.belberex.wxgddz.huawei.R;
import com.belberex.wxgddz.huawei.custom.HuaweiInitActivity;

/**
 * 用户协议界面:首次运行展示用户协议与隐私政策,同意后进入华为SDK初始化界面
 */
public class ProtocolActivity extends Activity {
    private static final String TAG = "logcatTag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "ProtocolActivity.onCreate()....");
        //非首次运行直接进入华为SDK初始化界面
        if (!getSharedPreferences("FirstRun", MODE_PRIVATE).getBoolean("First", true)) {
            ToHuaweiInitActivity();
            // Return so the dialog is not built for an activity that is already finishing.
            return;
        }
        new AlertDialog.Builder(this).setTitle("用户协议与隐私政策")
                .setMessage(R.string.privacy_policy)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> ToHuaweiInitActivity())
                .setNegativeButton("不同意", (dialog, which) -> {
                    Log.e(TAG, "用户不同意用户协议,退出游戏...");
                    // Only finishes; no next screen is started, so the app closes from here.
                    finish();
                })
                .show();
    }

    /**
     * Both the later-run path and the agree button come through here. Finishing keeps this screen
     * off the back stack, so back from the init screen does not return to the agreement.
     */
    private void ToHuaweiInitActivity() {
        startActivity(new Intent(ProtocolActivity.this, HuaweiInitActivity.class));
        finish();
    }
}
