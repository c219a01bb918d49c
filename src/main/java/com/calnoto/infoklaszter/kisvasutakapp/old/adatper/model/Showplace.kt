/*
 * Showplace sets all seven Element properties through its constructor and adds no members, since
 * its class body is empty.
 */
package com.calnoto.infoklaszter.kisvasutakapp.old.adatper.model

class Showplace(
    override var id: String,

    override var mainImage: String,
    override var name: String,
    override var description: String,
    override var location: String,
    override var additionalUrl: String,
    override var additionalImages: String


):Element() {

}
