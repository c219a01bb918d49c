// Small working replacement for MaterialList 3's card provider (only 2.3.2, without this API, is
// served): names a card's layout and renders it; subclasses call super.render so the actions run.
package com.dexafree.materialList.card;

import android.util.SparseArray;
import android.view.View;

public abstract class CardProvider<T extends CardProvider<T>> {

    private final SparseArray<Action> actions = new SparseArray<>();
    Card.Builder builder;

    @SuppressWarnings("unchecked")
    public T addAction(int viewId, Action action) {
        actions.put(viewId, action);
        return (T) this;
    }

    /** Returns to the builder that this provider was given to. */
    public Card.Builder endConfig() {
        return builder;
    }

    /** Runs each action with its view, found by its id in the card's view. */
    public void render(View view, Card card) {
        for (int i = 0; i < actions.size(); i++) {
            actions.valueAt(i).onRender(view.findViewById(actions.keyAt(i)), card);
        }
    }

    /** The layout that each card of this provider is inflated from. */
    public abstract int getLayout();
}
