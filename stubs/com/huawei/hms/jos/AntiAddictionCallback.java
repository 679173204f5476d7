// Stand-in for Huawei Mobile Services' com.huawei.hms.jos.AntiAddictionCallback.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
