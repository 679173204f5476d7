// Stand-in for Huawei Mobile Services' Huawei ID sign-in (com.huawei.hms.support.account.service.AccountAuthService).
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.StandIn;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;

import java.util.UUID;

public class AccountAuthService {
    private static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";
    public static final String EXTRA_ID_TOKEN = "idToken";
    private final AccountAuthParams params;

    public AccountAuthService(AccountAuthParams params) {
        this.params = params;
    }

    /**
     * Needs no earlier sign-in here; HMS fails it when no account is authorised.
     */
    public Task<AuthAccount> silentSignIn() {
        return StandIn.task("silentSignIn", new AuthAccount(idToken()));
    }

    /** The sign-in page; coming back as the result, it carries the signed-in account. */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra(EXTRA_ID_TOKEN, idToken());
    }

    public Task<Void> signOut() {
        return StandIn.task("signOut", null);
    }

    public Task<Void> cancelAuthorization() {
        return StandIn.task("cancelAuthorization", null);
    }

    /**
     * A random UUID, not a signed token.
     */
    private String idToken() {
        return params.idToken ? UUID.randomUUID().toString() : null;
    }
}
