// Stand-in for Huawei Ads' interstitial ad (com.huawei.hms.ads.InterstitialAd): no ad server, it loads and shows.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.huawei.hmf.tasks.StandIn;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdParam adParam) {
        Integer code = StandIn.failure("InterstitialAd.loadAd");
        StandIn.later(() -> {
            if (code != null) {
                listener.onAdFailed(code);
                return;
            }
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        Log.d(TAG, "show");
        loaded = false;
        // Never followed by onAdClosed here, while Huawei Ads reports it when the user closes the
        // ad.
        StandIn.later(() -> listener.onAdOpened());
    }
}
