/*
 * Loads and shows a rewarded video through the 穿山甲 SDK. loadAd checks the config, initializes the
 * SDK and requests a video for the current orientation with this adapter as listener. When a load
 * arrives, the ad is kept in mttRewardVideoAd and given an interaction listener. showAd shows it
 * once and drops it, so isAdAvailable turns false. On close, mVideoComplete chooses between
 * reporting completion and a skip.
 */
package com.telnodex.zyadaggregate.zyagtoutiao;

import android.content.res.Configuration;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telnodex.zyadaggregate.ZYAGAdPlatformVideoAdapter;
import com.telnodex.zyadaggregate.ZYAdAggregate;

public class ZYAGTouTiaoVideoAdapter extends ZYAGAdPlatformVideoAdapter implements TTAdNative.RewardVideoAdListener {
    private String TAG = "TouTiaoVideo";
    /**
     * Holds the loaded ad between onRewardVideoAdLoad and showAd; null means there is nothing to
     * show.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set by onVideoComplete and never reset in this class, so once a video plays to the end,
     * later closes on the same instance also report completion.
     */
    private boolean mVideoComplete;

    @Override
    public void loadAd() {
        // A missing config, or a null or empty appId or zoneId, fails with AdZoneIdEmpty before
        // the SDK is touched.
        if (getConfig() == null || getConfig().appId == null || getConfig().appId.isEmpty() || getConfig().zoneId == null || getConfig().zoneId.isEmpty()) {
            getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.AdZoneIdEmpty);
            return;
        }
        //初始化穿山甲SDK
        ZYAGAdPlatformTouTiao.instance().initSdk(getContainerActivity().getApplicationContext(), getConfig().appId);
        // The ad factory is built from the application context; the activity is only needed later
        // in showAd.
        TTAdNative adNative = ZYAGAdPlatformTouTiao.instance().get().createAdNative(getContainerActivity().getApplicationContext());
        int orientation = getContainerActivity().getResources().getConfiguration().orientation;
        // Any value other than portrait, including undefined, is sent as landscape.
        orientation = (orientation == Configuration.ORIENTATION_PORTRAIT) ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        // The reward name, an amount of 3, an empty user id and a fixed media extra go out
        // unchanged with every request.
        adNative.loadRewardVideoAd(new AdSlot.Builder()
                .setCodeId(getConfig().zoneId) //广告位ID
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //视频播放方向
                .build(), this);
    }

    @Override
    public void showAd() {
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(getContainerActivity());
            // Cleared right after showing, so each loaded ad is shown at most once and
            // isAdAvailable returns false until the next load.
            mttRewardVideoAd = null;
        }
    }

    @Override
    public void unload() {
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd = null;
        }
    }

    @Override
    public boolean isAdAvailable() {
        // Availability means only that a loaded ad is still held and not yet shown.
        return mttRewardVideoAd != null;
    }

    @Override
    public void onError(int code, String message) {
        Log.i(TAG, "onError: " + message);
        // Code and message are joined into the failure text, e.g. code 5 and message "x" give
        // "load error : 5, x".
        getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.PlatformAdFailed, "load error : " + code + ", " + message);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        Log.i(TAG, "rewardVideoAd loaded");
        // Stored before the listener is set, so the ad is held even if setting the listener fails.
        mttRewardVideoAd = ad;
        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "rewardVideoAd show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(TAG, "rewardVideoAd bar click");
                // Only a click on the video bar is forwarded to the delegate as a click.
                getDelegate().onClicked(ZYAGTouTiaoVideoAdapter.this);
            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "rewardVideoAd close");
                // Closing reports completion if the video was watched to the end, and a skip
                // otherwise.
                if (mVideoComplete) {
                    getDelegate().onComplete(ZYAGTouTiaoVideoAdapter.this);
                } else {
                    getDelegate().onSkipped(ZYAGTouTiaoVideoAdapter.this);
                }
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "rewardVideoAd complete");
                // Recorded here and read in onAdClose; the skip callback leaves it unchanged.
                mVideoComplete = true;
            }

            @Override
            public void onVideoError() {
                Log.i(TAG, "rewardVideoAd error");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

            }

            @Override
            public void onSkippedVideo() {
                // The skip is reported once, on close.
                Log.i(TAG, "rewardVideoAd skipped");
            }
        });
        // Success is reported once the ad and its listener are in place, so the delegate may
        // check or show it right away.
        getDelegate().onReceiveAd(this);
    }

    @Override
    public void onRewardVideoCached() {
        // Caching only logs; the delegate already heard of the ad in onRewardVideoAdLoad.
        Log.i(TAG, "rewardVideoAd video cache");
    }

}
