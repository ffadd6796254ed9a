/*
 * Declares a video ad's contract: load with an activity and a delegate that hears whether loading
 * worked, then play and unload; the delegate also hears clicks, closes and skips.
 */
package com.telnodex.zyagcommonapi;

import android.app.Activity;

public interface ZYAGCommonApiVideoLoader {

    interface Delegate {
        void onLoadVideoSuccess(ZYAGCommonApiVideoLoader loader);
        void onLoadVideoFail(ZYAGCommonApiVideoLoader loader, String error);
        void onClick(ZYAGCommonApiVideoLoader loader);
        void onClose(ZYAGCommonApiVideoLoader loader);
        void onSkip(ZYAGCommonApiVideoLoader loader);
    }

    void loadVideo(Activity activity, Delegate delegate);
    void playVideo(Activity activity);
    void unload();
}
