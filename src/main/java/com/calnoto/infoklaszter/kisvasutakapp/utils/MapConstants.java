package com.calnoto.infoklaszter.kisvasutakapp.utils;

/**
 * Map zoom levels, increasing from 1 for the widest view to 20 for the closest.
 */
public class MapConstants {

    public static final float ZOOM_WORLD = 1;
    public static final float ZOOM_CONTINENT = 5;
    public static final float ZOOM_CITY = 10;
    public static final float ZOOM_STREET = 15;
    public static final float ZOOM_BUILDING = 20;


}
