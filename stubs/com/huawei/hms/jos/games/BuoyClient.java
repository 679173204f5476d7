// Stand-in for Huawei Mobile Services' float window (com.huawei.hms.jos.games.BuoyClient).
package com.huawei.hms.jos.games;

import android.util.Log;

public class BuoyClient {
    private static final String TAG = "BuoyClient";

    /**
     * Both only log; HMS toggles the buoy.
     */
    public void showFloatWindow() {
        Log.d(TAG, "showFloatWindow");
    }

    public void hideFloatWindow() {
        Log.d(TAG, "hideFloatWindow");
    }
}
