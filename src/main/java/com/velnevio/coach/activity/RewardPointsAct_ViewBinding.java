/*
 * Binds RewardPointsAct's title, toolbar, content layout and both label lists. It attaches
 * debounced listeners to the two manage links and the confirm button. unbind clears all five
 * fields and the three listeners, and throws if it is called twice.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;

/**
 * Binds RewardPointsAct's views. Both manage links go to onManageClicked, tv_sure_choose to
 * onSureClicked.
 */
public class RewardPointsAct_ViewBinding implements Unbinder {
  private RewardPointsAct target;

  /**
   * These click views have no activity fields; they are kept only for unbind to detach their
   * listeners.
   */
  private View tvDailyManageView;

  private View tvSpecialManageView;

  private View tvSureChooseView;

  public RewardPointsAct_ViewBinding(RewardPointsAct target) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RewardPointsAct_ViewBinding(final RewardPointsAct target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.recyclerviewDaily = Utils.findRequiredViewAsType(source, R.id.recyclerview_daily, "field 'recyclerviewDaily'", RecyclerView.class);
    target.recyclerviewSpecial = Utils.findRequiredViewAsType(source, R.id.recyclerview_special, "field 'recyclerviewSpecial'", RecyclerView.class);
    // Both manage links forward the clicked view, which is what lets onManageClicked switch on its
    // id.
    view = Utils.findRequiredView(source, R.id.tv_daily_manage, "method 'onManageClicked'");
    tvDailyManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManageClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_special_manage, "method 'onManageClicked'");
    tvSpecialManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManageClicked(p0);
      }
    });
    // onSureClicked takes no argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.tv_sure_choose, "method 'onSureClicked'");
    tvSureChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RewardPointsAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.layoutContent = null;
    target.recyclerviewDaily = null;
    target.recyclerviewSpecial = null;

    // Detaching the listeners removes their hold on the activity through target.
    tvDailyManageView.setOnClickListener(null);
    tvDailyManageView = null;
    tvSpecialManageView.setOnClickListener(null);
    tvSpecialManageView = null;
    tvSureChooseView.setOnClickListener(null);
    tvSureChooseView = null;
  }
}
