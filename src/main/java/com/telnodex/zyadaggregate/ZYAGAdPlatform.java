/*
 * Base for an ad network integration: subclasses supply identity, version and their adapter
 * classes, and this class maps those classes to the zone types they serve.
 */
package com.telnodex.zyadaggregate;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ZYAGAdPlatform {

protected HashMap<ZYAdAggregate.ZoneType, Class> _adapterClasses;

/**
 * Builds the map once on first call, filing each class under the first of banner, interstitial,
 * splash, video or native it extends; a later class of the same kind replaces an earlier one,
 * other classes are dropped, and unmapped zones return null.
 */
public Class getAdapterClass(ZYAdAggregate.ZoneType zoneType) {
	if (_adapterClasses == null) {
		_adapterClasses = new HashMap<>();
		for (Class adapterClass : getAdapterClasses()) {
			if (ZYAGAdPlatformBannerAdapter.class.isAssignableFrom(adapterClass)) {
				_adapterClasses.put(ZYAdAggregate.ZoneType.Banner, adapterClass);
			}
			else if (ZYAGAdPlatformInterstitialAdapter.class.isAssignableFrom(adapterClass)) {
				_adapterClasses.put(ZYAdAggregate.ZoneType.Interstitial, adapterClass);
			}
			else if (ZYAGAdPlatformSplashAdapter.class.isAssignableFrom(adapterClass)) {
				_adapterClasses.put(ZYAdAggregate.ZoneType.Splash, adapterClass);
			}
			else if (ZYAGAdPlatformVideoAdapter.class.isAssignableFrom(adapterClass)) {
				_adapterClasses.put(ZYAdAggregate.ZoneType.Video, adapterClass);
			}
			else if (ZYAGAdPlatformNativeAdapter.class.isAssignableFrom(adapterClass)) {
				_adapterClasses.put(ZYAdAggregate.ZoneType.Native, adapterClass);
			}
		}
	}
	return _adapterClasses.get(zoneType);
}

public abstract String analyticsName();
public abstract ArrayList<Class> getAdapterClasses();
public abstract String sdkVersion();
public abstract String typeEnumName();
public abstract int typeId();
}
