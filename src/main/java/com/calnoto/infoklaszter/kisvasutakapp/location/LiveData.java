package com.calnoto.infoklaszter.kisvasutakapp.location;

/**
 * The live position of one running train, a child of "live_data/<trainId>".
 */
public class LiveData {
    /**
     * Null while the train's position is unknown.
     */
    private Location location;

    public Location getLocation() {
        return location;
    }

    /**
     * Firebase builds this through the implicit no-argument constructor.
     */
    public void setLocation(Location location) {
        this.location = location;
    }
}
