// Stand-in for Huawei Mobile Services' com.huawei.hms.api.HuaweiMobileServicesUtil.
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }
}
