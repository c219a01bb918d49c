/*
 * Binds the toolbar view into a TrainMapActivity's mToolbar field and clears it again on unbind.
 * The lookup throws if the root has no toolbar of that type, and a second unbind also throws.
 */
package com.calnoto.infoklaszter.kisvasutakapp.trains.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnoto.infoklaszter.kisvasutakapp.R;

public class TrainMapActivity_ViewBinding implements Unbinder {
  private TrainMapActivity target;

  @UiThread
  public TrainMapActivity_ViewBinding(TrainMapActivity target) {
    // Looks the toolbar up from the window's decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainMapActivity_ViewBinding(TrainMapActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
