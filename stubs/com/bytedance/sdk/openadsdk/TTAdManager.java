/*
 * Stand-in for the TouTiao (Pangle) ad SDK, which is not served here: only the members the
 * TouTiao adapters call. The ad manager: makes the ad loaders.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private final String mAppId;

    TTAdManager(String appId) {
        mAppId = appId;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context, mAppId);
    }
}
