/*
 * Screen listing the user's favourites as cards. Once ButterKnife has bound the list view, it
 * registers a loading listener with FavouritesDbRepository. That listener empties the list when a
 * new snapshot starts and appends one card, built by FavoritesCardFactory, for each resolved item.
 * Because these callbacks can outlive the view, every step checks the list view and its adapter
 * before touching them.
 */
package com.calnoto.infoklaszter.kisvasutakapp.favourites;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.accomodations.Accomodation;
import com.calnoto.infoklaszter.kisvasutakapp.base.BaseFragment;
import com.calnoto.infoklaszter.kisvasutakapp.sights.Sight;
import com.calnoto.infoklaszter.kisvasutakapp.trains.Train;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.view.MaterialListView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NonNls;

public class FavouritesFragment extends BaseFragment {

    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which sets materialListView back
     * to null.
     */
    Unbinder unbinder;

    @NonNls
    public static final String LOGTAG = "FavouritesFragment";
    @BindView(R.id.material_listview)
    public MaterialListView materialListView;

    List<Train> favTrains = new ArrayList<>();
    List<Sight> favSights = new ArrayList<>();
    List<Accomodation> favAccs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_favourites, container, false);
        this.unbinder = ButterKnife.bind(this, rootView);

        // Loading starts after binding so the callbacks can find the list view. Each new view
        // creation registers a fresh listener, which replaces the previous one inside the
        // repository.
        loadFavs();

        return rootView;
    }

    private void loadFavs() {
        FavouritesDbRepository.getInstance().loadFavourites(new FavouritesDbRepository.FavoritesLoadingListener() {
            @Override
            public void onLoadingStarted() {
                if(materialListView != null && materialListView.getAdapter()!= null) materialListView.getAdapter().clearAll();
            }

            @Override
            public void addSingleFavoriteableItem(Favoritable item) {
                Card card = FavoritesCardFactory.createSingleCardFrom(materialListView, item);
                // A null card comes from an unbound view or an item type without a factory; it is
                // logged and skipped.
                if(card == null){
                    Log.e(LOGTAG, "Favourite Card is null, return...");
                    return;
                }
                if(materialListView != null && materialListView.getAdapter()!= null) materialListView.getAdapter().add(card);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.kisvasutak);
    }
}
