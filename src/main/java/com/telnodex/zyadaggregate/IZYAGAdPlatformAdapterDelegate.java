package com.telnodex.zyadaggregate;

public interface IZYAGAdPlatformAdapterDelegate {

void onComplete(ZYAGAdPlatformAdapter augPlatformAdapter);
void onReceiveAd(ZYAGAdPlatformAdapter augPlatformAdapter);
void onDisplay(ZYAGAdPlatformAdapter augPlatformAdapter);
void onClicked(ZYAGAdPlatformAdapter augPlatformAdapter);
void onSkipped(ZYAGAdPlatformAdapter augPlatformAdapter);
void onFailToReceiveAd(ZYAGAdPlatformAdapter augPlatformAdapter, ZYAdAggregate.ErrorType errorType);
void onFailToReceiveAd(ZYAGAdPlatformAdapter augPlatformAdapter, ZYAdAggregate.ErrorType errorType, String errMsg);
}
