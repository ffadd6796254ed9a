/*
 * One platform's settings within a zone, filled from a platform entry by ZYAdAggregate.init.
 */
package com.telnodex.zyadaggregate;

public class ZYAGAdPlatformConfig {

public int platformId;
public String zoneName;
public ZYAdAggregate.ZoneType zoneType;
public String appId;
public String zoneId;
public boolean enable;
public int priority;
public int percentage;
// 横幅刷新间隔（秒）
public float delay;
}
