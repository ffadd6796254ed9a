/*
 * Each loadAd creates a fresh SDK loader for the zone ID and loads through it; success sets mReady
 * and tells the delegate. showAd plays the loaded video once, and the loader's click, close and
 * skip callbacks reach the delegate as click, complete and skip. Pause and resume go to the SDK as
 * static calls.
 */
package com.telnodex.zyadaggregate.zyagcommonapi;

import com.telnodex.zyadaggregate.ZYAGAdPlatformVideoAdapter;
import com.telnodex.zyadaggregate.ZYAdAggregate;
import com.telnodex.zyagcommonapi.ZYAGCommonApi;
import com.telnodex.zyagcommonapi.ZYAGCommonApiVideoLoader;

/**
 * Video adapter for the common-API platform: the config's zoneId is the ad symbol. Closing after
 * the end completes the ad; skipping reports only the skip.
 */
public class ZYAGCommonApiVideoAdapter extends ZYAGAdPlatformVideoAdapter implements ZYAGCommonApiVideoLoader.Delegate {
    private ZYAGCommonApiVideoLoader mLoader;
    private boolean mReady;

    @Override
    public void loadAd() {
        // An empty zone ID fails synchronously, inside the zone's loadAd, which has already
        // started its timeout timer.
        if (getConfig() == null || getConfig().zoneId == null || getConfig().zoneId.isEmpty()) {
            getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.AdZoneIdEmpty);
            return;
        }
        mLoader = ZYAGCommonApi.createVideoLoader(getConfig().zoneId);
        mLoader.loadVideo(getContainerActivity(), this);
    }

    @Override
    public void showAd() {
        if (mReady) {
            // Clearing mReady before playing makes isAdAvailable false, so a second show does not
            // replay the same video.
            mReady = false;
            mLoader.playVideo(getContainerActivity());
        }
    }

    @Override
    public void unload() {
        mReady = false;
        if (mLoader != null) {
            mLoader.unload();
        }
    }

    @Override
    public boolean isAdAvailable() {
        return mReady;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A static SDK call that takes no loader.
        ZYAGCommonApi.Resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ZYAGCommonApi.Pause();
    }

    @Override
    public void onLoadVideoSuccess(ZYAGCommonApiVideoLoader loader) {
        mReady = true;
        getDelegate().onReceiveAd(this);
    }

    @Override
    public void onLoadVideoFail(ZYAGCommonApiVideoLoader loader, String error) {
        // The SDK's error text is passed on as the failure message.
        getDelegate().onFailToReceiveAd(this, ZYAdAggregate.ErrorType.PlatformAdFailed, error);
    }

    @Override
    public void onClick(ZYAGCommonApiVideoLoader loader) {
        getDelegate().onClicked(this);
    }

    @Override
    public void onClose(ZYAGCommonApiVideoLoader loader) {
        // Closing ends the shown ad, so a non-splash zone loads the next one.
        getDelegate().onComplete(this);
    }

    @Override
    public void onSkip(ZYAGCommonApiVideoLoader loader) {
        getDelegate().onSkipped(this);
    }
}
