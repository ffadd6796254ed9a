/*
 * Stand-in for the Facebook SDK (the Facebook app is not here): only the members the app calls.
 */
package com.facebook.share.model;

import android.content.Intent;
import android.net.Uri;

public final class ShareLinkContent extends ShareContent {
    private Uri mContentUrl;
    private String mQuote;

    @Override
    public void putInto(Intent intent) {
        intent.putExtra("content_url", mContentUrl).putExtra("quote", mQuote);
    }

    public static class Builder {
        private final ShareLinkContent mContent = new ShareLinkContent();

        public Builder setContentUrl(Uri contentUrl) {
            mContent.mContentUrl = contentUrl;
            return this;
        }

        public Builder setQuote(String quote) {
            mContent.mQuote = quote;
            return this;
        }

        public ShareLinkContent build() {
            return mContent;
        }
    }
}
