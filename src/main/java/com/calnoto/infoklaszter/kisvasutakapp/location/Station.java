package com.calnoto.infoklaszter.kisvasutakapp.location;

/**
 * One station of a train's line, as stored in the train's "stations" list.
 */
public class Station {
    private String name;
    /**
     * Null when the station's position is unknown; such a station gets no map marker.
     */
    private Location location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Callers must test for null before calling toLatLng on it.
     */
    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
