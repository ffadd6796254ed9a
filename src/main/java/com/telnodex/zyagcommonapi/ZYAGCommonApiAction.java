package com.telnodex.zyagcommonapi;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;

/**
 * What a click on the ad does: opens the ad's link.
 */
class ZYAGCommonApiAction {

    private final String _link;

    ZYAGCommonApiAction(String link) {
        _link = link;
    }

    void onClick(Point point, ZYAGCommonApiLoaderImp loader) {
        if (_link != null) {
            ZYAGCommonApiLoaderImp._activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(_link)));
        }
    }
}
