/*
 * Connects PenaltyPointsAct's annotated fields to views found by resource id, and routes taps on
 * tv_manage and tv_sure_choose to onManageClicked and onSureClicked through debounced listeners.
 * The one-argument constructor binds against the window's decor view. unbind nulls the fields,
 * removes both listeners, and throws if it is called a second time.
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

public class PenaltyPointsAct_ViewBinding implements Unbinder {
  private PenaltyPointsAct target;

  /**
   * Holds the tv_manage view so unbind can remove its click listener.
   */
  private View view7f0a041b;

  /**
   * Holds the tv_sure_choose view for the same reason; that view has no field of its own.
   */
  private View view7f0a0449;

  public PenaltyPointsAct_ViewBinding(PenaltyPointsAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public PenaltyPointsAct_ViewBinding(final PenaltyPointsAct target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // tv_manage is both a field and a click target, so it is looked up once, cast for the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_manage, "field 'tvManage' and method 'onManageClicked'");
    target.tvManage = Utils.castView(view, R.id.tv_manage, "field 'tvManage'", TextView.class);
    view7f0a041b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManageClicked();
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.recyclerviewPunishment = Utils.findRequiredViewAsType(source, R.id.recyclerview_punishment, "field 'recyclerviewPunishment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure_choose, "method 'onSureClicked'");
    view7f0a0449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PenaltyPointsAct target = this.target;
    // target doubles as the bound flag, because it is nulled on the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvManage = null;
    target.layoutContent = null;
    target.recyclerviewPunishment = null;

    view7f0a041b.setOnClickListener(null);
    view7f0a041b = null;
    view7f0a0449.setOnClickListener(null);
    view7f0a0449 = null;
  }
}
