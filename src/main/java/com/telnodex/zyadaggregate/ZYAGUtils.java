/*
 * Small Android helpers: package name and version name for the ad server's requests, URL decoding
 * and the device ID.
 */
package com.telnodex.zyadaggregate;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ZYAGUtils {

public static String getPackageName(Context context) {
	return context.getPackageName();
}

public static String getVersion(Context context) {
	try {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	} catch (PackageManager.NameNotFoundException e) {
		// A package that cannot be found yields an empty version.
		return "";
	}
}

public static String decodeURI(String uri) {
	try {
		return URLDecoder.decode(uri, "UTF-8");
	} catch (UnsupportedEncodingException | IllegalArgumentException e) {
		// A malformed escape such as "%zz" makes URLDecoder throw, so the input comes back
		// undecoded; otherwise "a+b%20c" decodes to "a b c".
		return uri;
	}
}

// 设备号，系统拒绝时为空
public static String getIMEI(Context context) {
	try {
		String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		// A null device ID is also turned into an empty string.
		return imei == null ? "" : imei;
	} catch (SecurityException e) {
		return "";
	}
}
}
