/*
 * Receives the result of a Huawei app-update check that HuaweiInitActivity.checkUpdate starts with
 * this object as its callback. onUpdateInfo reads the status and failure extras from the result
 * Intent. It shows the store's update dialog when an ApkUpgradeInfo is attached and the context
 * still exists, and ends the process when the compulsory-update-cancel flag is set. The three
 * store-error callbacks take no action.
 */
package com.belberex.wxgddz.huawei.custom;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class Callback implements CheckUpdateCallBack {
    private final static String TAG="logcatTag";
    /**
     * Held weakly so a pending check does not keep the activity alive; once it is collected, get()
     * returns null and the dialog is skipped.
     */
    private WeakReference<Context> mContextWeakReference;

    public Callback(Context context) {
        mContextWeakReference = new WeakReference<>(context);
    }

    @Override
    public void onUpdateInfo(Intent intent) {
        Log.d(TAG,"onUpdateInfo()检查华为市场是否存在更新版本....");
        if (intent != null) {
            // A missing extra reads as -99 here, and these values only reach the log.
            int status = intent.getIntExtra("status", -99);
            Log.i(TAG, "检查更新状态 check update status is: " + status);
            int rtnCode = intent.getIntExtra("failcause", -99);
            String rtnMessage = intent.getStringExtra("failreason");
            boolean isExit =intent.getBooleanExtra("compulsoryUpdateCancel", false);

            Log.i(TAG, "错误码rtnCode = " + rtnCode + "  |  错误信息rtnMessage = " + rtnMessage);

            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
            if (info instanceof ApkUpgradeInfo) {
                Context context = mContextWeakReference.get();
                if (context != null) {
                    JosApps.getAppUpdateClient(context).showUpdateDialog(
                            context, (ApkUpgradeInfo) info, false);
                }
                Log.i(TAG, "check update success and there is a new update");
            }
            Log.i(TAG, "check update isExit="+isExit);
            // Checked after the dialog request, so the process exits even if a dialog was just
            // asked for; System.exit ends it at once, without finishing activities.
            if(isExit){
                Log.d(TAG,"强制退出...");
                System.exit(0);
            }
        }
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {
    }

    @Override
    public void onMarketStoreError(int i) {
    }

    @Override
    public void onUpdateStoreError(int i) {
    }

}
