/*
 * Builds one material-list card for a train. The card keeps the train as its tag and is drawn by a
 * TrainCardProvider that holds the same train as its model. An action bound to the card's main
 * layout attaches click and favourite handlers each time the card is rendered. Both the button and
 * the image open the detail screen, and the checkbox mirrors and changes the train's favourite
 * state in FavouritesDbRepository.
 */
package com.calnoto.infoklaszter.kisvasutakapp.trains.list;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.favourites.FavouritesDbRepository;
import com.calnoto.infoklaszter.kisvasutakapp.trains.Train;
import com.calnoto.infoklaszter.kisvasutakapp.trains.detail.TrainDetailActivity;
import com.dexafree.materialList.card.Action;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.view.MaterialListView;

public class TrainCardFactory {

    /**
     * Needs the list only for its context. The builder chain calls setModel on the provider
     * returned by withProvider, then endConfig returns to the builder before build.
     */
    public static Card createSingleCardFrom(MaterialListView parent, Train train) {

        return new Card.Builder(parent.getContext())
                .setTag(train)
                .withProvider(new TrainCardProvider())
                .setModel(train)

                .addAction(R.id.linlay_main, new Action(parent.getContext()) {
                    @Override
                    protected void onRender(@NonNull View _view, @NonNull Card card) {
                        // Reads the train back from the card tag set above, so the handlers act on
                        // whatever train this card carries when it renders.
                        final Train model = (Train) card.getTag();

                        // bt_more
                        Button btMore = _view.findViewById(R.id.bt_more);
                        // The button and the image below both start the detail screen with the
                        // train's id, giving two tap targets for the same action.
                        btMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TrainDetailActivity.start(v.getContext(), model.getId());
                            }
                        });

                        // iv_train
                        ImageView ivTrain = _view.findViewById(R.id.iv_train);
                        ivTrain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TrainDetailActivity.start(v.getContext(), model.getId());
                            }
                        });

                        // iv_favorite
                        AppCompatCheckBox ivFavorite = _view.findViewById(R.id.iv_favorite);
                        // Removes the old listener before setting the checked state. Otherwise
                        // setChecked on a re-rendered card would fire the previous handler and add
                        // or remove the favourite again, with a toast.
                        ivFavorite.setOnCheckedChangeListener(null);
                        // The stored favourite state decides the initial check, so the box shows
                        // the repository's value rather than any state left in the view.
                        ivFavorite.setChecked(FavouritesDbRepository.getInstance().isFavorited(model));
                        ivFavorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Only a user toggle reaches here, because the listener is
                                // attached after the state is set. Checking adds the train,
                                // unchecking removes it, and each shows a short toast.
                                if (isChecked) {
                                    FavouritesDbRepository.getInstance().addToFavorites(model);
                                    Toast.makeText(buttonView.getContext(), "Kedvencekhez adva", Toast.LENGTH_SHORT).show();
                                } else {
                                    FavouritesDbRepository.getInstance().removeFromFavorites(model);
                                    Toast.makeText(buttonView.getContext(), "Eltávolítva a kedvencekből", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }
                }) // end addAction

                .endConfig()
                .build();


    }


}
