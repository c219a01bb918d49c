/*
 * Builds the MaterialList card for one Sight. The card carries the sight twice: as its tag, and as
 * the model of a fresh SightCardProvider that draws the picture and name. An action bound to the
 * main layout re-wires the row on every render. Tapping the image opens the sight's detail screen,
 * and the checkbox shows and edits the sight's favourite state in FavouritesDbRepository.
 */
package com.calnoto.infoklaszter.kisvasutakapp.sights.list;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.favourites.FavouritesDbRepository;
import com.calnoto.infoklaszter.kisvasutakapp.sights.Sight;
import com.calnoto.infoklaszter.kisvasutakapp.sights.detail.SightsDetailActivity;
import com.dexafree.materialList.card.Action;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.view.MaterialListView;

public class SightCardFactory {

    /**
     * Each call creates its own provider, so the model set here belongs to this card only.
     * setModel is reached because withProvider hands back the provider, and endConfig returns to
     * the card builder.
     */
    public static Card createSingleCardFrom(final MaterialListView listView, final Sight model) {
        return new Card.Builder(listView.getContext())
                .setTag(model)
                .withProvider(new SightCardProvider())
                .setModel(model)
                .addAction(R.id.linlay_main, new Action(listView.getContext()) {
                    @Override
                    protected void onRender(@NonNull View itemView, @NonNull Card card) {
                        // The sight is read back from the card tag, so the listeners always match
                        // the card now rendered into this possibly reused row.
                        final Sight sight = (Sight) card.getTag();
                        ImageView imageView = itemView.findViewById(R.id.iv_main);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SightsDetailActivity.start(view.getContext(), sight.getParentId(), sight.getId());
                            }
                        });

                        AppCompatCheckBox favoriteButton = itemView.findViewById(R.id.iv_favorite);

                        // The old listener is detached before setChecked. Otherwise, restoring a
                        // reused row's state would fire the previous listener and add or remove a
                        // favourite the user never touched.
                        favoriteButton.setOnCheckedChangeListener(null);
                        if (FavouritesDbRepository.getInstance().isFavorited(sight)) {
                            favoriteButton.setChecked(true);
                        } else {
                            favoriteButton.setChecked(false);
                        }
                        favoriteButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                // Each toggle writes to the repository at once and shows a short
                                // toast.
                                if (isChecked) {
                                    FavouritesDbRepository.getInstance().addToFavorites(sight);
                                    Toast.makeText(compoundButton.getContext(), "Kedvencekhez adva", Toast.LENGTH_SHORT).show();
                                } else {
                                    FavouritesDbRepository.getInstance().removeFromFavorites(sight);
                                    Toast.makeText(compoundButton.getContext(), "Eltávolítva a kedvencekből", Toast.LENGTH_SHORT).show();

                                }
                            }
                        });
                    }
                }).endConfig()
                .build();
    }
}
