/*
 * Reads a video ad's material fields from the server's JSON answer on demand. Each getter looks up
 * one key through the inherited text helper, so a key that is missing or JSON null gives null.
 */
package com.telnodex.zyagcommonapi;

import org.json.JSONObject;

class ZYAGCommonApiResourceVideo extends ZYAGCommonApiResource {

    /**
     * Stored as passed in, without a copy, so later changes to the same object show through every
     * getter.
     */
    private final JSONObject _data;

    ZYAGCommonApiResourceVideo(JSONObject data) {
        _data = data;
    }

    String getVideoUrl() {
        return text(_data, "videoUrl");
    }

    String getDesc() {
        return text(_data, "desc");
    }

    String getTitle() {
        return text(_data, "title");
    }

    String getIconUrl() {
        return text(_data, "iconUrl");
    }

    String getEndtitle() {
        return text(_data, "endTitle");
    }

    String getEndimgUrl() {
        return text(_data, "endImgUrl");
    }

    String getEndbutton() {
        return text(_data, "endButton");
    }
}
