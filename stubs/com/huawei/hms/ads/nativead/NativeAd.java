// Stand-in for Huawei Ads' com.huawei.hms.ads.nativead.NativeAd: no ad server, each ad has its own texts.
package com.huawei.hms.ads.nativead;

import android.graphics.Color;

import com.huawei.hms.ads.AdListener;

public class NativeAd {
    private static int count;
    final AdListener listener;
    private String title;
    private String adSource;
    private String callToAction;
    private MediaContent mediaContent;

    NativeAd(AdListener listener) {
        this.listener = listener;
        count++;
        title = "原生广告 " + count;
        adSource = "广告来源 " + count;
        callToAction = "查看详情 " + count;
        mediaContent = new MediaContent(Color.rgb(33, 150, 243));
    }

    public String getTitle() {
        return title;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /** Releases the ad's content: a destroyed ad has nothing left to show. */
    public void destroy() {
        title = null;
        adSource = null;
        callToAction = null;
        mediaContent = null;
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
