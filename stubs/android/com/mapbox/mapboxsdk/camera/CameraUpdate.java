/*
 * Stand-in for the map renderer (map.ir SDK on Mapbox; its map view is native OpenGL and cannot draw
 * on the JVM): it keeps what the app gives it, so the screen's logic runs.
 */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
