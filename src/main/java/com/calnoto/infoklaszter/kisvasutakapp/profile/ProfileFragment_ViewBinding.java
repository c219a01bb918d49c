/*
 * Binds ProfileFragment's three view fields and the logout button's click to the fragment, using
 * the same IDs as its annotations; unbind reverses each step and may run only once.
 */
package com.calnoto.infoklaszter.kisvasutakapp.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnoto.infoklaszter.kisvasutakapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View view2131296302;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing from the layout or the view has another type, so a
    // layout change fails here rather than later.
    target.iv_profile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'iv_profile'", CircleImageView.class);
    target.tv_profile_username = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'tv_profile_username'", TextView.class);
    target.tv_profile_email = Utils.findRequiredViewAsType(source, R.id.tv_profile_email, "field 'tv_profile_email'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_profile_logout, "method 'onLogoutButtonClicked'");
    // The button is kept so unbind can remove its listener.
    view2131296302 = view;
    // The debouncing listener drops a click that follows another too quickly, so rapid taps do not
    // open the logout dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_profile = null;
    target.tv_profile_username = null;
    target.tv_profile_email = null;

    view2131296302.setOnClickListener(null);
    view2131296302 = null;
  }
}
