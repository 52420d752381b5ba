/*
 * Loads a list of records from a backend endpoint, puts a marker for each one on a map.ir map, and
 * lets the user step through the records that match a search text. onCreate sends the POST
 * request. The response handler fills parallel string arrays and only then asks for the map. The
 * style callback then turns on location tracking, adds the markers and wires the search button.
 * Location fixes come from a separate LocationEngine whose callback writes lastKnowLatLng and
 * samplePoint and pushes each fix into the map's LocationComponent.
 */
package com.example.itfcnew;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.android.core.permissions.PermissionsListener;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.LocationComponentOptions;
import com.mapbox.mapboxsdk.location.OnLocationClickListener;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;

import ir.map.sdk_map.maps.MapView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mapmorabi extends AppCompatActivity {
    /**
     * Parallel arrays filled by seluser: index i in each array comes from the same JSON record i,
     * so all seven always have the same length.
     */
    String[] id_2, morabiname, tozihat, bashghah, icon, lat, lang;
    /**
     * The endpoint seluser posts to; the response must be a JSON array of objects.
     */
    public static final String SEL_LOCATION = "https://backend.example/itfc/sellocation.php";
    /**
     * Opened in onCreate; dismissdialog is called at the start of both the success and error
     * listeners in seluser.
     */
    Dialog loadingdialog;
    MapView mapView;
    JSONArray jsonArray;
    JSONObject jsonObject;
    LatLng samplePoint;
    EditText search;
    ImageButton btnsearch;
    /**
     * Search cursor. pos is the record index where the next scan resumes, findloc counts the
     * matches found when a pass starts, and checkend counts the matches already visited.
     */
    Integer pos = 0, findloc = 0, checkend = 0;
    /**
     * Null until onMapReady runs, so enableLocationComponent, addMarker and the zoom helpers may
     * only be called from the style-loaded path or later.
     */
    MapboxMap map;
    /**
     * Set in onStyleLoaded before enableLocationComponent runs, because the activation options are
     * built from this style.
     */
    Style mapStyle;
    /**
     * Set to "1" inside the parse loop, so an empty JSON array leaves it "0" and onStyleLoaded
     * shows the load-failure toast instead of markers.
     */
    String ok = "0";
    /**
     * Holds only the most recently added marker, so removeMarker removes that one and leaves the
     * others on the map.
     */
    Marker myMarker = null;
    LatLng lastKnowLatLng = null;
    private LocationEngine locationEngine;
    /**
     * Requested update interval of 1 s for the location engine.
     */
    private long DEFAULT_INTERVAL_IN_MILLISECONDS = 1000L;
    /**
     * Maximum batching delay: 1000 × 5 = 5000 ms.
     */
    private long DEFAULT_MAX_WAIT_TIME = 1000L * 5;
    /**
     * Created once with the activity; the same instance is passed to requestLocationUpdates and
     * removeLocationUpdates, so the removal in onDestroy matches the registration.
     */
    private Mapmorabi.MyLocationCallback callback = new Mapmorabi.MyLocationCallback(this);
    /**
     * Only assigned when permissions were missing; onRequestPermissionsResult forwards results to
     * it if it is non-null.
     */
    private PermissionsManager permissionsManager;

    /**
     * With location permission granted, it styles and activates the map's location component and
     * starts the location engine. Without it, it asks for permission and calls itself again once
     * the user grants it. It needs map and mapStyle to be set already.
     */
    private void enableLocationComponent() {
        if (PermissionsManager.areLocationPermissionsGranted(this)) {

            LocationComponentOptions customLocationComponentOptions = LocationComponentOptions.builder(this)
                    .elevation(5)
                    .accuracyAlpha(.6f)
                    .accuracyColor(Color.RED)
                    .build();

            LocationComponent locationComponent = map.getLocationComponent();
            // The default engine is turned off, so the component moves only when
            // MyLocationCallback calls forceLocationUpdate with fixes from the engine started in
            // initLocationEngine.
            LocationComponentActivationOptions locationComponentActivationOptions =
                    LocationComponentActivationOptions.builder(this, mapStyle)
                            .useDefaultLocationEngine(false)
                            .locationComponentOptions(customLocationComponentOptions)
                            .build();

            locationComponent.activateLocationComponent(locationComponentActivationOptions);
            locationComponent.setLocationComponentEnabled(true);
            // TRACKING keeps the camera on the user's fix as it arrives; COMPASS also draws the
            // bearing.
            locationComponent.setCameraMode(CameraMode.TRACKING);
            locationComponent.setRenderMode(RenderMode.COMPASS);

            // Runs after activation so that the first fix the callback forwards finds an activated
            // component.
            initLocationEngine();
            // Add the location icon click listener
            locationComponent.addOnLocationClickListener(new OnLocationClickListener() {
                @Override
                public void onLocationComponentClick() {

                }
            });

        } else {
            permissionsManager = new PermissionsManager(new PermissionsListener() {
                @Override
                public void onExplanationNeeded(List<String> permissionsToExplain) {
                }

                @Override
                public void onPermissionResult(boolean granted) {
                    if (granted) {
                        // Runs the granted branch now that the permission exists; a denial only
                        // shows a toast, and the component stays off.
                        enableLocationComponent();
                    } else {
                        Toast.makeText(Mapmorabi.this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // The answer comes back through onRequestPermissionsResult, which must pass it to
            // permissionsManager for onPermissionResult to fire.
            permissionsManager.requestLocationPermissions(this);
        }
    }

    @SuppressWarnings({"MissingPermission"})
    private void initLocationEngine() {
        // Lets the library pick the engine available on the device.
        locationEngine = LocationEngineProvider.getBestLocationEngine(this);

        LocationEngineRequest request = new LocationEngineRequest.Builder(DEFAULT_INTERVAL_IN_MILLISECONDS)
                .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                .setMaxWaitTime(DEFAULT_MAX_WAIT_TIME).build();

        // Updates are delivered on the main looper, so the callback can touch the map and show
        // toasts directly.
        locationEngine.requestLocationUpdates(request, callback, getMainLooper());
        // Asks for the cached fix as well, so a position can arrive before the first periodic
        // update.
        locationEngine.getLastLocation(callback);
    }

    /**
     * Receives fixes from the engine. It stores them on the activity and feeds them to the
     * location component.
     */
    public class MyLocationCallback implements LocationEngineCallback<LocationEngineResult> {

        private final WeakReference<Mapmorabi> activityWeakReference;

        MyLocationCallback(Mapmorabi activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(LocationEngineResult result) {
            // get() returns null once the activity has been garbage-collected; in that case the
            // result is dropped.
            Mapmorabi activity = activityWeakReference.get();

            if (activity != null) {
                Location location = result.getLastLocation();

                // A result can carry no location; it is ignored and the previous values are kept.
                if (location == null) {
                    return;
                }

                activity.lastKnowLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                // samplePoint is only set here. The map zooms to it when the markers are placed, if a
                // fix has come by then.
                samplePoint = new LatLng(location.getLatitude(), location.getLongitude());

                // Pass the new location to the Maps SDK's LocationComponent
                if (activity.map != null && result.getLastLocation() != null) {
                    // Needed because the component's own engine is off; without this call the blue
                    // dot and tracking camera never move.
                    activity.map.getLocationComponent().forceLocationUpdate(result.getLastLocation());
                }
            }
        }

        @Override
        public void onFailure(@NonNull Exception exception) {
            // A failure is logged and shown as a short toast; the previous position fields stay
            // unchanged.
            Log.d("LocationChangeActivity", exception.getLocalizedMessage());
            Mapmorabi activity = activityWeakReference.get();
            if (activity != null) {
                Toast.makeText(activity, exception.getLocalizedMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mapmorabi);
        mapView = findViewById(R.id.map_view);
        search = findViewById(R.id.search);
        btnsearch = findViewById(R.id.btnsearch);
        // The MapView must get its lifecycle calls from the activity, starting with onCreate and
        // mirrored by onStart through onDestroy below.
        mapView.onCreate(savedInstanceState);
        loadingdialog = new Dialog(Mapmorabi.this);
        mapView.onCreate(savedInstanceState);

        loadingdialog.startLoadingdialog();
        try {
            // Starts the whole chain: request, parse, map setup, markers and search, all run from
            // its callbacks.
            seluser();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }
    private void zoomToSpecificLocation(LatLng location) {
        // Zoom 10 shows a wide area around the point; the move is animated.
        double zoomLevel = 10.0;
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoomLevel));
    }

    private void zoomToSpecificLocation2(LatLng location) {
        // Zoom 16 shows a close, street-level view; used for the user's fix and for each search
        // hit.
        double zoomLevel = 16.0;
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoomLevel));
    }

    /**
     * Downloads the icon with Glide and adds the marker only when the bitmap is ready. Markers
     * therefore appear in the order their downloads finish, which need not be array order. If a
     * load never completes, that record gets no marker.
     */
    private void addMarker(
            final LatLng position, String title, String subtitle,
            String iconurl) {
        IconFactory iconFactory = IconFactory.getInstance(this);

        Glide.with(this)
                .asBitmap()
                .load(iconurl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap icn, @Nullable Transition<? super Bitmap> transition) {
                        int h = 120; // height in pixels
                        int w = 120; // width in pixels
                        // Every icon is forced to 120×120 px whatever its source size; the false
                        // flag skips bilinear filtering.
                        Bitmap scaled = Bitmap.createScaledBitmap(icn, w, h, false);
                        final Icon icon = iconFactory.fromBitmap(scaled);
                        // Overwrites myMarker each time, so after all loads it is whichever marker
                        // finished last.
                        myMarker = map.addMarker(
                                new MarkerOptions()
                                        .position(position)
                                        .title(title)
                                        .snippet(subtitle)
                                        .icon(icon)
                        );
                    }
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });


    }

    private void removeMarker() {
        if (myMarker != null)
            map.removeMarker(myMarker);
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Stops the engine updates before the MapView is torn down, so no fix is pushed into a
     * destroyed map.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationEngine != null) {
            locationEngine.removeLocationUpdates(callback);
        }
        mapView.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to permissionsManager, which triggers its listener in
        // enableLocationComponent.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionsManager != null) {
            permissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Sends the POST request on a new Volley queue. On success it parses the array, then sets up
     * the map, markers and search. On error it shows a server-error toast. The loading dialog is
     * dismissed in both cases.
     */
    public void seluser() throws JSONException {

        StringRequest request = new StringRequest(Request.Method.POST, SEL_LOCATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingdialog.dismissdialog();
                try {

                    // A non-array body or any missing key throws here. The catch below then skips
                    // the map setup and tells the user.
                    jsonArray = new JSONArray(response);
                    // Every array is sized from the same jsonArray.length(), so their indices line
                    // up.
                    id_2 = new String[jsonArray.length()];
                    tozihat = new String[jsonArray.length()];
                    morabiname = new String[jsonArray.length()];
                    bashghah = new String[jsonArray.length()];
                    lat = new String[jsonArray.length()];
                    lang = new String[jsonArray.length()];
                    icon = new String[jsonArray.length()];

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        id_2[i] = jsonObject.getString("id");
                        tozihat[i] = jsonObject.getString("tozihat");
                        morabiname[i] = jsonObject.getString("morabiname");
                        bashghah[i] = jsonObject.getString("bashghah");
                        lat[i] = jsonObject.getString("lat");
                        lang[i] = jsonObject.getString("lang");
                        icon[i] = jsonObject.getString("icon");

                        // Any non-empty array that parses fully leaves ok as "1".
                        ok = "1";


                    }

                    // The map is only requested after the arrays are filled, so the style callback
                    // can read them; a parse failure skips the map setup entirely.
                    mapView.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(@NonNull MapboxMap mapboxMap) {
                            map = mapboxMap;

                            map.setStyle(
                                    new Style.Builder().fromUri("https://map.ir/vector/styles/main/main_mobile_style.json"),
                                    new Style.OnStyleLoaded() {
                                        @Override
                                        public void onStyleLoaded(@NonNull Style style) {
                                            mapStyle = style;
                                            // Must follow mapStyle = style, because the activation
                                            // options are built from mapStyle.
                                            enableLocationComponent();
                                            if (ok == "0") {
                                                Toast.makeText(Mapmorabi.this, "به علت مشکلات اینترنت اطلاعات بارگذاری نشد لطفا مجدد وارد صفحه شوید", Toast.LENGTH_SHORT).show();
                                            } else {
                                                // Without a fix yet, the location tracking moves the camera once one arrives.
                                                if (samplePoint != null) {
                                                    zoomToSpecificLocation2(samplePoint);
                                                }
                                                // lat and lang must hold decimal strings for
                                                // Double.parseDouble; each record becomes one marker
                                                // titled with morabiname and with tozihat as its
                                                // snippet.
                                                for (int i = 0; i < lang.length; i++) {
                                                    addMarker(new LatLng(Double.parseDouble(lat[i]), Double.parseDouble(lang[i])), morabiname[i], tozihat[i], icon[i]);
                                                }
                                                // The search button has no click listener until the
                                                // camera first moves; each later move sets a new
                                                // listener, which replaces the previous one.
                                                map.addOnCameraMoveListener(new MapboxMap.OnCameraMoveListener() {
                                                    @Override
                                                    public void onCameraMove() {
                                                        btnsearch.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                // At the start of a pass, it counts matches in
                                                                // morabiname or bashghah. The count is taken only
                                                                // when findloc is 0, so editing the text during a
                                                                // pass keeps the old count.
                                                                if (findloc == 0) {
                                                                    android.app.Dialog dialog = new android.app.Dialog(Mapmorabi.this);
                                                                    dialog.setContentView(R.layout.dialog);
                                                                    dialog.show();

                                                                    for (int i = 0; i < lang.length; i++) {
                                                                        if (morabiname[i].contains(search.getText().toString()) || bashghah[i].contains(search.getText().toString())) {
                                                                            findloc = findloc + 1;
                                                                        }
                                                                    }
                                                                }
                                                                // When every counted match has been shown, the
                                                                // cursor resets and the user is told the list ended;
                                                                // the scan below then starts again from record 0.
                                                                // For example, with hits at records 0 and 2: click 1
                                                                // shows 0, click 2 shows 2, and click 3 resets and
                                                                // shows 0 again.
                                                                if (checkend.intValue() == findloc.intValue()) {
                                                                    pos = 0;
                                                                    findloc = 0;
                                                                    checkend = 0;
                                                                    Toast.makeText(Mapmorabi.this, "لیست جستجو پایان یافت", Toast.LENGTH_SHORT).show();
                                                                }
                                                                // Moves to the first match at or after pos. If
                                                                // nothing matches, findloc stays 0, so each click
                                                                // shows the dialog and the end toast.
                                                                for (int i = pos; i < lang.length; i++) {
                                                                    if (morabiname[i].contains(search.getText().toString()) || bashghah[i].contains(search.getText().toString())) {
                                                                        LatLng samplePoint2 = new LatLng(Double.parseDouble(lat[i]), Double.parseDouble(lang[i]));
                                                                        zoomToSpecificLocation2(samplePoint2);

                                                                        // The next click resumes after this record, and
                                                                        // checkend records one more visited hit.
                                                                        pos = i + 1;
                                                                        checkend = checkend + 1;
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        }
                                    });
                        }
                    });
                } catch (JSONException e) {
                    // Bad JSON or a missing key lands here; the arrays may be partly filled and no
                    // map setup has run.
                    e.printStackTrace();
                    Toast.makeText(Mapmorabi.this, "به علت مشکلات اینترنت اطلاعات بارگذاری نشد لطفا مجدد وارد صفحه شوید", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingdialog.dismissdialog();
                // Any Volley error, such as a timeout or an HTTP error status, ends here after the
                // loading dialog is dismissed.
                Toast.makeText(Mapmorabi.this, "خطای سمت سرور با شتبانی تماس بگیرید", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {


                // The POST carries no form fields.
                HashMap<String, String> data = new HashMap<String, String>();

                return data;
            }

        };

        RequestQueue queue = Volley.newRequestQueue(Mapmorabi.this);
        // Each call creates its own queue and stops it once its one request has finished.
        queue.addRequestFinishedListener(finished -> queue.stop());
        queue.add(request);
    }
}
