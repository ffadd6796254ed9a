/*
 * Shared state of a common-API loader: its symbol, parsed action, resource and reporter, and
 * readiness flags. _activity is static, so every loader and request reads the same Activity.
 * unload keeps the symbol and _hasLoaded.
 */
package com.telnodex.zyagcommonapi;

import android.app.Activity;

abstract class ZYAGCommonApiLoaderImp {

    protected final String _symbol;
    protected final ZYAGCommonApiAdapter _adapter = new ZYAGCommonApiAdapter();
    protected boolean _hasLoaded;
    protected boolean _isReady;
    protected static Activity _activity;
    protected ZYAGCommonApiAction _action;
    protected ZYAGCommonApiResource _resource;
    protected ZYAGCommonApiReporter _reporter;

    ZYAGCommonApiLoaderImp(String symbol) {
        _symbol = symbol;
    }

    public void unload() {
        _isReady = false;
        _action = null;
        _resource = null;
        _reporter = null;
    }
}
