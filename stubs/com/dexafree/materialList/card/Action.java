// Small working replacement for MaterialList 3's card action (only 2.3.2, without this API, is
// served): run on a view of the card each time the card is rendered.
package com.dexafree.materialList.card;

import android.content.Context;
import android.view.View;

public abstract class Action {

    public Action(Context context) {
    }

    /** Called on each render with the view that the action's id names inside the card. */
    protected abstract void onRender(View view, Card card);
}
