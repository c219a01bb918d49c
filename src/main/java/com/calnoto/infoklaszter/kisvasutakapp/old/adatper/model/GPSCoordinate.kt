/*
 * Holds only a nullable id, which stays null when omitted.
 */
package com.calnoto.infoklaszter.kisvasutakapp.old.adatper.model

class GPSCoordinate(

    var id: String? = null

)
