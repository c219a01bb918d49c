/*
 * Connects the three view fields of SightsListActivity to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root.
 */
package com.calnoto.infoklaszter.kisvasutakapp.sights;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.dexafree.materialList.view.MaterialListView;

public class SightsListActivity_ViewBinding implements Unbinder {
  private SightsListActivity target;

  @UiThread
  public SightsListActivity_ViewBinding(SightsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SightsListActivity_ViewBinding(SightsListActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has a different type,
    // so a layout mismatch fails at bind time.
    target.materialListView = Utils.findRequiredViewAsType(source, R.id.material_listview, "field 'materialListView'", MaterialListView.class);
    target.rellay_emptyView = Utils.findRequiredViewAsType(source, R.id.rellay_emptyView, "field 'rellay_emptyView'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SightsListActivity target = this.target;
    // unbind may run only once; a second call throws because the target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.materialListView = null;
    target.rellay_emptyView = null;
    target.mToolbar = null;
  }
}
