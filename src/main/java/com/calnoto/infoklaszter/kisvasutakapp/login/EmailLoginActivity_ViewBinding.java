/*
 * Connects the two buttons of EmailLoginActivity to its click methods when ButterKnife.bind is
 * called in onCreate, and disconnects them in unbind. Each button is looked up under the given
 * root view and kept in a field so that unbind can remove its listener.
 */
package com.calnoto.infoklaszter.kisvasutakapp.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnoto.infoklaszter.kisvasutakapp.R;

public class EmailLoginActivity_ViewBinding implements Unbinder {
  private EmailLoginActivity target;

  private View view2131296297;

  private View view2131296298;

  @UiThread
  public EmailLoginActivity_ViewBinding(EmailLoginActivity target) {
    // With no root given, the activity's window decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailLoginActivity_ViewBinding(final EmailLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the text names the method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.bt_login_passw_forget, "method 'onForgottenPasswordButtonClicked'");
    view2131296297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgottenPasswordButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login_with_email, "method 'onLoginButtonClicked'");
    view2131296298 = view;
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
    // Clearing target first makes a second unbind fail fast; removing the listeners lets the views
    // stop referring to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296297.setOnClickListener(null);
    view2131296297 = null;
    view2131296298.setOnClickListener(null);
    view2131296298 = null;
  }
}
