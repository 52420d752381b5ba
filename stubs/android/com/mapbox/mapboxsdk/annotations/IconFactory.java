/*
 * Stand-in for the map renderer (map.ir SDK on Mapbox; its map view is native OpenGL and cannot draw
 * on the JVM): it keeps what the app gives it, so the screen's logic runs.
 */
package com.mapbox.mapboxsdk.annotations;

import android.content.Context;
import android.graphics.Bitmap;

public final class IconFactory {
    private static final IconFactory instance = new IconFactory();

    public static IconFactory getInstance(Context context) {
        return instance;
    }

    public Icon fromBitmap(Bitmap bitmap) {
        return new Icon(bitmap);
    }
}
