/*
 * Requests one feed ad from the 穿山甲 SDK and reports the result to the delegate. loadAd initializes
 * the SDK through the shared ZYAGAdPlatformTouTiao instance, builds a single-ad slot for the
 * configured zone and passes this adapter as the listener. The SDK then answers through onError or
 * onFeedAdLoad, which turn the result into a delegate failure or success.
 */
package com.telnodex.zyadaggregate.zyagtoutiao;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.telnodex.zyadaggregate.ZYAGAdPlatformNativeAdapter;
import com.telnodex.zyadaggregate.ZYAdAggregate;

import java.util.List;

/**
 * Because the adapter is its own FeedAdListener, every SDK answer to loadAd comes back through
 * onError and onFeedAdLoad below.
 */
public class ZYAGTouTiaoNativeAdapter extends ZYAGAdPlatformNativeAdapter implements TTAdNative.FeedAdListener {
    private TTAdNative mTTAdNative;

    @Override
    public void loadAd() {
        //初始化穿山甲SDK
        ZYAGAdPlatformTouTiao.instance().initSdk(getContainerActivity().getApplicationContext(), getConfig().appId);
        // The ad factory is built from the application context, while the container activity is
        // attached to each loaded ad later for download handling.
        mTTAdNative = ZYAGAdPlatformTouTiao.instance().get().createAdNative(getContainerActivity().getApplicationContext());
        //信息流广告参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getConfig().zoneId)   //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        //信息流广告调用
        mTTAdNative.loadFeedAd(adSlot, this);
    }

    @Override
    public void unload() {

    }

    @Override
    public void showAd() {

    }

    @Override
    public boolean isAdAvailable() {
        return false;
    }

    @Override
    public void display() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void click() {

    }

    @Override
    public void onError(int code, String message) {
        // Code and message are joined into one text, e.g. code 5 and message "x" give "load error
        // : 5, x".
        getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.PlatformAdFailed, "load error : " + code + ", " + message);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        // A null list and an empty list both count as failure, so onReceiveAd fires only when at
        // least one ad arrived.
        if (list == null || list.isEmpty()){
            getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.PlatformAdFailed, "on FeedAdLoaded: ad is null!");
        }else{
            // Success is reported before the loop, and the loop covers every returned ad even
            // though the slot asks for one.
            getDelegate().onReceiveAd(this);
            for (TTFeedAd ad : list) {
                ad.setActivityForDownloadApp(getContainerActivity());
            }
        }
    }

}
