// Stand-in for Huawei Mobile Services' sign-in button (com.huawei.hms.support.hwid.ui.HuaweiIdAuthButton).
package com.huawei.hms.support.hwid.ui;

import android.content.Context;
import android.widget.Button;

public class HuaweiIdAuthButton extends Button {
    public HuaweiIdAuthButton(Context context) {
        super(context);
        setText("华为帐号登录");
    }

    /**
     * Style setters are ignored here; HMS restyles the button.
     */
    public void setTheme(int theme) {
    }

    public void setColorPolicy(int colorPolicy) {
    }

    public void setCornerRadius(int cornerRadius) {
    }
}
