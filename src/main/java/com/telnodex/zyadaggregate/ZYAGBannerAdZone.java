/*
 * _visible holds whether the banner was last shown or hidden; it decides whether a newly received
 * banner goes on screen at once and whether resume reaches the adapters. Hiding only sets the view
 * GONE and keeps it attached.
 */
package com.telnodex.zyadaggregate;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 横幅广告位：showAd 把已加载横幅的视图加到容器Activity底部，刷新计时器到期后加载新横幅替换旧的。
 */
public class ZYAGBannerAdZone extends ZYAGAdZoneImp {

private boolean _visible = false;

public ZYAGBannerAdZone() {
	super(ZYAdAggregate.ZoneType.Banner);
}

private ZYAGAdPlatformBannerAdapter currentBanner() {
	return (ZYAGAdPlatformBannerAdapter) _currentPlatformAdapter;
}

@Override
public void showAd() {
	_visible = true;
	if (_nextPlatformAdapter != null) {
		if (_currentPlatformAdapter != null) {
			// The old banner's view is taken off its parent and its adapter unloaded before the
			// new view is added, so only one banner stays attached.
			View oldView = currentBanner().getBannerView();
			((ViewGroup) oldView.getParent()).removeView(oldView);
			_currentPlatformAdapter.unload();
		}
		_currentPlatformAdapter = _nextPlatformAdapter;
		_nextPlatformAdapter = null;
		// Added over the Activity's content, full width, content height, pinned to the bottom.
		getContainerActivity().addContentView(currentBanner().getBannerView(), new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		_currentPlatformAdapter.showAd();
	}
	else if (_currentPlatformAdapter != null) {
		currentBanner().getBannerView().setVisibility(View.VISIBLE);
		currentBanner().resumeCompleteTimer();
	}
}

public void hideBanner() {
	_visible = false;
	if (_currentPlatformAdapter != null) {
		currentBanner().getBannerView().setVisibility(View.GONE);
		if (currentBanner().autoRefreshStoppable()) {
			currentBanner().pauseCompleteTimer();
		}
	}
}

@Override
public void onReceiveAd(ZYAGAdPlatformAdapter platformAdapter) {
	super.onReceiveAd(platformAdapter);
	// 正在展示时新横幅直接替换旧横幅
	if (_visible && platformAdapter == _nextPlatformAdapter) {
		showAd();
	}
}

@Override
public void onResume() {
	// 隐藏时暂停的刷新计时器保持暂停
	if (_visible) {
		super.onResume();
	}
}
}
