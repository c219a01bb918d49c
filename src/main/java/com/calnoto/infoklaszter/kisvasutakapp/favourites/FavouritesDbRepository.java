/*
 * Keeps the signed-in user's favourites under users/<uid>/favourites in Firebase, with one child
 * per item keyed by the item's id. A listener set up in the constructor mirrors that node into an
 * in-memory list that answers isFavorited. Adds and removes write straight to the database and
 * reach that list only when they come back as a new snapshot. loadFavourites serves screens: on
 * each snapshot it restarts the consumer and resolves every stored entry to a full Train, Sight or
 * Accomodation through the matching repository.
 */
package com.calnoto.infoklaszter.kisvasutakapp.favourites;

import android.support.annotation.NonNull;

import com.calnoto.infoklaszter.kisvasutakapp.accomodations.Accomodation;
import com.calnoto.infoklaszter.kisvasutakapp.accomodations.AccomodationsDbRepository;
import com.calnoto.infoklaszter.kisvasutakapp.sights.Sight;
import com.calnoto.infoklaszter.kisvasutakapp.sights.SightDbRepository;
import com.calnoto.infoklaszter.kisvasutakapp.trains.Train;
import com.calnoto.infoklaszter.kisvasutakapp.trains.TrainDbRepository;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class FavouritesDbRepository {
    /**
     * Created on the first getInstance call and then kept in a static field, so the user id read
     * in the constructor stays fixed from then on.
     */
    private static FavouritesDbRepository instance;

    private DatabaseReference favDbReference;
    /**
     * Cached favourites, replaced as a whole by the constructor's listener on every snapshot.
     */
    private ArrayList<FavoriteItem> favList;
    /**
     * The listener from the latest loadFavourites call, kept so that the next call can detach it.
     */
    private ValueEventListener favouritesListener;

    private FavouritesDbRepository() {
        this.favList = new ArrayList<>();
        // The first getInstance call must come after sign-in, because the path is built from the
        // current user's uid.
        this.favDbReference = FirebaseDatabase.getInstance().getReference().child("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("favourites");

        this.favDbReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                ArrayList<FavoriteItem> favItems = new ArrayList<>();
                for(DataSnapshot ds : dataSnapshot.getChildren()){
                    FavoriteItem favItem = ds.getValue(FavoriteItem.class);
                    favItems.add(favItem);
                }
                favList.clear();
                favList.addAll(favItems);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    public static FavouritesDbRepository getInstance(){
        if(instance == null){
            instance = new FavouritesDbRepository();
        }
        return instance;
    }

    public boolean isFavorited(Favoritable item){
        for(FavoriteItem favItem : favList){
            // Matches on itemId alone, ignoring type and train id. Because entries are keyed by
            // item id, one id can hold only one entry.
            if(favItem.getItemId().equals(item.getId())) return true;
        }
        return false;
    }

    public void removeFromFavorites(Favoritable item) {
        favDbReference.child(item.getId()).removeValue();
    }

    public void addToFavorites(Favoritable item) {

        FavoriteItem favItem = new FavoriteItem();

        // For a train, both ids are the train's own id. For sights and accommodations the train id
        // holds the parent id, which handleLoadedFavoritesItem needs to find the item again.
        if(item instanceof Train){
            Train train = (Train) item;
            favItem.setTrainId(train.getId());
            favItem.setTypeAsEnum(FavoriteItem.ItemType.train);
            favItem.setItemId(train.getId());
        }else if(item instanceof Sight){
            Sight sight = (Sight) item;
            favItem.setTypeAsEnum(FavoriteItem.ItemType.sight);
            favItem.setTrainId(sight.getParentId());
            favItem.setItemId(sight.getId());
        }else if(item instanceof Accomodation){
            Accomodation acc = (Accomodation) item;
            favItem.setTypeAsEnum(FavoriteItem.ItemType.accommodation);
            favItem.setTrainId(acc.getParentId());
            favItem.setItemId(acc.getId());
        }


        // Writing under the item id means adding the same item twice overwrites the entry instead
        // of duplicating it.
        favDbReference.child(item.getId()).setValue(favItem);
    }

    /**
     * Registers a permanent listener in place of the previous call's; every change clears the
     * consumer and re-adds all items.
     */
    public void loadFavourites(final FavoritesLoadingListener favoritesLoadingListener){
        // Detaching first keeps at most one loading listener attached, so an earlier consumer
        // stops receiving callbacks.
        if(favouritesListener != null) favDbReference.removeEventListener(favouritesListener);
        favouritesListener = favDbReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each snapshot holds the whole favourites node rather than a delta, so the
                // consumer is told to start over before any items arrive.
                favoritesLoadingListener.onLoadingStarted();
                ArrayList<FavoriteItem> newFavList = new ArrayList<>();

                for(DataSnapshot dataSnapshotChild: dataSnapshot.getChildren()){
                    FavoriteItem element = dataSnapshotChild.getValue(FavoriteItem.class);
                    newFavList.add(element);
                }

                handleLoadedFavoritesItem(newFavList ,favoritesLoadingListener);


            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    /**
     * Dispatches each entry by its stored kind: trains load by train id alone, sights and
     * accommodations by train id plus item id. Items reach the consumer one at a time, in the
     * order the lookup callbacks fire.
     */
    public void handleLoadedFavoritesItem(ArrayList<FavoriteItem> newFavList, final FavoritesLoadingListener favoritesLoadingListener){
        for(FavoriteItem favItem : newFavList){
            if(favItem.getTypeAsEnum().equals(FavoriteItem.ItemType.train)){
                TrainDbRepository.getInstance().loadTrainById(favItem.getTrainId(), new TrainDbRepository.DbItemLoadingListener() {
                    @Override
                    public void onItemLoaded(Train train) {
                        favoritesLoadingListener.addSingleFavoriteableItem(train);
                    }
                });

            }else if(favItem.getTypeAsEnum().equals(FavoriteItem.ItemType.sight)) {
                SightDbRepository.getInstance().loadSightById(favItem.getTrainId(), favItem.getItemId(), new SightDbRepository.DbItemLoadingListener() {
                    @Override
                    public void onItemLoaded(Sight sight) {
                        favoritesLoadingListener.addSingleFavoriteableItem(sight);
                    }
                });
            }
            else if(favItem.getTypeAsEnum().equals(FavoriteItem.ItemType.accommodation)){
                AccomodationsDbRepository.getInstance().loadAccomodationById(favItem.getTrainId(), favItem.getItemId(), new AccomodationsDbRepository.DbItemLoadingListener() {
                    @Override
                    public void onItemLoaded(Accomodation accomodation) {
                        favoritesLoadingListener.addSingleFavoriteableItem(accomodation);
                    }
                });
            }
        }
    }

    /**
     * onLoadingStarted signals a fresh snapshot whose items replace earlier ones;
     * addSingleFavoriteableItem then follows once for each resolved item.
     */
    public interface FavoritesLoadingListener{
        void onLoadingStarted();
        void addSingleFavoriteableItem(Favoritable item);
    }
}
