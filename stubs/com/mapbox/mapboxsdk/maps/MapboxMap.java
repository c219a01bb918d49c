// Stand-in for Mapbox's map (its aar needs native GL): keeps its markers and its
// camera (animated or not, applied at once) for getMarkers() and getCamera().
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdate;

import java.util.ArrayList;
import java.util.List;

public class MapboxMap {

    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void clear() {
        markers.clear();
    }

    /**
     * Returns nothing here; Mapbox returns the added Marker.
     */
    public void addMarker(MarkerOptions markerOptions) {
        markers.add(markerOptions);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    /** The markers in the order they were added since the last clear(). */
    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    /** The last camera update, or null before the first. */
    public CameraUpdate getCamera() {
        return camera;
    }
}
