/*
 * Loads and shows a full-screen video ad through the 穿山甲 SDK as an interstitial. loadAd checks the
 * config, initializes the SDK and requests a video for the current orientation with this adapter
 * as listener. When a load arrives, the ad is held in mttFullVideoAd with an interaction listener,
 * and showAd shows it once and then drops it. Clicks and closes are forwarded to the delegate; the
 * other playback events only log.
 */
package com.telnodex.zyadaggregate.zyagtoutiao;

import android.content.res.Configuration;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telnodex.zyadaggregate.ZYAGAdPlatformInterstitialAdapter;
import com.telnodex.zyadaggregate.ZYAdAggregate;

public class ZYAGTouTiaoVideoInterstitialAdapter extends ZYAGAdPlatformInterstitialAdapter implements TTAdNative.FullScreenVideoAdListener {
    private String TAG = "TouTiaoVideoInterstitial";
    /**
     * Holds the loaded ad between onFullScreenVideoAdLoad and showAd; null means nothing to show.
     */
    private TTFullScreenVideoAd mttFullVideoAd;

    @Override
    public void loadAd() {
        // A missing config, or a null or empty appId or zoneId, fails with AdZoneIdEmpty before
        // any SDK call.
        if (getConfig() == null || getConfig().appId == null || getConfig().appId.isEmpty() || getConfig().zoneId == null || getConfig().zoneId.isEmpty()) {
            getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.AdZoneIdEmpty);
            return;
        }
        //初始化穿山甲SDK
        ZYAGAdPlatformTouTiao.instance().initSdk(getContainerActivity().getApplicationContext(), getConfig().appId);
        // The ad factory is built from the application context; the activity is only used when
        // showing.
        TTAdNative adNative = ZYAGAdPlatformTouTiao.instance().get().createAdNative(getContainerActivity().getApplicationContext());
        int orientation = getContainerActivity().getResources().getConfiguration().orientation;
        // Portrait is kept as is. Every other orientation value is requested as landscape.
        orientation = (orientation == Configuration.ORIENTATION_PORTRAIT) ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        // Unlike the rewarded request, no reward name, amount, user id or extra is sent.
        adNative.loadFullScreenVideoAd(new AdSlot.Builder()
                .setCodeId(getConfig().zoneId) //广告位ID
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation) //视频播放方向
                .build(), this);
    }

    @Override
    public void showAd() {
        if (mttFullVideoAd != null) {
            mttFullVideoAd.showFullScreenVideoAd(getContainerActivity());
            // Cleared after showing, so one load allows one show and isAdAvailable is false until
            // the next load.
            mttFullVideoAd = null;
        }
    }

    @Override
    public void unload() {
        if (mttFullVideoAd != null) {
            mttFullVideoAd = null;
        }
    }

    @Override
    public boolean isAdAvailable() {
        // True only between a load and the next show or unload.
        return mttFullVideoAd != null;
    }

    @Override
    public void onError(int code, String message) {
        Log.i(TAG, "onError: " + message);
        // The SDK code and message become one text, e.g. code 5 and message "x" give "load error :
        // 5, x".
        getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.PlatformAdFailed, "load error : " + code + ", " + message);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        Log.i(TAG, "FullVideoAd loaded");
        // Kept before the listener is attached, so the ad is held from the moment the SDK hands it
        // over.
        mttFullVideoAd = ad;
        mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "FullVideoAd show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(TAG, "FullVideoAd bar click");
                // Only the video bar click is forwarded as a click.
                getDelegate().onClicked(ZYAGTouTiaoVideoInterstitialAdapter.this);
            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "FullVideoAd close");
                // Completion is reported once, on close, whether or not the video played to the
                // end.
                getDelegate().onComplete(ZYAGTouTiaoVideoInterstitialAdapter.this);
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "FullVideoAd complete");
            }

            @Override
            public void onSkippedVideo() {
                // A skip only logs, so the delegate sees onComplete on close, unlike the rewarded
                // adapter, which reports onSkipped.
                Log.i(TAG, "FullVideoAd error");
            }

        });
        // Success is reported once the ad and its listener are in place, so the delegate may
        // check or show it right away.
        getDelegate().onReceiveAd(this);
    }

    @Override
    public void onFullScreenVideoCached() {
        // Caching only logs; readiness was already signalled when the ad loaded.
        Log.i(TAG, "FullVideoAd video cache");
    }

}
