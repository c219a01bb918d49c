/*
 * Train adds three nullable string lists to the Element properties that its constructor sets.
 */
package com.calnoto.infoklaszter.kisvasutakapp.old.adatper.model

import java.util.ArrayList

class Train(
    override var id: String,
    override var mainImage: String,
    override var name: String,
    override var description: String,
    override var location: String,
    override var additionalUrl: String,
    override var additionalImages: String,


): Element(){
    /**
     * The constructor sets none of these lists, so each stays null until assigned, and readers
     * must check for null.
     */
    var stations: ArrayList<String>? = null
    var showplaces: ArrayList<String>? = null
    var lodgings: ArrayList<String>? = null

}
