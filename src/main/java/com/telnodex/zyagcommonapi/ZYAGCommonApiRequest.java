/*
 * request sends a GET to serverUrl's api/ad path with the symbol, the zone type name, package name
 * and version, and calls back with either an error text or the response's data object. OkHttp
 * answers on its own threads, so each answer is posted to the main looper before the callback
 * runs. Package details come from the Activity shared by all loaders.
 */
package com.telnodex.zyagcommonapi;

import android.os.Handler;
import android.os.Looper;

import com.telnodex.zyadaggregate.ZYAGUtils;
import com.telnodex.zyadaggregate.ZYAdAggregate;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the ad server (api/ad) for an ad and answers on the main thread: an error, or the ad.
 */
class ZYAGCommonApiRequest {

    interface Callback {
        void callback(String error, ZYAGCommonApiResponseParam param);
    }

    private final Handler _mainHandler = new Handler(Looper.getMainLooper());

    void request(ZYAGCommonApiLoaderImp loader, ZYAGCommonApiRequestParam param, final Callback callback) {
        HttpUrl url = HttpUrl.parse(ZYAdAggregate.instance().serverUrl).newBuilder()
                .addPathSegments("api/ad")
                .addQueryParameter("symbol", param.symbol)
                .addQueryParameter("type", param.zoneType.name())
                .addQueryParameter("packagename", ZYAGUtils.getPackageName(ZYAGCommonApiLoaderImp._activity))
                .addQueryParameter("version", ZYAGUtils.getVersion(ZYAGCommonApiLoaderImp._activity))
                .build();
        new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(callback, "" + e, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body; reading it before the status check closes
                // the response on the error path too.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    // Any non-2xx status, such as 404, becomes "HTTP 404".
                    answer(callback, "HTTP " + response.code(), null);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body);
                    // A body code other than 0 is a refusal: {"code":0,"data":{…}} succeeds,
                    // {"code":3,"msg":"no fill"} fails with "no fill", and a body without code
                    // counts as -1 and fails with its msg, or "error" when msg is absent.
                    if (json.optInt("code", -1) != 0) {
                        answer(callback, json.optString("msg", "error"), null);
                    } else {
                        // A missing or non-object data field throws JSONException and fails below.
                        answer(callback, null, new ZYAGCommonApiResponseParam(json.getJSONObject("data")));
                    }
                } catch (JSONException e) {
                    answer(callback, "" + e, null);
                }
            }
        });
    }

    private void answer(final Callback callback, final String error, final ZYAGCommonApiResponseParam param) {
        _mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.callback(error, param);
            }
        });
    }
}
