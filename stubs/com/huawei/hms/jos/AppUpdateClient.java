// Stand-in for Huawei AppGallery's update check (com.huawei.hms.jos.AppUpdateClient).
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.StandIn;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    /** The status that the check answers: no newer version in the market. */
    public static final int NO_UPGRADE_INFO = 3;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        // Always answers with no newer version, while AppGallery reports a real check result.
        StandIn.later(() -> callBack.onUpdateInfo(new Intent().putExtra("status", NO_UPGRADE_INFO)));
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean isForceUpdate) {
        new AlertDialog.Builder(context).setTitle("发现新版本")
                .setPositiveButton("确定", null)
                .setCancelable(!isForceUpdate)
                .show();
    }
}
