/*
 * Singleton describing the common-API platform: typeId 2 is the platformId that selects it, its
 * one adapter class serves video, and analyticsName is sent as the platformName of analytics
 * events.
 */
package com.telnodex.zyadaggregate.zyagcommonapi;

import com.telnodex.zyadaggregate.ZYAGAdPlatform;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The common-API ad platform: video ads from the ad server.
 */
public class ZYAGAdPlatformCommonApi extends ZYAGAdPlatform {

private static ZYAGAdPlatformCommonApi _instance;

public static ZYAGAdPlatformCommonApi instance() {
	if (_instance == null) {
		_instance = new ZYAGAdPlatformCommonApi();
	}
	return _instance;
}

@Override
public String analyticsName() {
	return "CommonApi";
}

@Override
public ArrayList<Class> getAdapterClasses() {
	return new ArrayList<Class>(Arrays.asList(ZYAGCommonApiVideoAdapter.class));
}

@Override
public String sdkVersion() {
	return "1.0";
}

@Override
public String typeEnumName() {
	return "CommonApi";
}

@Override
public int typeId() {
	return 2;
}
}
