/*
 * Butter Knife binder for LoginAct: the constructor assigns the two text fields and puts a
 * debounced click listener on tv_login that calls onLoginClicked. unbind clears the fields and the
 * listener.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;

/**
 * Binds LoginAct's two fields and routes tv_login clicks to onLoginClicked.
 */
public class LoginAct_ViewBinding implements Unbinder {
  private LoginAct target;

  /**
   * Keeps the login view so unbind can remove its listener.
   */
  private View view7f0a0439;

  public LoginAct_ViewBinding(LoginAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginAct_ViewBinding(final LoginAct target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onLoginClicked'");
    view7f0a0439 = view;
    // DebouncingOnClickListener drops a click that arrives while another is being handled, so a
    // quick double tap does not send two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;

    // Removing the listener stops the view from calling into the unbound activity.
    view7f0a0439.setOnClickListener(null);
    view7f0a0439 = null;
  }
}
