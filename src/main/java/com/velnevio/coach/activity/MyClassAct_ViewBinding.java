/*
 * Butter Knife binder for MyClassAct: the constructor finds the toolbar title, toolbar, list and
 * refresh layout by id and assigns them, and unbind sets them to null, once only.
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
 * Binds MyClassAct's toolbar, list and refresh layout.
 */
public class MyClassAct_ViewBinding implements Unbinder {
  private MyClassAct target;

  public MyClassAct_ViewBinding(MyClassAct target) {
    // When no view is given, the activity's decor view is the root searched.
    this(target, target.getWindow().getDecorView());
  }

  public MyClassAct_ViewBinding(MyClassAct target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent or the view has another
    // type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerviewClass = Utils.findRequiredViewAsType(source, R.id.recyclerview_class, "field 'recyclerviewClass'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyClassAct target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.recyclerviewClass = null;
    target.refreshLayout = null;
  }
}
