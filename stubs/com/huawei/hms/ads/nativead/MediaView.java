// Stand-in for Huawei Ads' com.huawei.hms.ads.nativead.MediaView.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows a plain colour, not the ad's image or video.
     */
    public void setMediaContent(MediaContent content) {
        setBackgroundColor(content == null ? Color.TRANSPARENT : content.color);
    }
}
