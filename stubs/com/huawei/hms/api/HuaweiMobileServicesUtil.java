// Stand-in for Huawei Mobile Services' com.huawei.hms.api.HuaweiMobileServicesUtil.
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    /**
     * Does nothing here; HMS keeps the application for its services.
     */
    public static void setApplication(Application app) {
    }
}
