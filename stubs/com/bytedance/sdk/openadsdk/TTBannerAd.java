/*
 * Stand-in for the TouTiao (Pangle) ad SDK, which is not served here: only the members the
 * TouTiao adapters call. A banner ad: a plain placeholder view.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTBannerAd {
    private final TextView mView;

    TTBannerAd(Context context) {
        mView = new TextView(context);
        mView.setText("横幅广告");
        mView.setGravity(Gravity.CENTER);
        mView.setTextColor(Color.BLACK);
        mView.setBackgroundColor(Color.rgb(0xFF, 0xC1, 0x07));
    }

    public View getBannerView() {
        return mView;
    }
}
