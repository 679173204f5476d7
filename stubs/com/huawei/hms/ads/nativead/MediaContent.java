// Stand-in for Huawei Ads' com.huawei.hms.ads.nativead.MediaContent: a solid colour in place of the image or video.
package com.huawei.hms.ads.nativead;

public class MediaContent {
    final int color;

    MediaContent(int color) {
        this.color = color;
    }
}
