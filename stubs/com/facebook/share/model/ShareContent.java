/*
 * Stand-in for the Facebook SDK (the Facebook app is not here): only the members the app calls.
 * Content to share, put into the Intent that goes to Facebook.
 */
package com.facebook.share.model;

import android.content.Intent;

public abstract class ShareContent {
    public abstract void putInto(Intent intent);
}
