/*
 * Three slots track each platform adapter: _requestingAdapter while it loads under the timeout
 * timer, _nextPlatformAdapter once loaded, and _currentPlatformAdapter while shown. Callbacks are
 * matched by identity against these slots, so events from an adapter the zone has already dropped,
 * such as one that timed out, change nothing here. Lifecycle calls reach every adapter still held
 * in a slot.
 */
package com.telnodex.zyadaggregate;

/**
 * 广告位：按优先级与权重选平台加载，加载好的广告在 _nextPlatformAdapter 中等待展示，展示完成后加载下一个。
 * 开屏加载后自行展示，完成后不再加载；横幅见 ZYAGBannerAdZone。
 */
public class ZYAGAdZoneImp extends ZYAGAdZone {

protected final ZYAdAggregate.ZoneType _zoneType;

public ZYAGAdZoneImp(ZYAdAggregate.ZoneType zoneType) {
	_zoneType = zoneType;
}

@Override
protected void loadAd(ZYAGAdPlatformConfig platformConfig) {
	// 无网络时10秒后重新加载
	if (!networkReachable()) {
		// Every platform is dropped, not just this one, since none of them can load without a
		// network.
		_platformConfigsSortByPreority.clear();
		loadAdAgainByPriority();
		return;
	}
	_requestingAdapter = createAdapter(platformConfig);
	if (_requestingAdapter == null) {
		// With no adapter, _requestingAdapter is null too, so the null passes the identity check
		// in onFailToReceiveAd and the failure is reported through super; the platform is removed
		// here because that method returns before removal for a null adapter.
		onFailToReceiveAd(null, ZYAdAggregate.ErrorType.UnrecognizedPlatform);
		_platformConfigsSortByPreority.remove(platformConfig);
		loadAdAgainByPriority();
		return;
	}
	// The timer starts before loadAd because an adapter may fail synchronously, as on an empty
	// zone ID; that failure stops the timer, which would otherwise be started afterwards and left
	// running.
	startTimeoutTimer();
	_requestingAdapter.loadAd();
}

@Override
public void showAd() {
	if (_nextPlatformAdapter == null) {
		return;
	}
	// The adapter moves to the shown slot before showAd so that callbacks it fires while showing
	// match _currentPlatformAdapter.
	_currentPlatformAdapter = _nextPlatformAdapter;
	_nextPlatformAdapter = null;
	_currentPlatformAdapter.showAd();
}

@Override
public boolean isAdAvailable() {
	// Needs both a waiting adapter and that adapter's own readiness.
	return _nextPlatformAdapter != null && _nextPlatformAdapter.isAdAvailable();
}

// 广告位持有的平台适配器：请求中、已加载、展示中
private ZYAGAdPlatformAdapter[] heldAdapters() {
	return new ZYAGAdPlatformAdapter[]{_requestingAdapter, _nextPlatformAdapter, _currentPlatformAdapter};
}

public void onResume() {
	for (ZYAGAdPlatformAdapter adapter : heldAdapters()) {
		if (adapter != null) {
			adapter.onResume();
		}
	}
}

public void onPause() {
	for (ZYAGAdPlatformAdapter adapter : heldAdapters()) {
		if (adapter != null) {
			adapter.onPause();
		}
	}
}

@Override
public void onReceiveAd(ZYAGAdPlatformAdapter platformAdapter) {
	// 已放弃的平台（如超时后）的回调不再处理
	if (platformAdapter != _requestingAdapter) {
		return;
	}
	stopTimeoutTimer();
	// Loaded: the timeout no longer applies, and the adapter waits in the next slot until showAd.
	_requestingAdapter = null;
	_nextPlatformAdapter = platformAdapter;
	super.onReceiveAd(platformAdapter);
}

@Override
public void onFailToReceiveAd(ZYAGAdPlatformAdapter platformAdapter, ZYAdAggregate.ErrorType errorType, String errMsg) {
	if (platformAdapter != _requestingAdapter) {
		return;
	}
	super.onFailToReceiveAd(platformAdapter, errorType, errMsg);
	if (platformAdapter == null) {
		return;
	}
	// 去掉失败的平台，按优先级加载下一个
	stopTimeoutTimer();
	_requestingAdapter = null;
	_platformConfigsSortByPreority.remove(platformAdapter.getConfig());
	loadAdAgainByPriority();
}

@Override
public void onComplete(ZYAGAdPlatformAdapter platformAdapter) {
	// super runs first and for any adapter, even one the zone no longer holds.
	super.onComplete(platformAdapter);
	if (platformAdapter == _requestingAdapter) {
		stopTimeoutTimer();
		_requestingAdapter = null;
	}
	else if (platformAdapter == _nextPlatformAdapter) {
		_nextPlatformAdapter = null;
	}
	else if (platformAdapter != _currentPlatformAdapter) {
		return;
	}
	// 横幅在新横幅加载完成前继续展示
	else if (_zoneType != ZYAdAggregate.ZoneType.Banner) {
		_currentPlatformAdapter = null;
	}
	if (_zoneType != ZYAdAggregate.ZoneType.Splash) {
		loadAd();
	}
}

// 跳过的视频不算完成（不发奖励），但展示已结束，同样加载下一个
@Override
public void onSkipped(ZYAGAdPlatformAdapter platformAdapter) {
	super.onSkipped(platformAdapter);
	// A skip from any other adapter is only reported through super.
	if (platformAdapter == _currentPlatformAdapter) {
		_currentPlatformAdapter = null;
		loadAd();
	}
}
}
