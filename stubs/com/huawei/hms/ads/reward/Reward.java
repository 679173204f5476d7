// Stand-in for Huawei Ads' com.huawei.hms.ads.reward.Reward.
package com.huawei.hms.ads.reward;

/**
 * Has no name or amount here.
 */
public class Reward {
}
