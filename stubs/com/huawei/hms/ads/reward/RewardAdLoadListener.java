// Stand-in for Huawei Ads' com.huawei.hms.ads.reward.RewardAdLoadListener.
package com.huawei.hms.ads.reward;

public interface RewardAdLoadListener {
    void onRewardedLoaded();

    void onRewardAdFailedToLoad(int errorCode);
}
