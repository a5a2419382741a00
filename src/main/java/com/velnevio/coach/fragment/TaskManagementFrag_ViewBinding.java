/*
 * Connects a TaskManagementFrag to its layout by looking up the list, the refresh layout and the
 * all-remind text view in the source view and assigning them to the fragment's fields. It also
 * routes clicks on the text view to onViewClicked. unbind clears those fields and the listener,
 * and a second unbind throws.
 */
package com.velnevio.coach.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TaskManagementFrag_ViewBinding implements Unbinder {
  private TaskManagementFrag target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View tvAllRemindView;

  @UiThread
  public TaskManagementFrag_ViewBinding(final TaskManagementFrag target, View source) {
    this.target = target;

    View view;
    target.recyclerviewTask = Utils.findRequiredViewAsType(source, R.id.recyclerview_task, "field 'recyclerviewTask'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all_remind, "field 'tvAllRemind' and method 'onViewClicked'");
    target.tvAllRemind = Utils.castView(view, R.id.tv_all_remind, "field 'tvAllRemind'", TextView.class);
    tvAllRemindView = view;
    // A debouncing listener drops rapid repeat taps, so one burst of taps calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TaskManagementFrag target = this.target;
    // A null target means unbind already ran, so a second call fails instead of passing silently.
    if (target == null){
      throw new IllegalStateException("Bindings already cleared.");
    }
	this.target = null;

    target.recyclerviewTask = null;
    target.refreshLayout = null;
    target.tvAllRemind = null;

    tvAllRemindView.setOnClickListener(null);
    tvAllRemindView = null;

  }
}
