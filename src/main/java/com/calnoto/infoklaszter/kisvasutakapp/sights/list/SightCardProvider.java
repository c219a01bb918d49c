/*
 * Renders a sight card from the card_sight layout. After the base provider's own rendering, it
 * loads the model's image URL into iv_main through Picasso and puts the name into tv_name.
 */
package com.calnoto.infoklaszter.kisvasutakapp.sights.list;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.sights.Sight;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.squareup.picasso.Picasso;

public class SightCardProvider extends CardProvider<SightCardProvider> {

    private Sight model;

    /**
     * Must be called before render, which reads the model directly. It returns this so the call
     * chains inside the card builder.
     */
    public SightCardProvider setModel(Sight model) {
        this.model = model;
        return this;
    }

    @Override
    public void render(@NonNull View holderView, @NonNull Card card) {
        super.render(holderView, card);

        ImageView imageView = holderView.findViewById(R.id.iv_main);
        TextView name = holderView.findViewById(R.id.tv_name);

        Picasso.get().load(model.getImgUrl()).into(imageView);
        name.setText(model.getName());
    }

    @Override
    public int getLayout() {
        return R.layout.card_sight;
    }
}
