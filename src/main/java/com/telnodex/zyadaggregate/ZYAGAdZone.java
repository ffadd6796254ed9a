/*
 * Drives one ad zone across several ad networks and acts as the delegate for their adapters.
 * loadAd rebuilds the enabled platform list sorted by priority, picks one at random weighted by
 * percentage and hands it to the subclass loadAd(config), retrying on a Handler when none is
 * enabled. Adapter callbacks log through ZYAdAggregate, forward to its optional delegate and
 * mostly send analytics events. A timeout timer turns a slow request into a TimeOut failure, and
 * each failure is also reported to the server's api/errlog endpoint over OkHttp.
 */
package com.telnodex.zyadaggregate;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ZYAGAdZone implements IZYAGAdPlatformAdapterDelegate {

/**
 * Seconds; startTimeoutTimer multiplies by 1000, so 30.0 waits 30000 ms.
 */
public float timeout = 30.0f;
public ZYAGAdZoneConfig zoneConfig;
// 容器Activity
private Activity _containerActivity;
// 加载平台
protected ZYAGAdPlatformAdapter _nextPlatformAdapter;
// 请求平台
protected ZYAGAdPlatformAdapter _requestingAdapter;
// 展示平台
protected ZYAGAdPlatformAdapter _currentPlatformAdapter = null;
// 超时定时器
private ZYTimer _timeOutTimer;
// 按照优先级排序的平台，在每次加载聚合广告时可能会发生变化
protected ArrayList<ZYAGAdPlatformConfig> _platformConfigsSortByPreority = new ArrayList<>();

protected ZYAGAdZone() {

}
public abstract void showAd();
protected abstract void loadAd(ZYAGAdPlatformConfig platformConfig);
public abstract boolean isAdAvailable();
/**
 * Passes the new activity to the next and requesting adapters; the showing adapter keeps the one
 * it already has.
 */
public void setContainerActivity(Activity activity) {
	_containerActivity = activity;
	if (_nextPlatformAdapter != null) {
		_nextPlatformAdapter.setContainerActivity(_containerActivity);
	}
	if (_requestingAdapter != null) {
		_requestingAdapter.setContainerActivity(_containerActivity);
	}
}
public Activity getContainerActivity() {
	return _containerActivity;
}

public void loadAd() {
	// 根据优先级生成平台列表
	buildPrioritizedPlatformConfigs();

	// 根据权重比例选择一个广告主平台适配器加载广告
	ZYAGAdPlatformConfig platformConfig = nextPlatformByPercent();

	// 当前没有合适的平台适配器时，1秒后重新加载广告
	if (platformConfig == null) {
		// new Handler() binds to the calling thread's Looper, so loadAd must run on a thread that
		// has one; with no enabled platform it retries every second without limit.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadAd();
			}
		}, 1000);
		return;
	}

	// 否则使用选择的平台适配器加载广告
	loadAd(platformConfig);
}

/**
 * Unloads and clears the requesting, showing and next adapters in that order, skipping any that
 * are null.
 */
public void unload() {
	if (_requestingAdapter != null) {
		_requestingAdapter.unload();
		_requestingAdapter = null;
	}
	if (_currentPlatformAdapter != null) {
		_currentPlatformAdapter.unload();
		_currentPlatformAdapter = null;
	}
	if (_nextPlatformAdapter != null) {
		_nextPlatformAdapter.unload();
		_nextPlatformAdapter = null;
	}
}

/**
 * Keeps only enabled configs; Collections.sort is stable, so configs of equal priority keep their
 * zoneConfig order, and lower priority values come first.
 */
public void buildPrioritizedPlatformConfigs() {
	_platformConfigsSortByPreority.clear();
	for (ZYAGAdPlatformConfig platformConfig : zoneConfig.platformConfigs) {
		if (platformConfig.enable) {
			_platformConfigsSortByPreority.add(platformConfig);
		}
	}
	Collections.sort(_platformConfigsSortByPreority, new Comparator<ZYAGAdPlatformConfig>() {
		@Override
		public int compare(ZYAGAdPlatformConfig c1, ZYAGAdPlatformConfig c2) {
			if (c1.priority < c2.priority) {
				return -1;
			}
			else if (c1.priority > c2.priority) {
				return 1;
			}
			return 0;
		}
	});
}

public ZYAGAdPlatformAdapter createAdapter(ZYAGAdPlatformConfig platformConfig) {
	// Returns null when the aggregate cannot build an adapter for the config; otherwise the
	// adapter reports back to this zone and uses its activity.
	ZYAGAdPlatformAdapter platformAdapter = ZYAdAggregate.instance().createPlatformAdapter(platformConfig);
	if (platformAdapter == null) {
		return null;
	}
	platformAdapter.setDelegate(this);
	platformAdapter.setContainerActivity(_containerActivity);
	return platformAdapter;
}

/**
 * Weighted pick over the sorted list: with A at 30 and B at 70, a draw of 0.45 scales to 45,
 * passes A's running total of 30 and stops at B's 100, so B is chosen. If every percentage is 0,
 * no running total exceeds the draw and the last config is returned.
 */
public ZYAGAdPlatformConfig nextPlatformByPercent() {
	if (_platformConfigsSortByPreority.size() == 0) {
		return null;
	}

	int totalPercentage = 0;
	for (ZYAGAdPlatformConfig config : _platformConfigsSortByPreority) {
		totalPercentage += config.percentage;
	}
	double randomValue = Math.random();
	randomValue *= totalPercentage;
	double currPercentage = 0;
	ZYAGAdPlatformConfig currentConfig = null;
	for (ZYAGAdPlatformConfig config : _platformConfigsSortByPreority) {
		currentConfig = config;
		currPercentage += config.percentage;
		if (randomValue < currPercentage) {
			break;
		}
	}
	return currentConfig;
}

public ZYAGAdPlatformConfig nextPlatformByPriority() {
	if (_platformConfigsSortByPreority.size() == 0) {
		return null;
	}

	// The list is sorted ascending, so this is the config with the smallest priority value,
	// whatever its percentage.
	return _platformConfigsSortByPreority.get(0);
}

public boolean networkReachable() {
	// False when no activity is set or no network is active.
	if (_containerActivity != null) {
		ConnectivityManager manager = (ConnectivityManager) _containerActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null) {
			return info.isAvailable();
		}
	}
	return false;
}

public void startTimeoutTimer() {
	// A running timer is left alone, so repeated calls do not restart the countdown.
	if (_timeOutTimer == null) {
		_timeOutTimer = new ZYTimer();
		_timeOutTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				onTimeoutTimerTicked();
			}
		}, (long) (timeout * 1000));
	}
}

public void stopTimeoutTimer() {
	if (_timeOutTimer != null) {
		_timeOutTimer.cancel();
		_timeOutTimer = null;
	}
}

public void onTimeoutTimerTicked() {
	// 在主线程上处理：广告已返回、计时器已停止时不再报超时
	getContainerActivity().runOnUiThread(new Runnable() {
		@Override
		public void run() {
			// The timer task runs off the main thread; if stopTimeoutTimer cleared the field
			// before this posted block runs, no timeout is reported.
			if (_timeOutTimer == null) {
				return;
			}
			_timeOutTimer.cancel();
			_timeOutTimer = null;
			// With no request in flight _requestingAdapter is null, and the failure takes the
			// server-only branch of the three-argument overload.
			onFailToReceiveAd(_requestingAdapter, ZYAdAggregate.ErrorType.TimeOut);
		}
	});
}

public void loadAdAgainByPriority() {
	ZYAGAdPlatformConfig config = nextPlatformByPriority();

	// 当前没有合适的平台适配器时，10秒后重新加载广告
	if (config == null) {
		// Same retry as loadAd but after 10 seconds, and it reruns the weighted loadAd rather than
		// the priority pick.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadAd();
			}
		}, 10000);
		return;
	}

	// 否则使用选择的平台适配器加载广告
	loadAd(config);
}

@Override
public void onComplete(ZYAGAdPlatformAdapter platformAdapter) {
	// The adapter's platform id must resolve through getPlatformById; each callback logs first,
	// then calls the aggregate delegate only when one is set.
	String platformName = ZYAdAggregate.instance().getPlatformById(platformAdapter.getConfig().platformId).analyticsName();
	String zoneName = platformAdapter.getConfig().zoneName;
	ZYAdAggregate.getLogger().log(String.format("%s-%s：广告展示完成", platformName, zoneName));
	if (ZYAdAggregate.instance().delegate != null) {
		ZYAdAggregate.instance().delegate.onAdComplete(platformAdapter.getConfig());
	}
}

@Override
public void onReceiveAd(ZYAGAdPlatformAdapter platformAdapter) {
	String platformName = ZYAdAggregate.instance().getPlatformById(platformAdapter.getConfig().platformId).analyticsName();
	String zoneName = platformAdapter.getConfig().zoneName;
	ZYAdAggregate.getLogger().log(String.format("%s-%s：广告获取成功", platformName, zoneName));
	if (ZYAdAggregate.instance().delegate != null) {
		ZYAdAggregate.instance().delegate.onAdReceived(platformAdapter.getConfig());
	}
	// Analytics are sent whether or not a delegate is set; onComplete and onSkipped send none.
	ZYAdAggregate.instance().sendAnalyticsEvent(platformAdapter.getConfig(), ZYAdAggregate.AnalyticsEventType.LoadAdSuccess);
}

@Override
public void onDisplay(ZYAGAdPlatformAdapter platformAdapter) {
	String platformName = ZYAdAggregate.instance().getPlatformById(platformAdapter.getConfig().platformId).analyticsName();
	String zoneName = platformAdapter.getConfig().zoneName;
	ZYAdAggregate.getLogger().log(String.format("%s-%s：广告正在展示", platformName, zoneName));
	if (ZYAdAggregate.instance().delegate != null) {
		ZYAdAggregate.instance().delegate.onAdDisplay(platformAdapter.getConfig());
	}
	ZYAdAggregate.instance().sendAnalyticsEvent(platformAdapter.getConfig(), ZYAdAggregate.AnalyticsEventType.AdDisplayed);
}

@Override
public void onClicked(ZYAGAdPlatformAdapter platformAdapter) {
	String platformName = ZYAdAggregate.instance().getPlatformById(platformAdapter.getConfig().platformId).analyticsName();
	String zoneName = platformAdapter.getConfig().zoneName;
	ZYAdAggregate.getLogger().log(String.format("", platformName, zoneName));
	if (ZYAdAggregate.instance().delegate != null) {
		ZYAdAggregate.instance().delegate.onAdClick(platformAdapter.getConfig());
	}
	ZYAdAggregate.instance().sendAnalyticsEvent(platformAdapter.getConfig(), ZYAdAggregate.AnalyticsEventType.AdClicked);
}

@Override
public void onSkipped(ZYAGAdPlatformAdapter platformAdapter) {
	String platformName = ZYAdAggregate.instance().getPlatformById(platformAdapter.getConfig().platformId).analyticsName();
	String zoneName = platformAdapter.getConfig().zoneName;
	ZYAdAggregate.getLogger().log(String.format("%s-%s：广告展示被跳过", platformName, zoneName));
	if (ZYAdAggregate.instance().delegate != null) {
		ZYAdAggregate.instance().delegate.onAdSkipped(platformAdapter.getConfig());
	}
}

@Override
public void onFailToReceiveAd(ZYAGAdPlatformAdapter platformAdapter, ZYAdAggregate.ErrorType errorType) {
	String errorMsg = null;
	// Maps the error type to a message, then forwards to the three-argument overload.
	switch (errorType) {
		case TimeOut:
			errorMsg = "聚合计时器超时";
			break;
		case AdZoneIdEmpty:
			errorMsg = "";
			break;
		case PlatformAdFailed:
			errorMsg = "";
			break;
		case UnrecognizedPlatform:
			errorMsg = "";
			break;
		case Null:
			errorMsg = "";
			break;
	}
	onFailToReceiveAd(platformAdapter, errorType, errorMsg);
}

@Override
public void onFailToReceiveAd(ZYAGAdPlatformAdapter platformAdapter, ZYAdAggregate.ErrorType errorType, String errMsg) {
	// Without an adapter the failure is only logged and reported to the server; the delegate and
	// analytics are not told.
	if (platformAdapter == null) {
		ZYAdAggregate.getLogger().error(String.format("", errMsg));
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("packagename", ZYAGUtils.getPackageName(_containerActivity));
			jsonObject.put("error", errMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpClient client = new OkHttpClient();
		// Keeps the scheme, host, port and path of serverUrl and appends api/errlog, so a
		// serverUrl with path /ads yields /ads/api/errlog.
		HttpUrl baseUrl = HttpUrl.parse(ZYAdAggregate.instance().serverUrl);
		HttpUrl url = new HttpUrl.Builder()
			.scheme(baseUrl.scheme())
			.host(baseUrl.host())
			.port(baseUrl.port())
			.addPathSegments(ZYAdAggregate.join("/", baseUrl.pathSegments()))
			.addPathSegments("api/errlog")
			.addQueryParameter("key", "")
			.addQueryParameter("version", ZYAGUtils.getVersion(_containerActivity))
			.addQueryParameter("type", "2")
			.addQueryParameter("logsData", ZYAGUtils.decodeURI(jsonObject.toString()))
			.addQueryParameter("idfa", ZYAGUtils.getIMEI(_containerActivity))
			.build();
		Request request = new Request.Builder().url(url).get().build();
		Call call = client.newCall(request);
		// enqueue runs the request on OkHttp's background threads and returns at once; the
		// response is closed whether or not it succeeded.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.d("error", "" + e);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					Log.d("error", "" + response.body().string());
				}
				response.close();
			}
		});
	}
	else {
		String platformName = ZYAdAggregate.instance().getPlatformById(platformAdapter.getConfig().platformId).analyticsName();
		String zoneName = platformAdapter.getConfig().zoneName;
		ZYAdAggregate.getLogger().error(String.format("", platformName, zoneName, errMsg));
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("packagename", ZYAGUtils.getPackageName(_containerActivity));
			jsonObject.put("platformName", platformName);
			jsonObject.put("zoneName", zoneName);
			jsonObject.put("error", errMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpClient client = new OkHttpClient();
		HttpUrl baseUrl = HttpUrl.parse(ZYAdAggregate.instance().serverUrl);
		HttpUrl url = new HttpUrl.Builder()
			.scheme(baseUrl.scheme())
			.host(baseUrl.host())
			.port(baseUrl.port())
			.addPathSegments(ZYAdAggregate.join("/", baseUrl.pathSegments()))
			.addPathSegments("api/errlog")
			.addQueryParameter("key", "")
			.addQueryParameter("version", ZYAGUtils.getVersion(_containerActivity))
			.addQueryParameter("type", "2")
			.addQueryParameter("logsData", ZYAGUtils.decodeURI(jsonObject.toString()))
			.addQueryParameter("idfa", ZYAGUtils.getIMEI(_containerActivity))
			.build();
		Request request = new Request.Builder().url(url).get().build();
		Call call = client.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.d("error", "" + e);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					Log.d("error", "" + response.body().string());
				}
				response.close();
			}
		});
		// Only with an adapter are the delegate and the LoadAdFailed analytics event notified,
		// after the server report has been queued.
		if (ZYAdAggregate.instance().delegate != null) {
			ZYAdAggregate.instance().delegate.onFailToReceiveAd(platformAdapter.getConfig(), errorType);
		}
		ZYAdAggregate.instance().sendAnalyticsEvent(platformAdapter.getConfig(), ZYAdAggregate.AnalyticsEventType.LoadAdFailed);
	}
}
}
