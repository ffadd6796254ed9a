/*
 * Stand-in for the Facebook SDK (the Facebook app is not here): only the members the app calls.
 */
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {
    Bitmap mBitmap;

    public static class Builder {
        private final SharePhoto mPhoto = new SharePhoto();

        public Builder setBitmap(Bitmap bitmap) {
            mPhoto.mBitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            return mPhoto;
        }
    }
}
