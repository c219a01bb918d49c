/*
 * Connects SightsDetailActivity's four view fields to views found by id under a root view, and
 * routes clicks on the open-maps button to onMapClicked. unbind clears the fields and removes the
 * click listener, releasing the button and the activity.
 */
package com.calnoto.infoklaszter.kisvasutakapp.sights.detail;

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

public class SightsDetailActivity_ViewBinding implements Unbinder {
  private SightsDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener it installs.
   */
  private View btOpenMapsView;

  @UiThread
  public SightsDetailActivity_ViewBinding(SightsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SightsDetailActivity_ViewBinding(final SightsDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has a different type,
    // so a layout change that drops one of these views fails immediately.
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    View view;
    // This button is looked up only to receive a click listener; no field of the activity holds
    // it.
    view = Utils.findRequiredView(source, R.id.bt_open_maps, "method 'onMapClicked'");
    btOpenMapsView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after one it has just
    // handled, so a fast double tap calls onMapClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMapClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SightsDetailActivity target = this.target;
    // unbind may run only once; a second call throws because the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_header = null;
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.tv_description = null;

    // Removing the listener stops the button from keeping a reference to the activity through the
    // anonymous listener.
    btOpenMapsView.setOnClickListener(null);
    btOpenMapsView = null;
  }
}
