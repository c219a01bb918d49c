/*
 * Shows every train as a card in a material list. After the layout is inflated and the list view
 * bound, the trains are requested from TrainDbRepository. When the repository calls back, the
 * adapter is refilled with one card per train built by TrainCardFactory. The binding is undone
 * when the view is destroyed.
 */
package com.calnoto.infoklaszter.kisvasutakapp.trains.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.base.BaseFragment;
import com.calnoto.infoklaszter.kisvasutakapp.trains.Train;
import com.calnoto.infoklaszter.kisvasutakapp.trains.TrainDbRepository;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.view.MaterialListView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NonNls;

public class TrainsFragment extends BaseFragment {

    @NonNls
    public static final String LOGTAG = "TrainsFragment";

    @BindView(R.id.material_listview)
    public MaterialListView materialListView;

    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework attaches the
        // returned view.
        View view = inflater.inflate(R.layout.fragment_trains, container, false);
        // Binding happens before loadTrains, because the callback and refreshCardsFromList use
        // materialListView.
        unbinder = ButterKnife.bind(this, view);

        loadTrains();
        return view;
    }



    private void loadTrains() {
        // The callback may arrive after the view is gone, when unbind has set materialListView to
        // null; the trains are then dropped.
        TrainDbRepository.getInstance().loadAllTrains(new TrainDbRepository.DbLoadingListener() {
            @Override
            public void onDbLoaded(ArrayList<Train> trainList) {
                if (materialListView != null) refreshCardsFromList(trainList);
            }
        });
    }

    /**
     * Replaces the list contents rather than appending: the adapter is cleared, then all new cards
     * are added in one call in list order. An empty list leaves the adapter empty.
     */
    public void refreshCardsFromList(List<Train> trainList) {
        materialListView.getAdapter().clearAll();

        List<Card> cards = new ArrayList<Card>();
        for (Train train : trainList) {
            cards.add(TrainCardFactory.createSingleCardFrom(materialListView, train));
        }
        materialListView.getAdapter().addAll(cards);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding happens with the view, so a destroyed view is not kept referenced.
        unbinder.unbind();
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.kisvasutak);
    }

}
