/*
 * A SurfaceView with just the constructor that layout inflation calls, passing context and
 * attributes through unchanged.
 */
package com.telnodex.zyagcommonapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The video ad layout's surface.
 */
public class mySurfaceView extends SurfaceView {

    public mySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
