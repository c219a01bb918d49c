/*
 * User does not extend Element, and every field defaults to null, so it can be built without
 * arguments.
 */
package com.calnoto.infoklaszter.kisvasutakapp.old.adatper.model

import java.util.ArrayList

class User (
    var id: String? = null,
    var username: String? = null,
    var email: String? = null,
    var favouriteTrains: ArrayList<String>? = null,
    var favouriteShowplaces: ArrayList<String>? = null,
    var favouriteLodgings: ArrayList<String>? = null,
)
