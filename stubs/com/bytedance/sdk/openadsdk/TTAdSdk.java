/*
 * Stand-in for the TouTiao (Pangle) ad SDK, which is not served here: only the members the
 * TouTiao adapters call. The SDK entry: init gives the ad manager for an app id.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    public static final String SDK_VERSION = "stand-in";

    public static TTAdManager init(Context context, String appId) {
        return new TTAdManager(appId);
    }
}
