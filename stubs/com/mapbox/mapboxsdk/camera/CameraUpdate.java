// Stand-in for Mapbox's camera update (its aar needs native GL): a target and zoom,
// or bounds to fit; the other fields are null.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public class CameraUpdate {

    private final LatLng target;
    private final Double zoom;
    private final LatLngBounds bounds;

    CameraUpdate(LatLng target, Double zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    public LatLng getTarget() {
        return target;
    }

    public Double getZoom() {
        return zoom;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }
}
