/*
 * Stand-in for the TouTiao (Pangle) ad SDK, which is not served here: only the members the
 * TouTiao adapters call. A feed ad.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFeedAd {
    private Activity mDownloadActivity;

    public void setActivityForDownloadApp(Activity activity) {
        mDownloadActivity = activity;
    }
}
