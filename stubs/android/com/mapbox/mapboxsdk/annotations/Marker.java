/*
 * Stand-in for the map renderer (map.ir SDK on Mapbox; its map view is native OpenGL and cannot draw
 * on the JVM): it keeps what the app gives it, so the screen's logic runs.
 */
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Marker {
    final LatLng position;
    final String title, snippet;
    final Icon icon;

    Marker(LatLng position, String title, String snippet, Icon icon) {
        this.position = position;
        this.title = title;
        this.snippet = snippet;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public Icon getIcon() {
        return icon;
    }
}
