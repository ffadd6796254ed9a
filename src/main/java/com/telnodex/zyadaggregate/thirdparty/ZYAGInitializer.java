/*
 * Static calls for the game, each forwarding a zone name to the ZYAdAggregate singleton; init must
 * be called before the others.
 */
package com.telnodex.zyadaggregate.thirdparty;

import android.app.Activity;

import com.telnodex.zyadaggregate.ZYAGBannerAdZone;
import com.telnodex.zyadaggregate.ZYAGAdZone;
import com.telnodex.zyadaggregate.ZYAdAggregate;

/**
 * 游戏调用广告的入口，按广告位名称操作。
 */
public class ZYAGInitializer {

public static void init(Activity activity) {
	ZYAdAggregate.instance().init(activity);
}

public static void showBannner(String zoneName) {
	ZYAdAggregate.instance().getZone(zoneName).showAd();
}

/**
 * Works only on a zone created as a banner zone, because of the cast.
 */
public static void hideBanner(String zoneName) {
	((ZYAGBannerAdZone) ZYAdAggregate.instance().getZone(zoneName)).hideBanner();
}

public static boolean isVideoAvalible(String zoneName) {
	return isAvailable(zoneName);
}

public static void showVideo(String zoneName) {
	ZYAdAggregate.instance().getZone(zoneName).showAd();
}

public static boolean isInterstitialAvalible(String zoneName) {
	return isAvailable(zoneName);
}

public static void showInterstitial(String zoneName) {
	ZYAdAggregate.instance().getZone(zoneName).showAd();
}

/**
 * An unknown zone name reads as unavailable instead of failing; the video and interstitial checks
 * both use this.
 */
private static boolean isAvailable(String zoneName) {
	ZYAGAdZone zone = ZYAdAggregate.instance().getZone(zoneName);
	return zone != null && zone.isAdAvailable();
}
}
