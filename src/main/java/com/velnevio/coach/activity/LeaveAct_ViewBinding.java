/*
 * Fills the four view fields of LeaveAct from its layout by id, using the window's decor view when
 * only the activity is given, and nulls them again in unbind. No click handlers are bound, so
 * unbind only clears fields; a second call throws, since the first call already set target to
 * null.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.coach.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LeaveAct_ViewBinding implements Unbinder {
  private LeaveAct target;

  public LeaveAct_ViewBinding(LeaveAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeaveAct_ViewBinding(LeaveAct target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerviewLeave = Utils.findRequiredViewAsType(source, R.id.recyclerview_leave, "field 'recyclerviewLeave'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LeaveAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.recyclerviewLeave = null;
    target.refreshLayout = null;
  }
}
