// Small working replacement for MaterialList 3's adapter (only 2.3.2, without this API, is
// served): inflates each card from its provider's layout (the view type) and renders it on bind.
package com.dexafree.materialList.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dexafree.materialList.card.Card;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MaterialListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Card> cards = new ArrayList<>();

    public void clearAll() {
        cards.clear();
        notifyDataSetChanged();
    }

    public void add(Card card) {
        cards.add(card);
        notifyDataSetChanged();
    }

    public void addAll(Collection<Card> newCards) {
        cards.addAll(newCards);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        return cards.get(position).getProvider().getLayout();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layout) {
        return new RecyclerView.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Card card = cards.get(position);
        card.getProvider().render(holder.itemView, card);
    }
}
