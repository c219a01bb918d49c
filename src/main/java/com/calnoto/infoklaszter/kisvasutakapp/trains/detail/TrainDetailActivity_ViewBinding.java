/*
 * Binds a TrainDetailActivity's views and click handlers from a view tree and later undoes that
 * binding. The constructor looks up five required views into the activity's fields. It also
 * attaches debouncing click listeners to eight views, and each listener forwards to a handler
 * method on the activity. Every clickable view is kept in a field of its own so that unbind can
 * detach its listener. unbind clears the activity's fields and all the listeners, and it works
 * only once.
 */
package com.calnoto.infoklaszter.kisvasutakapp.trains.detail;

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

public class TrainDetailActivity_ViewBinding implements Unbinder {
  private TrainDetailActivity target;

  private View stationsClickView;

  private View sightsClickView;

  private View accomodationsClickView;

  private View pricingClickView;

  private View scheduleClickView;

  private View eventsClickView;

  private View actualEventsClickView;

  private View informationsClickView;

  @UiThread
  public TrainDetailActivity_ViewBinding(TrainDetailActivity target) {
    // Uses the window's decor view as the lookup root. The activity's content view must already be
    // set when this runs, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainDetailActivity_ViewBinding(final TrainDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class. The quoted text names the field in that error message.
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    // tv_stations is both a bound field and a click source, so it is looked up once, cast for the
    // field, and kept in stationsClickView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_stations, "field 'tv_stations' and method 'onStationsClicked'");
    target.tv_stations = Utils.castView(view, R.id.tv_stations, "field 'tv_stations'", TextView.class);
    stationsClickView = view;
    // The debouncing listener ignores taps that come in while an earlier click is still being
    // handled. A quick double tap therefore calls onStationsClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStationsClicked(p0);
      }
    });
    // The card views from here on are only click sources and get no activity field. The kept
    // reference is the only handle unbind has to remove their listeners.
    view = Utils.findRequiredView(source, R.id.cv_sights, "method 'onSightsClicked'");
    sightsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSightsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_accomodations, "method 'onAccomodationsClicked'");
    accomodationsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccomodationsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_prizing, "method 'onPricingClicked'");
    pricingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPricingClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_schedule, "method 'onScheduleClicked'");
    scheduleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_events, "method 'onEventsClicked'");
    eventsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_actual_events, "method 'onActualEventsClicked'");
    actualEventsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActualEventsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_informations, "method 'onInformationsClicked'");
    informationsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInformationsClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before anything else. A second unbind then finds
    // null and throws instead of clearing things twice.
    TrainDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_header = null;
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.tv_description = null;
    target.tv_stations = null;

    // The click listeners are anonymous objects that capture the activity, so they are detached
    // from their views before the view references are dropped.
    stationsClickView.setOnClickListener(null);
    stationsClickView = null;
    sightsClickView.setOnClickListener(null);
    sightsClickView = null;
    accomodationsClickView.setOnClickListener(null);
    accomodationsClickView = null;
    pricingClickView.setOnClickListener(null);
    pricingClickView = null;
    scheduleClickView.setOnClickListener(null);
    scheduleClickView = null;
    eventsClickView.setOnClickListener(null);
    eventsClickView = null;
    actualEventsClickView.setOnClickListener(null);
    actualEventsClickView = null;
    informationsClickView.setOnClickListener(null);
    informationsClickView = null;
  }
}
