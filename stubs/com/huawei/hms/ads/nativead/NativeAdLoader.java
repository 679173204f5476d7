// Stand-in for Huawei Ads' com.huawei.hms.ads.nativead.NativeAdLoader: delivers the asked number of ads.
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hmf.tasks.StandIn;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class NativeAdLoader {
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener listener;

    NativeAdLoader(NativeAd.NativeAdLoadedListener loadedListener, AdListener listener) {
        this.loadedListener = loadedListener;
        this.listener = listener;
    }

    public void loadAd(AdParam adParam) {
        loadAds(adParam, 1);
    }

    public void loadAds(AdParam adParam, int maxAdsNum) {
        Integer code = StandIn.failure("NativeAdLoader.loadAds");
        StandIn.later(() -> {
            if (code != null) {
                listener.onAdFailed(code);
                return;
            }
            // Always delivers exactly maxAdsNum ads, while Huawei Ads may return fewer than asked.
            for (int i = 0; i < maxAdsNum; i++)
                loadedListener.onNativeAdLoaded(new NativeAd(listener));
            listener.onAdLoaded();
        });
    }

    public static class Builder {
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener listener = new AdListener();

        /**
         * Context and ad slot id are ignored here.
         */
        public Builder(Context context, String adId) {
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener nativeAdLoadedListener) {
            loadedListener = nativeAdLoadedListener;
            return this;
        }

        public Builder setAdListener(AdListener adListener) {
            listener = adListener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(loadedListener, listener);
        }
    }
}
