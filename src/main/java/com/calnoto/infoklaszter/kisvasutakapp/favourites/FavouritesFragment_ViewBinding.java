/*
 * ButterKnife binding for FavouritesFragment. The constructor looks up the required list view in
 * the inflated layout and assigns it to the fragment; unbind clears that field and its own target
 * reference. A second unbind throws IllegalStateException, so each binding can be unbound only
 * once.
 */
package com.calnoto.infoklaszter.kisvasutakapp.favourites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.dexafree.materialList.view.MaterialListView;

public class FavouritesFragment_ViewBinding implements Unbinder {
  private FavouritesFragment target;

  @UiThread
  public FavouritesFragment_ViewBinding(FavouritesFragment target, View source) {
    this.target = target;

    target.materialListView = Utils.findRequiredViewAsType(source, R.id.material_listview, "field 'materialListView'", MaterialListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouritesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.materialListView = null;
  }
}
