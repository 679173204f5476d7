// Stand-in for Huawei Ads' rewarded video (com.huawei.hms.ads.reward.RewardAd): no ad server; a shown
// ad is watched to its end at once: opened, rewarded, closed.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hmf.tasks.StandIn;
import com.huawei.hms.ads.AdParam;

public class RewardAd {
    private boolean loaded;

    /**
     * The ad slot id is ignored here.
     */
    public RewardAd(Context context, String adId) {
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        Integer code = StandIn.failure("RewardAd.loadAd");
        StandIn.later(() -> {
            if (code != null) {
                listener.onRewardAdFailedToLoad(code);
                return;
            }
            loaded = true;
            listener.onRewardedLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        Integer code = StandIn.failure("RewardAd.show");
        loaded = false;
        StandIn.later(() -> {
            if (code != null) {
                listener.onRewardAdFailedToShow(code);
                return;
            }
            listener.onRewardAdOpened();
            listener.onRewarded(new Reward());
            listener.onRewardAdClosed();
        });
    }

    public void destroy() {
        loaded = false;
    }
}
