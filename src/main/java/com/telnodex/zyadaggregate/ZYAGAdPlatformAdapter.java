/*
 * Base for each platform's ad adapter: subclasses load, show, unload and report availability,
 * while the base holds the platform config, the delegate that receives the adapter's callbacks and
 * the Activity that hosts the ad. createPlatformAdapter sets the config right after instantiation;
 * onResume and onPause do nothing unless a subclass overrides them.
 */
package com.telnodex.zyadaggregate;

import android.app.Activity;

public abstract class ZYAGAdPlatformAdapter {

private ZYAGAdPlatformConfig _config;
private IZYAGAdPlatformAdapterDelegate _delegate;
// 容器Activity
private Activity _containerActivity;

public abstract void loadAd();
public abstract void unload();
public abstract void showAd();
public abstract boolean isAdAvailable();

public void onResume() {
}

public void onPause() {
}

public ZYAGAdPlatformConfig getConfig() {
	return _config;
}
public void setConfig(ZYAGAdPlatformConfig config) {
	_config = config;
}
public IZYAGAdPlatformAdapterDelegate getDelegate() {
	return _delegate;
}
public void setDelegate(IZYAGAdPlatformAdapterDelegate delegate) {
	_delegate = delegate;
}
public Activity getContainerActivity() {
	return _containerActivity;
}
public void setContainerActivity(Activity activity) {
	_containerActivity = activity;
}
}
