package com.calnoto.infoklaszter.kisvasutakapp.location;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * A geographic position as stored in Firebase: latitude and longitude in degrees.
 */
public class Location {
    private Double lat;
    private Double lng;

    /**
     * Needed by Firebase, which creates the object empty and then calls the setters.
     */
    public Location() {
    }

    public Location(Double lat, Double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    /**
     * Converts to the map's coordinate type; both coordinates must be set.
     */
    public LatLng toLatLng() {
        // Both are boxed Doubles, so a null lat or lng throws NullPointerException when unboxed
        // here.
        return new LatLng(lat, lng);
    }
}
