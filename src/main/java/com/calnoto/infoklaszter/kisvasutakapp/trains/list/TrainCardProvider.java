/*
 * Draws a train card. It loads the train's image URL into the image view with Picasso and shows
 * the train's name. The train must first be supplied through setModel, which the builder chain in
 * TrainCardFactory does.
 */
package com.calnoto.infoklaszter.kisvasutakapp.trains.list;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.trains.Train;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.NonNls;

public class TrainCardProvider extends CardProvider<TrainCardProvider> {

    @NonNls
    private static final String DATE_PATTERN = "dd-MM yyyy";

    private Train model;


    /**
     * Returns this so it can sit in the card builder chain before endConfig.
     */
    public TrainCardProvider setModel(Train model) {
        this.model = model;
        return this;
    }

    @Override
    public void render(@NonNull View _view, @NonNull Card card) {
        // The base render runs first, then the train-specific views are filled.
        super.render(_view, card);

        ImageView iv_train = _view.findViewById(R.id.iv_train);
        TextView tv_name = _view.findViewById(R.id.tv_name);

        // Reads the stored model, so render must come after setModel or model is null.
        Picasso.get().load(model.getImgUrl()).into(iv_train);
        tv_name.setText(model.getName());
    }


    @Override
    public int getLayout() {
        return R.layout.card_train;
    }

}
