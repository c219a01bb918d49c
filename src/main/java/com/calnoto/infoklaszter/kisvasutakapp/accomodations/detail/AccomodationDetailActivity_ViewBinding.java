/*
 * Binds AccomodationDetailActivity's four view fields and wires the open-maps button to
 * onMapClicked. The button view is kept in a field of its own so unbind() can remove its click
 * listener. Every field set here is nulled in unbind(), and a second unbind throws.
 */
package com.calnoto.infoklaszter.kisvasutakapp.accomodations.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnoto.infoklaszter.kisvasutakapp.R;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class AccomodationDetailActivity_ViewBinding implements Unbinder {
  private AccomodationDetailActivity target;

  /**
   * Kept only so unbind can detach the listener, since the activity has no field for this button.
   */
  private View btOpenMaps;

  @UiThread
  public AccomodationDetailActivity_ViewBinding(AccomodationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccomodationDetailActivity_ViewBinding(final AccomodationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'mCollapsingToolbarLayout'", net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    // The button is looked up without a type check because only its click listener is needed, but
    // it must still exist in the layout.
    view = Utils.findRequiredView(source, R.id.bt_open_maps, "method 'onMapClicked'");
    btOpenMaps = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // calls onMapClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccomodationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_header = null;
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.tv_description = null;

    // Removing the listener drops its reference to the activity, which it holds through target.
    btOpenMaps.setOnClickListener(null);
    btOpenMaps = null;
  }
}
