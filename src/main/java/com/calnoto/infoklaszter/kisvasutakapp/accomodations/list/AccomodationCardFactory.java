/*
 * Builds one list card for an accommodation. The card carries the model as its tag and renders
 * image and name through AccomodationsCardProvider. An action bound to the card's main layout
 * wires up listeners each time the card is rendered: tapping the image opens the detail screen
 * with the parent and item ids, and the checkbox mirrors and toggles the favourite state held by
 * FavouritesDbRepository.
 */
package com.calnoto.infoklaszter.kisvasutakapp.accomodations.list;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.accomodations.Accomodation;
import com.calnoto.infoklaszter.kisvasutakapp.accomodations.detail.AccomodationDetailActivity;
import com.calnoto.infoklaszter.kisvasutakapp.favourites.FavouritesDbRepository;
import com.dexafree.materialList.card.Action;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.view.MaterialListView;

public class AccomodationCardFactory {

    /**
     * The provider and the tag receive the same model. The provider uses its own field for image
     * and name, while the action reads the tag back from the card it is rendering.
     */
    public static Card createSingleCardFrom(MaterialListView mlv, final Accomodation model){

        return new Card.Builder( mlv.getContext() )
                .setTag( model )
                .withProvider( new AccomodationsCardProvider() )
                .setModel( model )
                .addAction(R.id.linlay_main, new Action(mlv.getContext()) {
                    @Override
                    protected void onRender(@NonNull View view, @NonNull Card card) {
                        // Reading the model from the card, not the captured parameter, ties the
                        // listeners to whichever card is being rendered into this view.
                        final Accomodation model = (Accomodation) card.getTag();

                        ImageView imageView = view.findViewById(R.id.iv_main);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AccomodationDetailActivity.start(v.getContext(), model.getParentId(), model.getId());
                            }
                        });

                        AppCompatCheckBox favCheckBox = view.findViewById(R.id.iv_favorite);
                        // The listener is cleared first so that restoring the stored state below
                        // cannot fire a previous listener, which would write an add or remove to
                        // the database just by rendering.
                        favCheckBox.setOnCheckedChangeListener(null);
                        // isFavorited answers from the repository's cached list, so it returns
                        // false until the first database snapshot has arrived.
                        favCheckBox.setChecked(FavouritesDbRepository.getInstance().isFavorited(model));
                        favCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Checked stores the model under its id and unchecked deletes that
                                // entry; either way a short toast confirms it.
                                if(isChecked){
                                    FavouritesDbRepository.getInstance().addToFavorites(model);
                                    Toast.makeText(buttonView.getContext(),"Kedvencekhez adva", Toast.LENGTH_SHORT).show();
                                }else{
                                    FavouritesDbRepository.getInstance().removeFromFavorites(model);
                                    Toast.makeText(buttonView.getContext(),"Eltávolítva a kedvencekből", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                })
                .endConfig()
                .build();
    }

}
