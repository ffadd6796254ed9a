package com.telnodex.zyagcommonapi;

/**
 * The common-API ad SDK's entry: video loaders for an ad symbol, and pausing and resuming the
 * video that plays.
 */
public final class ZYAGCommonApi {

    public static ZYAGCommonApiVideoLoader createVideoLoader(String symbol) {
        return new ZYAGCommonApiVideoLoaderImp(symbol);
    }

    public static void Pause() {
        ZYAGCommonApiVideoLoaderImp.Pause();
    }

    public static void Resume() {
        ZYAGCommonApiVideoLoaderImp.Resume();
    }
}
