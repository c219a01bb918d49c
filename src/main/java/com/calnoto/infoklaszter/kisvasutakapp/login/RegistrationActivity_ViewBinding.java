/*
 * Attaches RegistrationActivity's single registration button to onLoginButtonClicked when
 * ButterKnife.bind runs, and detaches it again in unbind; the button is kept in a field for that
 * purpose.
 */
package com.calnoto.infoklaszter.kisvasutakapp.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnoto.infoklaszter.kisvasutakapp.R;

public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  private View view2131296303;

  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    // Searches the window decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_reg_with_email, "method 'onLoginButtonClicked'");
    view2131296303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before clearing the listener makes a repeated unbind throw instead of
    // touching the already cleared field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296303.setOnClickListener(null);
    view2131296303 = null;
  }
}
