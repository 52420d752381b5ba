/*
 * Stand-in for the map renderer (map.ir SDK on Mapbox; its map view is native OpenGL and cannot draw
 * on the JVM): it keeps what the app gives it, so the screen's logic runs.
 */
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;

public class LocationComponentActivationOptions {
    Style style;
    boolean useDefaultLocationEngine = true;
    LocationComponentOptions locationComponentOptions;

    public static Builder builder(Context context, Style style) {
        Builder builder = new Builder();
        builder.options.style = style;
        return builder;
    }

    public static class Builder {
        private final LocationComponentActivationOptions options = new LocationComponentActivationOptions();

        public Builder useDefaultLocationEngine(boolean useDefaultLocationEngine) {
            options.useDefaultLocationEngine = useDefaultLocationEngine;
            return this;
        }

        public Builder locationComponentOptions(LocationComponentOptions locationComponentOptions) {
            options.locationComponentOptions = locationComponentOptions;
            return this;
        }

        public LocationComponentActivationOptions build() {
            return options;
        }
    }
}
