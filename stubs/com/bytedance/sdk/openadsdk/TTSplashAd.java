/*
 * Stand-in for the TouTiao (Pangle) ad SDK, which is not served here: only the members the
 * TouTiao adapters call. A splash ad: a plain placeholder view that reports clicks.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    private final TextView mView;
    private AdInteractionListener mListener;

    TTSplashAd(Context context) {
        mView = TTAdNative.placeholder(context, "开屏广告", Color.WHITE, Color.rgb(0x1E, 0x88, 0xE5));
        mView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAdClicked(v, 0);
            }
        });
    }

    public View getSplashView() {
        return mView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public void setNotAllowSdkCountdown() {
    }
}
