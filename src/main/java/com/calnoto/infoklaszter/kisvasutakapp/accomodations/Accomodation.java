package com.calnoto.infoklaszter.kisvasutakapp.accomodations;

import com.calnoto.infoklaszter.kisvasutakapp.favourites.Favoritable;
import com.calnoto.infoklaszter.kisvasutakapp.location.Location;

/**
 * Data object filled by Firebase from an "accomodations/<trainId>" child. The repository fills the
 * id and the parent (train) id from the keys.
 */
public class Accomodation extends Favoritable {
    /**
     * Firebase needs the implicit no-argument constructor and these public getter and setter
     * pairs; a constructor with arguments and no no-argument one would break the mapping.
     */
    private String parentId;
    private String description;
    /**
     * Null when the accomodation has no known location.
     */
    private Location location;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Callers must test for null before calling toLatLng on it.
     */
    public void setLocation(Location location) {
        this.location = location;
    }
}
