/*
 * Shows nothing itself: onCreate posts a start of ProtocolActivity 100 ms later on a main-thread
 * Handler, then finishes, so this activity does not stay on the back stack.
 */
package com.belberex.wxgddz.huawei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.belberex.wxgddz.huawei.protocol.ProtocolActivity;

public class MainActivity extends Activity {
    private static final String TAG = "logcatTag";
    /**
     * Delay in milliseconds before the switch to ProtocolActivity.
     */
    private int delay_Time=100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"MainActivity.onCreate()....");
        ToProtocolActivity();
    }
    private void ToProtocolActivity(){
        new Handler().postDelayed(()->{
                startActivity(new Intent(MainActivity.this, ProtocolActivity.class));
                finish();
        },delay_Time);
    }

}
