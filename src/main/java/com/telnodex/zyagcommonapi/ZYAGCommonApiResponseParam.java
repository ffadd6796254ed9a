package com.telnodex.zyagcommonapi;

import org.json.JSONObject;

/**
 * The ad the server answered with: its material type, texts, images, link and click reports.
 */
class ZYAGCommonApiResponseParam {

    final JSONObject data;

    ZYAGCommonApiResponseParam(JSONObject data) {
        this.data = data;
    }
}
