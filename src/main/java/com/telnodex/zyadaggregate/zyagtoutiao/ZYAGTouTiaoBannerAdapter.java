/*
 * loadAd asks the SDK for a 640x100 banner for the zone ID; on load the banner view is stored and
 * the delegate told. The zone then attaches the view and calls showAd, which starts the refresh
 * timer and reports the display; pause, resume, hiding and unload pause, resume or cancel that
 * timer.
 */
package com.telnodex.zyadaggregate.zyagtoutiao;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.telnodex.zyadaggregate.ZYAGAdPlatformBannerAdapter;
import com.telnodex.zyadaggregate.ZYAdAggregate;

/**
 * Banner adapter. The loaded banner's view is put on screen by the zone; showing it starts the
 * refresh (complete) timer.
 */
public class ZYAGTouTiaoBannerAdapter extends ZYAGAdPlatformBannerAdapter implements TTAdNative.BannerAdListener {

    @Override
    public void loadAd() {
        // Missing app or zone IDs fail synchronously, before the SDK is touched.
        if (getConfig() == null || getConfig().appId == null || getConfig().appId.isEmpty() || getConfig().zoneId == null || getConfig().zoneId.isEmpty()) {
            getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.AdZoneIdEmpty);
            return;
        }
        //初始化穿山甲SDK
        ZYAGAdPlatformTouTiao.instance().initSdk(getContainerActivity().getApplicationContext(), getConfig().appId);
        ZYAGAdPlatformTouTiao.instance().get().createAdNative(getContainerActivity()).loadBannerAd(new AdSlot.Builder()
                .setCodeId(getConfig().zoneId) //广告位ID
                .setImageAcceptedSize(640, 100)
                .build(), this);
    }

    @Override
    public void onBannerAdLoad(TTBannerAd ad) {
        // The view is stored before onReceiveAd because a visible banner zone shows the new banner
        // inside that call and reads the view at once.
        setBannerView(ad.getBannerView());
        getDelegate().onReceiveAd(this);
    }

    @Override
    public void onError(int code, String message) {
        getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.PlatformAdFailed, "load error : " + code + ", " + message);
    }

    @Override
    public void showAd() {
        startCompleteTimer();
        getDelegate().onDisplay(this);
    }

    @Override
    public boolean isAdAvailable() {
        // Ready as soon as a banner view has been stored.
        return getBannerView() != null;
    }

    @Override
    public void unload() {
        // The banner zone calls this on the replaced banner, so its timer stops once the view
        // leaves the screen.
        if (_completeTimer != null) {
            _completeTimer.cancel();
            _completeTimer = null;
        }
    }

    @Override
    public boolean autoRefreshStoppable() {
        // True lets a hidden banner zone pause this timer.
        return true;
    }

    @Override
    public float minAutoRefreshInterval() {
        return 5;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeCompleteTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseCompleteTimer();
    }
}
