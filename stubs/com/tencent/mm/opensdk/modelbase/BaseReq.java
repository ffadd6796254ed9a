/*
 * Stand-in for the WeChat OpenSDK (the WeChat app is not here): only the members the app calls.
 * A request: its fields travel to WeChat in an Intent's extras.
 */
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public static final String KEY_TYPE = "wx_type";
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putString("wx_transaction", transaction);
    }
}
