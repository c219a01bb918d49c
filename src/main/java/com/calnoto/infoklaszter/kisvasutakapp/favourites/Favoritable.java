package com.calnoto.infoklaszter.kisvasutakapp.favourites;

/**
 * Base of every item that can be added to the favourites: trains, sights and accomodations.
 * Filled by Firebase through its bean properties; the id is the key of the item's node.
 */
public abstract class Favoritable {
    /**
     * Not read from the node's fields; set from the node's key.
     */
    private String id;
    private String name;
    private String imgUrl;

    /**
     * Kept for Firebase, which builds every subclass through a no-argument constructor.
     */
    public Favoritable() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
