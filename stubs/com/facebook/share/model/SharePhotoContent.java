/*
 * Stand-in for the Facebook SDK (the Facebook app is not here): only the members the app calls.
 */
package com.facebook.share.model;

import android.content.Intent;
import android.graphics.Bitmap;

import java.util.ArrayList;

public final class SharePhotoContent extends ShareContent {
    private final ArrayList<Bitmap> mPhotos = new ArrayList<>();

    @Override
    public void putInto(Intent intent) {
        intent.putParcelableArrayListExtra("photos", mPhotos);
    }

    public static class Builder {
        private final SharePhotoContent mContent = new SharePhotoContent();

        public Builder addPhoto(SharePhoto photo) {
            mContent.mPhotos.add(photo.mBitmap);
            return this;
        }

        public SharePhotoContent build() {
            return mContent;
        }
    }
}
