/*
 * A zone's platform configs, in the order the settings file lists them.
 */
package com.telnodex.zyadaggregate;

import java.util.ArrayList;

public class ZYAGAdZoneConfig {

public ArrayList<ZYAGAdPlatformConfig> platformConfigs = new ArrayList<>();
}
