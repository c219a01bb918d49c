/*
 * Wires the fragment's list-view field to the view with id material_listview when bound, and sets
 * it back to null when unbound.
 */
package com.calnoto.infoklaszter.kisvasutakapp.trains.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.dexafree.materialList.view.MaterialListView;

public class TrainsFragment_ViewBinding implements Unbinder {
  private TrainsFragment target;

  /**
   * Fails through findRequiredViewAsType if the layout lacks that view or it is not a
   * MaterialListView.
   */
  @UiThread
  public TrainsFragment_ViewBinding(TrainsFragment target, View source) {
    this.target = target;

    target.materialListView = Utils.findRequiredViewAsType(source, R.id.material_listview, "field 'materialListView'", MaterialListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target and clears the field before nulling the view, so a second unbind call
    // finds null and throws IllegalStateException.
    TrainsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.materialListView = null;
  }
}
