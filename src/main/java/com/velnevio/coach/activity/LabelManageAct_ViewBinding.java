/*
 * Connects a LabelManageAct to its layout: each bound view is looked up by id and stored in the
 * activity's field, and clicks on the remove and add buttons are routed to onViewClicked, which
 * tells them apart by view id. unbind later nulls those fields and detaches both click listeners,
 * so it must follow the constructor and may run only once.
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

public class LabelManageAct_ViewBinding implements Unbinder {
  private LabelManageAct target;

  /**
   * Kept so unbind can remove the click listener from the remove button.
   */
  private View view7f0a0430;

  /**
   * Kept so unbind can remove the click listener from the add button.
   */
  private View view7f0a03d5;

  public LabelManageAct_ViewBinding(LabelManageAct target) {
    // Uses the window's decor view as the root, so every id is searched for in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public LabelManageAct_ViewBinding(final LabelManageAct target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvIsRewardRemove = Utils.findRequiredViewAsType(source, R.id.tv_is_reward_remove, "field 'tvIsRewardRemove'", TextView.class);
    // The remove button is looked up once and serves both the tvRemove field and its click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tvRemove' and method 'onViewClicked'");
    target.tvRemove = Utils.castView(view, R.id.tv_remove, "field 'tvRemove'", TextView.class);
    view7f0a0430 = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerviewPersonal = Utils.findRequiredViewAsType(source, R.id.recyclerview_personal, "field 'recyclerviewPersonal'", RecyclerView.class);
    target.tvIsRewardAdd = Utils.findRequiredViewAsType(source, R.id.tv_is_reward_add, "field 'tvIsRewardAdd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view7f0a03d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerviewAll = Utils.findRequiredViewAsType(source, R.id.recyclerview_all, "field 'recyclerviewAll'", RecyclerView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LabelManageAct target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvIsRewardRemove = null;
    target.tvRemove = null;
    target.recyclerviewPersonal = null;
    target.tvIsRewardAdd = null;
    target.tvAdd = null;
    target.recyclerviewAll = null;
    target.layoutContent = null;

    // Detaching the listeners drops their references back to the activity.
    view7f0a0430.setOnClickListener(null);
    view7f0a0430 = null;
    view7f0a03d5.setOnClickListener(null);
    view7f0a03d5 = null;
  }
}
