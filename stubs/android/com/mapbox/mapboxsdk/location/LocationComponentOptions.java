/*
 * Stand-in for the map renderer (map.ir SDK on Mapbox; its map view is native OpenGL and cannot draw
 * on the JVM): it keeps what the app gives it, so the screen's logic runs.
 */
package com.mapbox.mapboxsdk.location;

import android.content.Context;

public class LocationComponentOptions {
    float elevation, accuracyAlpha;
    int accuracyColor;

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final LocationComponentOptions options = new LocationComponentOptions();

        public Builder elevation(float elevation) {
            options.elevation = elevation;
            return this;
        }

        public Builder accuracyAlpha(float accuracyAlpha) {
            options.accuracyAlpha = accuracyAlpha;
            return this;
        }

        public Builder accuracyColor(int accuracyColor) {
            options.accuracyColor = accuracyColor;
            return this;
        }

        public LocationComponentOptions build() {
            return options;
        }
    }
}
