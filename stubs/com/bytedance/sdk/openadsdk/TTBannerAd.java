/*
 * Stand-in for the TouTiao (Pangle) ad SDK, which is not served here: only the members the
 * TouTiao adapters call. A banner ad: a plain placeholder view.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class TTBannerAd {
    private final TextView mView;

    TTBannerAd(Context context) {
        mView = TTAdNative.placeholder(context, "横幅广告", Color.BLACK, Color.rgb(0xFF, 0xC1, 0x07));
    }

    public View getBannerView() {
        return mView;
    }
}
