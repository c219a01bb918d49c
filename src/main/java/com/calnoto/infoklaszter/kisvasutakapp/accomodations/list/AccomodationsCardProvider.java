/*
 * Renders accommodation cards. After the library's base rendering it loads the model's image URL
 * with Picasso into the main image view and shows the model's name, using the card_sight layout.
 * setModel must have been called before render, since render reads the field directly.
 */
package com.calnoto.infoklaszter.kisvasutakapp.accomodations.list;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.accomodations.Accomodation;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.squareup.picasso.Picasso;

public class AccomodationsCardProvider extends CardProvider<AccomodationsCardProvider> {

    private Accomodation model;

    /**
     * Returns itself so the call fits in the card builder's fluent chain.
     */
    public AccomodationsCardProvider setModel(Accomodation model){
        this.model = model;
        return this;
    }

    @Override
    public void render(@NonNull View view, @NonNull Card card) {
        super.render(view, card);
        ImageView iv = view.findViewById(R.id.iv_main);
        TextView nameTV = view.findViewById(R.id.tv_name);

        Picasso.get().load(model.getImgUrl()).into(iv);
        nameTV.setText(model.getName());
    }

    @Override
    public int getLayout() {
        return R.layout.card_sight;
    }
}
