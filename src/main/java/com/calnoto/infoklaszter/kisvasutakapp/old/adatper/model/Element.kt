/*
 * Declares the mutable string properties that the item classes Lodging, Showplace and Train
 * override through their constructors.
 */
package com.calnoto.infoklaszter.kisvasutakapp.old.adatper.model

abstract class Element{
    abstract var id: String
    abstract var mainImage: String
    abstract var name: String
    abstract var description: String
    abstract var location: String
    abstract var additionalUrl: String
    abstract var additionalImages: String
}
