/*
 * Holds the click report URLs from the server's clickReports array, an absent array becoming
 * empty. onClick sends a GET to each entry with the click point added as x and y, so an entry
 * whose query is id=7 clicked at (120, 340) gets id=7&x=120&y=340. Calls are queued and not
 * awaited.
 */
package com.telnodex.zyagcommonapi;

import android.graphics.Point;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * Sends the ad's click reports, with the click's point.
 */
class ZYAGCommonApiReporter {

    private final JSONArray _clickReports;

    ZYAGCommonApiReporter(JSONArray clickReports) {
        _clickReports = clickReports == null ? new JSONArray() : clickReports;
    }

    void onClick(Point point, ZYAGCommonApiLoaderImp loader) {
        OkHttpClient client = new OkHttpClient();
        for (int i = 0; i < _clickReports.length(); i++) {
            HttpUrl url = HttpUrl.parse(_clickReports.optString(i));
            // Entries that are not valid HTTP URLs are skipped.
            if (url == null) {
                continue;
            }
            url = url.newBuilder()
                    .addQueryParameter("x", String.valueOf(point.x))
                    .addQueryParameter("y", String.valueOf(point.y))
                    .build();
            client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("ZYAGCommonApiReporter", "" + e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Closed without reading so the connection is released.
                    response.close();
                }
            });
        }
    }
}
