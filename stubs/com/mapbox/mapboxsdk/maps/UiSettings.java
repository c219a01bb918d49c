// Stand-in for Mapbox's gesture settings (its aar needs native GL).
package com.mapbox.mapboxsdk.maps;

public class UiSettings {

    private boolean otherGestures = true;
    private boolean rotateGestures = true;

    public void setAllGesturesEnabled(boolean enabled) {
        otherGestures = enabled;
        rotateGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGestures;
    }

    /** True only while every gesture, rotation included, is enabled. */
    public boolean areAllGesturesEnabled() {
        return otherGestures && rotateGestures;
    }
}
