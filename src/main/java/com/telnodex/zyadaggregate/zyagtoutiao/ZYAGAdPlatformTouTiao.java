/*
 * Singleton for the TouTiao platform, typeId 1: it owns the SDK's TTAdManager, which initSdk
 * creates and get returns, and lists five adapter classes. get returns null until an adapter has
 * called initSdk, so adapters call initSdk before each use.
 */
package com.telnodex.zyadaggregate.zyagtoutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telnodex.zyadaggregate.ZYAGAdPlatform;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 穿山甲（头条）广告平台。
 */
public class ZYAGAdPlatformTouTiao extends ZYAGAdPlatform {

private static ZYAGAdPlatformTouTiao _instance;
private TTAdManager _adManager;

public static ZYAGAdPlatformTouTiao instance() {
	if (_instance == null) {
		_instance = new ZYAGAdPlatformTouTiao();
	}
	return _instance;
}

// 只初始化一次
public void initSdk(Context context, String appId) {
	// The appId of the first call wins; later calls with another appId are ignored.
	if (_adManager == null) {
		_adManager = TTAdSdk.init(context, appId);
	}
}

public TTAdManager get() {
	return _adManager;
}

@Override
public String analyticsName() {
	return "TouTiao";
}

@Override
public ArrayList<Class> getAdapterClasses() {
	return new ArrayList<Class>(Arrays.asList(ZYAGTouTiaoBannerAdapter.class, ZYAGTouTiaoVideoInterstitialAdapter.class,
		ZYAGTouTiaoSplashAdapter.class, ZYAGTouTiaoVideoAdapter.class, ZYAGTouTiaoNativeAdapter.class));
}

@Override
public String sdkVersion() {
	return TTAdSdk.SDK_VERSION;
}

@Override
public String typeEnumName() {
	return "TouTiao";
}

@Override
public int typeId() {
	return 1;
}
}
