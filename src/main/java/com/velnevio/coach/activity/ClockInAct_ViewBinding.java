/*
 * Binds ClockInAct's four annotated view fields by looking up each id in the source view and
 * casting it to the field's type; by default that view is the activity's window decor view. No
 * listeners are attached, so unbind only clears target and the four fields. Calling unbind a
 * second time throws because target is then already null.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.coach.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClockInAct_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind, which uses it as the already-cleared
   * check.
   */
  private ClockInAct target;

  @UiThread
  public ClockInAct_ViewBinding(ClockInAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockInAct_ViewBinding(ClockInAct target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerviewClockIn = Utils.findRequiredViewAsType(source, R.id.recyclerview_clock_in, "field 'recyclerviewClockIn'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockInAct target = this.target;
    // A repeated unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.recyclerviewClockIn = null;
    target.refreshLayout = null;
  }
}
