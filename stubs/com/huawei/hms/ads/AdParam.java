// Stand-in for Huawei Ads' com.huawei.hms.ads.AdParam.
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
