/*
 * Callbacks a platform adapter sends to its delegate as its ad loads, shows, is clicked, skipped
 * or completes; the zone classes override them. Failure comes with or without the platform's
 * message.
 */
package com.telnodex.zyadaggregate;

public interface IZYAGAdPlatformAdapterDelegate {

void onComplete(ZYAGAdPlatformAdapter platformAdapter);
void onReceiveAd(ZYAGAdPlatformAdapter platformAdapter);
void onDisplay(ZYAGAdPlatformAdapter platformAdapter);
void onClicked(ZYAGAdPlatformAdapter platformAdapter);
void onSkipped(ZYAGAdPlatformAdapter platformAdapter);
void onFailToReceiveAd(ZYAGAdPlatformAdapter platformAdapter, ZYAdAggregate.ErrorType errorType);
void onFailToReceiveAd(ZYAGAdPlatformAdapter platformAdapter, ZYAdAggregate.ErrorType errorType, String errMsg);
}
