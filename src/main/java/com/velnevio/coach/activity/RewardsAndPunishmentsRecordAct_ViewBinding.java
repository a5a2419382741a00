/*
 * Looks up the toolbar title, the toolbar, the refresh layout and the record list by id and stores
 * them in the activity's fields. unbind sets those four fields back to null and can run only once.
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
 * Binds RewardsAndPunishmentsRecordAct's view fields. It wires no clicks.
 */
public class RewardsAndPunishmentsRecordAct_ViewBinding implements Unbinder {
  private RewardsAndPunishmentsRecordAct target;

  public RewardsAndPunishmentsRecordAct_ViewBinding(RewardsAndPunishmentsRecordAct target) {
    // An activity binds against its window's decor view, so the search covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public RewardsAndPunishmentsRecordAct_ViewBinding(RewardsAndPunishmentsRecordAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerviewRecord = Utils.findRequiredViewAsType(source, R.id.recyclerview_record, "field 'recyclerviewRecord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RewardsAndPunishmentsRecordAct target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.refreshLayout = null;
    target.recyclerviewRecord = null;
  }
}
