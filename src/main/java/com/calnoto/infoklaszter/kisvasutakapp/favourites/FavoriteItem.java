/*
 * Record stored for each favourite in the database, holding the item id, the owning train id and
 * the item kind. Serialization sees the kind only as its enum name string, while the excluded enum
 * accessors serve the app's own code.
 */
package com.calnoto.infoklaszter.kisvasutakapp.favourites;

import com.google.firebase.database.Exclude;

public class FavoriteItem {
    /**
     * The constant names are what gets stored, so renaming one stops existing entries from being
     * read back.
     */
    public enum ItemType{
        train,
        sight,
        accommodation
    };

    private String trainId;
    private String itemId;
    private ItemType type;

    public FavoriteItem(){}

    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getType() {
        return type == null ? null : type.name();
    }

    /**
     * A stored name that matches no constant makes valueOf throw IllegalArgumentException; null
     * stays null.
     */
    public void setType(String type) {
        this.type = type == null ? null : ItemType.valueOf(type);
    }

    @Exclude
    public ItemType getTypeAsEnum(){
        return type;
    }

    @Exclude
    public void setTypeAsEnum(ItemType type) {
        this.type = type;
    }
}
