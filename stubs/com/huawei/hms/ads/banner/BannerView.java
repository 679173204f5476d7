// Stand-in for Huawei Ads' banner (com.huawei.hms.ads.banner.BannerView): a solid placeholder that
// loads again every refresh interval.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hmf.tasks.StandIn;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {
    private AdListener listener = new AdListener();
    private long refreshSeconds;
    private boolean loading;
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 193, 7));
    }

    /**
     * The slot id is ignored here, unlike Huawei Ads, which loads ads for it.
     */
    public void setAdId(String adId) {
    }

    public void setBannerAdSize(BannerAdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.width * density));
        setMinimumHeight((int) (size.height * density));
    }

    public void setBannerRefresh(long seconds) {
        refreshSeconds = seconds;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdParam adParam) {
        loading = true;
        Integer code = StandIn.failure("BannerView.loadAd");
        StandIn.later(() -> {
            loading = false;
            if (destroyed)
                return;
            if (code != null) {
                listener.onAdFailed(code);
                return;
            }
            listener.onAdLoaded();
            if (refreshSeconds > 0)
                new Handler(Looper.getMainLooper()).postDelayed(() -> loadAd(adParam), refreshSeconds * 1000);
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public void destroy() {
        destroyed = true;
    }
}
