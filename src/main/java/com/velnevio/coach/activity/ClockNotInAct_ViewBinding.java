/*
 * Butter Knife binder for ClockNotInAct: the constructor finds the four views by id and assigns
 * them to the activity's fields, and unbind clears those fields and refuses a second call.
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

/**
 * Binds ClockNotInAct's toolbar, list and refresh layout.
 */
public class ClockNotInAct_ViewBinding implements Unbinder {
  private ClockNotInAct target;

  public ClockNotInAct_ViewBinding(ClockNotInAct target) {
    // When no view is given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public ClockNotInAct_ViewBinding(ClockNotInAct target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is missing or the view
    // has another type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerviewClockNotIn = Utils.findRequiredViewAsType(source, R.id.recyclerview_clock_not_in, "field 'recyclerviewClockNotIn'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClockNotInAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.recyclerviewClockNotIn = null;
    target.refreshLayout = null;
  }
}
