/*
 * Single entry object for ad zones: init reads zyag_settings.json from the app's assets into named
 * zones, each holding its platform configs, then starts every zone loading. Zones get adapters
 * through createPlatformAdapter, which picks one of two platform singletons by platformId and
 * instantiates the class it gives for the zone's type. init must run before sendAnalyticsEvent,
 * since it sets serverUrl and the Activity used for package details.
 */
package com.telnodex.zyadaggregate;

import android.app.Activity;
import android.util.Log;

import com.telnodex.zyadaggregate.zyagcommonapi.ZYAGAdPlatformCommonApi;
import com.telnodex.zyadaggregate.zyagtoutiao.ZYAGAdPlatformTouTiao;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZYAdAggregate {

/**
 * Zone type names in the settings file must match these constants exactly, since init converts
 * them with valueOf.
 */
public enum ZoneType {Banner, Interstitial, Splash, Video, Native}
public enum ErrorType {TimeOut, AdZoneIdEmpty, PlatformAdFailed, UnrecognizedPlatform, Null}
public enum AnalyticsEventType {LoadAdSuccess, AdDisplayed, AdClicked, LoadAdFailed}

public interface Delegate {
	void onAdComplete(ZYAGAdPlatformConfig config);
	void onAdReceived(ZYAGAdPlatformConfig config);
	void onAdDisplay(ZYAGAdPlatformConfig config);
	void onAdClick(ZYAGAdPlatformConfig config);
	void onAdSkipped(ZYAGAdPlatformConfig config);
	void onFailToReceiveAd(ZYAGAdPlatformConfig config, ErrorType errorType);
}

public static class Logger {
	public void log(String msg) {
		Log.d("ZYAdAggregate", msg);
	}
	public void error(String msg) {
		Log.e("ZYAdAggregate", msg);
	}
}

// 随应用发布的配置：广告服务器地址与广告位
public static final String SETTINGS_FILE = "zyag_settings.json";

private static ZYAdAggregate _instance;
private static final Logger _logger = new Logger();

public Delegate delegate;
// 广告服务器地址
public String serverUrl;
private Activity _activity;
/**
 * Keyed by zone name; a repeated name replaces the earlier zone, which is then never loaded.
 */
private final HashMap<String, ZYAGAdZoneImp> _zones = new HashMap<>();

/**
 * Created on first call; later calls return the same object.
 */
public static ZYAdAggregate instance() {
	if (_instance == null) {
		_instance = new ZYAdAggregate();
	}
	return _instance;
}

public static Logger getLogger() {
	return _logger;
}

/**
 * join(",", ["a", "b", "c"]) gives "a,b,c"; an empty list gives "".
 */
public static String join(String separator, List<String> parts) {
	StringBuilder builder = new StringBuilder();
	for (int i = 0; i < parts.size(); i++) {
		if (i > 0) {
			builder.append(separator);
		}
		builder.append(parts.get(i));
	}
	return builder.toString();
}

// 读取配置，生成广告位并开始加载
public void init(Activity activity) {
	// Zones from an earlier init are stopped and unloaded first, since once the map is cleared
	// they no longer receive pause, resume or other calls from here.
	for (ZYAGAdZoneImp zone : _zones.values()) {
		zone.stopTimeoutTimer();
		zone.unload();
	}
	_zones.clear();
	_activity = activity;
	try (InputStream in = activity.getAssets().open(SETTINGS_FILE)) {
		// The "\\A" delimiter makes the whole file a single token.
		JSONObject settings = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		serverUrl = settings.getString("server");
		JSONArray zones = settings.getJSONArray("zones");
		for (int i = 0; i < zones.length(); i++) {
			JSONObject zoneJson = zones.getJSONObject(i);
			String name = zoneJson.getString("name");
			ZoneType type = ZoneType.valueOf(zoneJson.getString("type"));
			// Banner zones get the subclass that places the banner view; every other type uses the
			// base zone class.
			ZYAGAdZoneImp zone = type == ZoneType.Banner ? new ZYAGBannerAdZone() : new ZYAGAdZoneImp(type);
			// A missing timeout keeps the zone's default.
			zone.timeout = (float) zoneJson.optDouble("timeout", zone.timeout);
			zone.zoneConfig = new ZYAGAdZoneConfig();
			JSONArray platforms = zoneJson.getJSONArray("platforms");
			for (int j = 0; j < platforms.length(); j++) {
				JSONObject platformJson = platforms.getJSONObject(j);
				ZYAGAdPlatformConfig config = new ZYAGAdPlatformConfig();
				config.zoneName = name;
				config.zoneType = type;
				config.platformId = platformJson.getInt("platformId");
				config.appId = platformJson.getString("appId");
				config.zoneId = platformJson.getString("zoneId");
				config.enable = platformJson.getBoolean("enable");
				config.priority = platformJson.getInt("priority");
				config.percentage = platformJson.getInt("percentage");
				// delay is optional and defaults to 0.
				config.delay = (float) platformJson.optDouble("delay", 0);
				zone.zoneConfig.platformConfigs.add(config);
			}
			zone.setContainerActivity(activity);
			// The zone is added only after all its platforms are read, so a parse error drops the
			// zone being read.
			_zones.put(name, zone);
		}
	} catch (IOException | JSONException e) {
		// Zones fully read before the error stay in the map and are still loaded below.
		getLogger().error("配置读取失败：" + e);
	}
	for (ZYAGAdZoneImp zone : _zones.values()) {
		// Loading starts only after every zone is built.
		zone.loadAd();
	}
}

public ZYAGAdZone getZone(String name) {
	// Null for a name the settings file did not define.
	return _zones.get(name);
}

public void onResume() {
	for (ZYAGAdZoneImp zone : _zones.values()) {
		zone.onResume();
	}
}

public void onPause() {
	for (ZYAGAdZoneImp zone : _zones.values()) {
		zone.onPause();
	}
}

public ZYAGAdPlatform getPlatformById(int platformId) {
	// TouTiao has ID 1 and CommonApi ID 2; any other ID gives null.
	ZYAGAdPlatform[] platforms = {ZYAGAdPlatformTouTiao.instance(), ZYAGAdPlatformCommonApi.instance()};
	for (ZYAGAdPlatform platform : platforms) {
		if (platform.typeId() == platformId) {
			return platform;
		}
	}
	return null;
}

/**
 * Null when the platform ID is unknown, the platform has no adapter class for the zone's type, or
 * the class cannot be instantiated through its no-argument constructor.
 */
public ZYAGAdPlatformAdapter createPlatformAdapter(ZYAGAdPlatformConfig config) {
	ZYAGAdPlatform platform = getPlatformById(config.platformId);
	Class adapterClass = platform == null ? null : platform.getAdapterClass(config.zoneType);
	if (adapterClass == null) {
		return null;
	}
	try {
		ZYAGAdPlatformAdapter adapter = (ZYAGAdPlatformAdapter) adapterClass.newInstance();
		adapter.setConfig(config);
		return adapter;
	} catch (InstantiationException | IllegalAccessException e) {
		getLogger().error(e.toString());
		return null;
	}
}

public void sendAnalyticsEvent(ZYAGAdPlatformConfig config, AnalyticsEventType eventType) {
	// Sends a GET to serverUrl's api/event path with package, version, platform name, zone name
	// and event name; the call is queued on OkHttp's threads and its result is only logged or
	// closed.
	HttpUrl url = HttpUrl.parse(serverUrl).newBuilder()
		.addPathSegments("api/event")
		.addQueryParameter("packagename", ZYAGUtils.getPackageName(_activity))
		.addQueryParameter("version", ZYAGUtils.getVersion(_activity))
		.addQueryParameter("platformName", getPlatformById(config.platformId).analyticsName())
		.addQueryParameter("zoneName", config.zoneName)
		.addQueryParameter("event", eventType.name())
		.build();
	new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
		@Override
		public void onFailure(Call call, IOException e) {
			Log.d("event", "" + e);
		}

		@Override
		public void onResponse(Call call, Response response) throws IOException {
			// Closing releases the connection; the body is not read.
			response.close();
		}
	});
}
}
