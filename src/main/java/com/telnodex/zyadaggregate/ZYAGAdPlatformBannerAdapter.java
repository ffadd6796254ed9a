/*
 * Banner adapter base that holds the banner view and a pausable timer which reports completion to
 * the delegate after the refresh interval.
 */
package com.telnodex.zyadaggregate;

import android.view.View;

import java.util.TimerTask;

public abstract class ZYAGAdPlatformBannerAdapter extends ZYAGAdPlatformAdapter {

protected ZYTimer _completeTimer;

protected View bannerView;
public abstract boolean autoRefreshStoppable();
public abstract float minAutoRefreshInterval();
public void setBannerView(View bannerView) {
	this.bannerView = bannerView;
}
public View getBannerView() {
	return this.bannerView;
}

public void startCompleteTimer() {
	// The interval in seconds is the larger of the config delay and the network minimum: a delay
	// of 20 with a minimum of 30 schedules 30000 ms.
	float interval = Math.max(this.getConfig().delay, this.minAutoRefreshInterval());
	_completeTimer = new ZYTimer();
	_completeTimer.schedule(new TimerTask() {
		@Override
		public void run() {
			// 在主线程上清除计时器，与 pause/resume 不并发
			getContainerActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Cancels and clears the timer before onComplete so later pause or resume
					// calls find none; another interval needs a new startCompleteTimer call.
					_completeTimer.cancel();
					_completeTimer = null;
					getDelegate().onComplete(ZYAGAdPlatformBannerAdapter.this);
				}
			});
		}
	}, (long) (interval * 1000));
}

public void pauseCompleteTimer() {
	if (_completeTimer != null)
		_completeTimer.pause();
}

public void resumeCompleteTimer() {
	if (_completeTimer != null)
		_completeTimer.resume();
}

@Override
public boolean isAdAvailable() {
	return false;
}

@Override
public void showAd() {

}
}
