/*
 * Connects AccomodationsListActivity's annotated fields to views of its layout and clears them
 * again. The one-argument constructor searches the activity's decor view. Each lookup throws if
 * the layout lacks the id or the view has another type. unbind() may run only once and nulls every
 * field it set.
 */
package com.calnoto.infoklaszter.kisvasutakapp.accomodations;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.dexafree.materialList.view.MaterialListView;

public class AccomodationsListActivity_ViewBinding implements Unbinder {
  private AccomodationsListActivity target;

  @UiThread
  public AccomodationsListActivity_ViewBinding(AccomodationsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccomodationsListActivity_ViewBinding(AccomodationsListActivity target, View source) {
    this.target = target;

    target.materialListView = Utils.findRequiredViewAsType(source, R.id.material_listview, "field 'materialListView'", MaterialListView.class);
    target.rellay_emptyView = Utils.findRequiredViewAsType(source, R.id.rellay_emptyView, "field 'rellay_emptyView'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccomodationsListActivity target = this.target;
    // Target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.materialListView = null;
    target.rellay_emptyView = null;
    target.mToolbar = null;
  }
}
