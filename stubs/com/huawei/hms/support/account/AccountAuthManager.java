// Stand-in for Huawei Mobile Services' com.huawei.hms.support.account.AccountAuthManager.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.StandIn;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {
    /** The status of a sign-in page that came back with no account: the user left it. */
    public static final int SIGN_IN_CANCELLED = 2012;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService(params);
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        if (data == null)
            return StandIn.done(null, new ApiException(SIGN_IN_CANCELLED));
        // Any non-null result counts as a signed-in account here, whatever its result code.
        return StandIn.done(new AuthAccount(data.getStringExtra(AccountAuthService.EXTRA_ID_TOKEN)), null);
    }
}
