/*
 * Binds ChooseClassAct: finds each of its six views in the given root and stores them in the
 * activity's fields. It also attaches click listeners that call onConfirmDistributionClicked and
 * toolbarRightText. The one-argument constructor uses the window's decor view as the root, so it
 * needs the content view to be set first. unbind clears the fields and both listeners and may run
 * only once.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChooseClassAct_ViewBinding implements Unbinder {
  private ChooseClassAct target;

  /**
   * Kept so unbind can remove the listener from the confirm view.
   */
  private View view2131362805;

  /**
   * Kept so unbind can remove the listener from the toolbar's right-hand text.
   */
  private View view2131362746;

  public ChooseClassAct_ViewBinding(ChooseClassAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseClassAct_ViewBinding(final ChooseClassAct target, View source) {
    this.target = target;

    View view;
    // The find fails with an exception naming the field when the id is missing from the layout or
    // the view has another type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerviewClass = Utils.findRequiredViewAsType(source, R.id.recyclerview_class, "field 'recyclerviewClass'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_distribution, "field 'tvConfirmDistribution' and method 'onConfirmDistributionClicked'");
    target.tvConfirmDistribution = Utils.castView(view, R.id.tv_confirm_distribution, "field 'tvConfirmDistribution'", TextView.class);
    view2131362805 = view;
    // The debouncing listener filters clicks that arrive in quick succession before calling the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmDistributionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_text, "field 'toolbarRightText' and method 'toolbarRightText'");
    target.toolbarRightText = Utils.castView(view, R.id.toolbar_right_text, "field 'toolbarRightText'", TextView.class);
    view2131362746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarRightText();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseClassAct target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.recyclerviewClass = null;
    target.refreshLayout = null;
    target.tvConfirmDistribution = null;
    target.toolbarRightText = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    view2131362805.setOnClickListener(null);
    view2131362805 = null;
    view2131362746.setOnClickListener(null);
    view2131362746 = null;
  }
}
