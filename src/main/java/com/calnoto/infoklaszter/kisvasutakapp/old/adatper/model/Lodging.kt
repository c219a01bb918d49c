/*
 * Lodging sets all seven Element properties through its constructor and adds no fields or behavior
 * of its own.
 */
package com.calnoto.infoklaszter.kisvasutakapp.old.adatper.model

class Lodging(
    override var id: String,
    override var mainImage: String,
    override var name: String,
    override var description: String,
    override var location: String,
    override var additionalUrl: String,
    override var additionalImages: String,


    ):Element()
