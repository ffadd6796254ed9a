/*
 * Stand-in for the Facebook SDK (the Facebook app is not here): only the members the app calls.
 * show starts Facebook's share screen for a result; the result that comes back through the
 * CallbackManager reaches the registered callback: OK is success, cancelled is cancel, and a
 * result carrying an error message is an error.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    public static final String EXTRA_ERROR = "error_message";
    private final Activity mActivity;
    private int mRequestCode;

    public ShareDialog(Activity activity) {
        mActivity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback, int requestCode) {
        mRequestCode = requestCode;
        ((CallbackManagerImpl) callbackManager).registerCallback(requestCode, (resultCode, data) -> {
            if (data != null && data.hasExtra(EXTRA_ERROR)) {
                callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
            } else if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result());
            } else {
                callback.onCancel();
            }
        });
    }

    public void show(ShareContent content) {
        Intent intent = new Intent("com.facebook.SHARE").setPackage(LoginManager.FACEBOOK_PACKAGE);
        content.putInto(intent);
        mActivity.startActivityForResult(intent, mRequestCode);
    }
}
