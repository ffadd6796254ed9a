/*
 * Stand-in for the Facebook SDK (the Facebook app is not here): only the members the app calls.
 * Login starts Facebook's login screen for a result.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static final int LOGIN_REQUEST_CODE = 0xface;
    private static LoginManager sInstance;

    public static LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.LOGIN").setPackage(FACEBOOK_PACKAGE)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }
}
