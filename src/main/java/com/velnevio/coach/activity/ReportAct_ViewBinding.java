/*
 * Looks up ReportAct's toolbar title, toolbar and report list, and sends debounced tv_submit
 * clicks to onSubmitClicked, which takes no view argument. unbind clears those fields and the
 * listener, and throws if it is run a second time.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;

/**
 * Binds ReportAct's toolbar and reason list, and routes tv_submit clicks to onSubmitClicked.
 */
public class ReportAct_ViewBinding implements Unbinder {
  private ReportAct target;

  /**
   * Holds the submit view only so unbind can detach its listener, since the activity has no field
   * for it.
   */
  private View view7f0a0456;

  public ReportAct_ViewBinding(ReportAct target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ReportAct_ViewBinding(final ReportAct target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerviewReport = Utils.findRequiredViewAsType(source, R.id.recyclerview_report, "field 'recyclerviewReport'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmitClicked'");
    view7f0a0456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReportAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.recyclerviewReport = null;

    // Removing the listener drops its reference to the activity held through target.
    view7f0a0456.setOnClickListener(null);
    view7f0a0456 = null;
  }
}
