// Stand-in for Huawei Mobile Services' com.huawei.hms.utils.ResourceLoaderUtil.
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    /**
     * Ignored here; HMS stores the context.
     */
    public static void setmContext(Context mContext) {
    }
}
