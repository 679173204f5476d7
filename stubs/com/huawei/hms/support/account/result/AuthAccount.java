// Stand-in for Huawei Mobile Services' com.huawei.hms.support.account.result.AuthAccount.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String idToken;

    public AuthAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }

    /** 0: a Huawei ID. */
    public int getAccountFlag() {
        return 0;
    }
}
