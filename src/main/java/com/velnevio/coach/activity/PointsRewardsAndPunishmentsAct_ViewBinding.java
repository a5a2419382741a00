/*
 * Binds the activity's views by id into its fields, so they are set before the activity uses them.
 * It also wires a debounced click on the toolbar's right text to onViewClicked. unbind reverses
 * this by clearing every field and the click listener. view7f0a03ba keeps the clicked view so that
 * the listener can be removed later.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PointsRewardsAndPunishmentsAct_ViewBinding implements Unbinder {
  private PointsRewardsAndPunishmentsAct target;

  private View view7f0a03ba;

  @UiThread
  public PointsRewardsAndPunishmentsAct_ViewBinding(PointsRewardsAndPunishmentsAct target) {
    // Uses the window's decor view as the root for finding views, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointsRewardsAndPunishmentsAct_ViewBinding(final PointsRewardsAndPunishmentsAct target,
      View source) {
    this.target = target;

    View view;
    // The findRequired calls fail if a view id is missing or has the wrong type, with the quoted
    // field name in the message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_text, "field 'toolbarRightText' and method 'onViewClicked'");
    target.toolbarRightText = Utils.castView(view, R.id.toolbar_right_text, "field 'toolbarRightText'", TextView.class);
    view7f0a03ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerviewScore = Utils.findRequiredViewAsType(source, R.id.recyclerview_score, "field 'recyclerviewScore'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsRewardsAndPunishmentsAct target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarRightText = null;
    target.toolbar = null;
    target.recyclerviewScore = null;
    target.refreshLayout = null;

    // The listener is removed so the view no longer refers back to the activity.
    view7f0a03ba.setOnClickListener(null);
    view7f0a03ba = null;
  }
}
