package com.telnodex.zyagcommonapi;

import org.json.JSONObject;

/**
 * An ad's material.
 */
abstract class ZYAGCommonApiResource {

    // a text of the answer, null when it has none
    static String text(JSONObject data, String name) {
        return data.isNull(name) ? null : data.optString(name);
    }
}
