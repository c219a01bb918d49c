// Stand-in for the Mapbox Maps SDK (its aar needs native GL): nothing to initialise.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {

    private static final Mapbox INSTANCE = new Mapbox();

    /** The token is not used. */
    public static Mapbox getInstance(Context context, String accessToken) {
        return INSTANCE;
    }
}
