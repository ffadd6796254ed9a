/*
 * Stand-in for the TouTiao (Pangle) ad SDK, which is not served here: only the members the
 * TouTiao adapters call. The ad loader: it answers on the main thread, with an error for an empty code id and
 * otherwise with the ad.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    public static final int ERROR_CODE_ID_EMPTY = 40004;

    public interface AdListener {
        void onError(int code, String message);
    }

    public interface FeedAdListener extends AdListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface SplashAdListener extends AdListener {
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener extends AdListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener extends AdListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface BannerAdListener extends AdListener {
        void onBannerAdLoad(TTBannerAd ad);
    }

    private final Context mContext;
    private final String mAppId;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context, String appId) {
        mContext = context;
        mAppId = appId;
    }

    /** The plain view that stands for a splash or banner ad. */
    static TextView placeholder(Context context, String text, int textColor, int backgroundColor) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(textColor);
        view.setBackgroundColor(backgroundColor);
        return view;
    }

    private void answer(AdSlot adSlot, AdListener listener, Runnable loaded) {
        mMainHandler.post(() -> {
            if (adSlot.codeId == null || adSlot.codeId.isEmpty() || mAppId == null || mAppId.isEmpty()) {
                listener.onError(ERROR_CODE_ID_EMPTY, "app id or code id is empty");
            } else {
                loaded.run();
            }
        });
    }

    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        answer(adSlot, listener, () -> {
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < adSlot.adCount; i++) {
                ads.add(new TTFeedAd());
            }
            listener.onFeedAdLoad(ads);
        });
    }

    /**
     * The timeout is ignored here and onTimeout is never called, unlike the real SDK, which calls
     * onTimeout when the splash ad does not load in time.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        answer(adSlot, listener, () -> listener.onSplashAdLoad(new TTSplashAd(mContext)));
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        // Both callbacks come at once with no network load here, whereas the real SDK reports the
        // video cached only after downloading it.
        answer(adSlot, listener, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
            listener.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        answer(adSlot, listener, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadBannerAd(AdSlot adSlot, BannerAdListener listener) {
        answer(adSlot, listener, () -> listener.onBannerAdLoad(new TTBannerAd(mContext)));
    }
}
