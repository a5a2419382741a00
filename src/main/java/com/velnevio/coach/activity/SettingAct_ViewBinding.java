/*
 * Fills SettingAct's toolbar fields and gives each of the four rows a debounced click listener
 * that calls that row's own no-argument handler. It keeps the four row views in fields so that
 * unbind can remove their listeners. unbind nulls the activity's fields and the stored views, and
 * it can run only once.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;

/**
 * Binds SettingAct's toolbar and routes each row's click to its handler.
 */
public class SettingAct_ViewBinding implements Unbinder {
  private SettingAct target;

  /**
   * The tv_about_us row, kept for unbind; the next three fields hold help and feedback, agreement
   * and logout, in that order.
   */
  private View view7f0a0463;

  private View view7f0a0464;

  private View view7f0a0465;

  private View view7f0a0466;

  public SettingAct_ViewBinding(SettingAct target) {
    // An activity binds against its window's decor view, so the search covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SettingAct_ViewBinding(final SettingAct target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView throws if act_setting has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onAboutUsClicked'");
    view7f0a0463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on; each row has its own handler.
        target.onAboutUsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help_feedback, "method 'onHelpFeedbackClicked'");
    view7f0a0464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpFeedbackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onAgreementClicked'");
    view7f0a0465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreementClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onLogoutClicked'");
    view7f0a0466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debounce also keeps a double tap from running the logout steps twice.
        target.onLogoutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingAct target = this.target;
    // target is cleared first, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;

    // Removing the listeners drops their reference to the activity.
    view7f0a0463.setOnClickListener(null);
    view7f0a0463 = null;
    view7f0a0464.setOnClickListener(null);
    view7f0a0464 = null;
    view7f0a0465.setOnClickListener(null);
    view7f0a0465 = null;
    view7f0a0466.setOnClickListener(null);
    view7f0a0466 = null;
  }
}
