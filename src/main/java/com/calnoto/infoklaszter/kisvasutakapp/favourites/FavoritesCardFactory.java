/*
 * Picks a card factory by the runtime type of a favourite, sending trains, sights and
 * accommodations to their own factories. It returns null when the list view is missing or the item
 * is none of those types, so callers must check the result.
 */
package com.calnoto.infoklaszter.kisvasutakapp.favourites;

import android.util.Log;

import com.calnoto.infoklaszter.kisvasutakapp.accomodations.Accomodation;
import com.calnoto.infoklaszter.kisvasutakapp.accomodations.list.AccomodationCardFactory;
import com.calnoto.infoklaszter.kisvasutakapp.sights.Sight;
import com.calnoto.infoklaszter.kisvasutakapp.sights.list.SightCardFactory;
import com.calnoto.infoklaszter.kisvasutakapp.trains.Train;
import com.calnoto.infoklaszter.kisvasutakapp.trains.list.TrainCardFactory;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.view.MaterialListView;

public class FavoritesCardFactory {

    public static Card createSingleCardFrom(MaterialListView mlv, Favoritable item){
        // The list view is null once the fragment's views are unbound, for example when a
        // favourite finishes loading after the view was destroyed.
        if(mlv == null){
            Log.e("FavouritesCardFavtory", "mlv is null, return null...");
            return null;
        }
        if(item instanceof Train){
            return TrainCardFactory.createSingleCardFrom(mlv, (Train) item);
        }

        if(item instanceof Sight){
            return SightCardFactory.createSingleCardFrom(mlv, (Sight) item);
        }

        if(item instanceof Accomodation){
            return AccomodationCardFactory.createSingleCardFrom(mlv, (Accomodation) item);
        }

        return null;
    }
}
