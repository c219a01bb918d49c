/*
 * Fills LoginActivity's cb_tnc field and attaches its four button click methods when
 * ButterKnife.bind runs in onCreate, then undoes all of this in unbind. The views are found under
 * the supplied root, and each button is kept in its own field so that unbind can detach the
 * listener it set.
 */
package com.calnoto.infoklaszter.kisvasutakapp.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnoto.infoklaszter.kisvasutakapp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296298;

  private View view2131296299;

  private View view2131296304;

  private View view2131296306;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, the decor view is searched, so binding has to happen after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a CheckBox, naming
    // the field in the message.
    target.cb_tnc = Utils.findRequiredViewAsType(source, R.id.cb_tnc, "field 'cb_tnc'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_login_with_email, "method 'onLoginButtonClicked'");
    view2131296298 = view;
    // Each listener forwards the clicked view to the matching activity method; the debouncing base
    // class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login_without_user, "method 'onAnonymLoginButtonClicked'");
    view2131296299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnonymLoginButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register_with_email, "method 'onRegisterButtonClicked'");
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sign_in_google, "method 'onGoogleLoginButtonClicked'");
    view2131296306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleLoginButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the activity's cb_tnc field can still be cleared after
    // this.target is nulled; a second unbind throws.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_tnc = null;

    // Detaching the listeners drops the references from the views back to the activity.
    view2131296298.setOnClickListener(null);
    view2131296298 = null;
    view2131296299.setOnClickListener(null);
    view2131296299 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
  }
}
