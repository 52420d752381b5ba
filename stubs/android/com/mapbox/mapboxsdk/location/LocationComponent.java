/*
 * Stand-in for the map renderer (map.ir SDK on Mapbox; its map view is native OpenGL and cannot draw
 * on the JVM): it keeps what the app gives it, so the screen's logic runs.
 */
package com.mapbox.mapboxsdk.location;

import android.location.Location;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

/** The user's position on the map: in tracking mode each location update moves the camera to it. */
public class LocationComponent {
    private final MapboxMap map;
    private final List<OnLocationClickListener> clickListeners = new ArrayList<>();
    private boolean activated, enabled;
    private int cameraMode = CameraMode.NONE, renderMode = RenderMode.NORMAL;
    private Location lastLocation;

    public LocationComponent(MapboxMap map) {
        this.map = map;
    }

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        activated = true;
    }

    public void setLocationComponentEnabled(boolean enabled) {
        if (!activated) {
            throw new IllegalStateException("activateLocationComponent() first");
        }
        this.enabled = enabled;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void addOnLocationClickListener(OnLocationClickListener listener) {
        clickListeners.add(listener);
    }

    public void forceLocationUpdate(Location location) {
        lastLocation = location;
        if (enabled && cameraMode == CameraMode.TRACKING) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()),
                    map.getCameraPosition().zoom));
        }
    }

    public Location getLastKnownLocation() {
        return lastLocation;
    }
}
