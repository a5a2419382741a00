/*
 * Binds the activity's view fields to views in its layout by id, and routes taps on four views to
 * its handler methods. The constructor looks up each view, casts it to the field's type and stores
 * it on the activity. It also keeps the four tapped views so unbind can detach their listeners.
 * unbind clears every field and listener, and can run only once per binding.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AfterClassReviewsAct_ViewBinding implements Unbinder {
  private AfterClassReviewsAct target;

  private View toolbarRightTextView;
  private View tvClockInClassView;
  private View tvManageView;
  private View tvAllClockView;

  public AfterClassReviewsAct_ViewBinding(AfterClassReviewsAct target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AfterClassReviewsAct_ViewBinding(final AfterClassReviewsAct target, View source) {
    this.target = target;

    View view;
    // A view that is missing from the layout, or of the wrong type, makes the lookup throw, with
    // the quoted field name in the message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_text, "field 'toolbarRightText' and method 'onRightClock'");
    target.toolbarRightText = Utils.castView(view, R.id.toolbar_right_text, "field 'toolbarRightText'", TextView.class);
    toolbarRightTextView = view;
    // Once a tap is handled, the debouncing listener drops further taps until the main thread has
    // run its queued work, so a quick double tap calls onRightClock once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClock();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerviewClass = Utils.findRequiredViewAsType(source, R.id.recyclerview_class, "field 'recyclerviewClass'", RecyclerView.class);
    target.recyclerviewFlow = Utils.findRequiredViewAsType(source, R.id.recyclerview_flow, "field 'recyclerviewFlow'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvStudents = Utils.findRequiredViewAsType(source, R.id.tv_students, "field 'tvStudents'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.cvMessage = Utils.findRequiredViewAsType(source, R.id.cv_message, "field 'cvMessage'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_clock_in_class, "field 'tvClockInClass' and method 'onTvClockInClass'");
    target.tvClockInClass = Utils.castView(view, R.id.tv_clock_in_class, "field 'tvClockInClass'", TextView.class);
    tvClockInClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvClockInClass();
      }
    });
    target.layoutClockInClass = Utils.findRequiredViewAsType(source, R.id.layout_clock_in_class, "field 'layoutClockInClass'", LinearLayout.class);
    // tv_manage and tv_all_clock have handlers but no fields, so only their view references are
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_manage, "method 'onViewClicked'");
    tvManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_clock, "method 'onTvAllClock'");
    tvAllClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvAllClock();
      }
    });
  }

  @Override
  public void unbind() {
    AfterClassReviewsAct target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarRightText = null;
    target.toolbar = null;
    target.recyclerviewClass = null;
    target.recyclerviewFlow = null;
    target.refreshLayout = null;
    target.tvStudents = null;
    target.tvDate = null;
    target.cvMessage = null;
    target.tvClockInClass = null;
    target.layoutClockInClass = null;

    // Removing the listeners means the views no longer hold the handlers, each of which captures
    // the activity.
    toolbarRightTextView.setOnClickListener(null);
    toolbarRightTextView = null;
    tvClockInClassView.setOnClickListener(null);
    tvClockInClassView = null;
    tvManageView.setOnClickListener(null);
    tvManageView = null;
    tvAllClockView.setOnClickListener(null);
    tvAllClockView = null;
  }
}
