package com.calnoto.infoklaszter.kisvasutakapp.base;

import android.content.Intent;
import android.net.Uri;

import com.calnoto.infoklaszter.kisvasutakapp.location.Location;

public class MapBaseActivity extends BaseActivity {

    protected Location HUNGARY_CENTER = new Location(47.0122582,19.0959911);

    /**
     * Tries to open a Google Maps intent with a specific location as a pin. If location is null, opens google maps without a location
     *
     * @param loc location to mark on the map
     * @param placeName label shown for the pin
     */
    public void openMaps(Location loc, String placeName){
        // With no location, a plain maps URL is opened instead of a pin.
        if(loc == null){
            Intent mapIntent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps"));

            startActivity(mapIntent);
            return;
        }

        Double latitude = loc.getLat();
        Double longitude = loc.getLng();
        // Builds a geo URI that centres on and labels the point; coordinates and name are
        // concatenated without encoding, so a name with URI characters reaches the intent as is.
        Intent geoIntent =
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse("geo:"+ latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + placeName + ")" ));
        // Throws ActivityNotFoundException if no app handles the intent.
        startActivity(geoIntent);
    }
}
