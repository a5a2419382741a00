/*
 * Fills ScheduleAct's six view fields from the layout and gives five views a debounced click
 * listener that calls onViewClicked with the clicked view. It keeps each of those five views in
 * its own field so that unbind can detach the listener again. unbind nulls the activity's fields
 * and removes the listeners, and it can run only once.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;

/**
 * Binds ScheduleAct's views. The four picker rows and tv_sure all go to onViewClicked.
 */
public class ScheduleAct_ViewBinding implements Unbinder {
  private ScheduleAct target;

  /**
   * Kept only so that unbind can remove this view's listener.
   */
  private View layoutClassView;

  private View layoutCourseView;

  private View layoutStartTimeView;

  private View layoutEndTimeView;

  private View tvSureView;

  public ScheduleAct_ViewBinding(ScheduleAct target) {
    // An activity binds against its window's decor view, so the search covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleAct_ViewBinding(final ScheduleAct target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the layout lacks the id or the view has another type, so
    // act_schedule must contain all eleven views.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_class, "method 'onViewClicked'");
    layoutClassView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, which keeps a double tap on tv_sure
    // from sending addClassCourse twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the handler's switch can tell the five views apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_course, "method 'onViewClicked'");
    layoutCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_start_time, "method 'onViewClicked'");
    layoutStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_end_time, "method 'onViewClicked'");
    layoutEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleAct target = this.target;
    // target is cleared first, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvClassName = null;
    target.tvCourseName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    // Removing the listeners drops their reference to the activity along with the stored views.
    layoutClassView.setOnClickListener(null);
    layoutClassView = null;
    layoutCourseView.setOnClickListener(null);
    layoutCourseView = null;
    layoutStartTimeView.setOnClickListener(null);
    layoutStartTimeView = null;
    layoutEndTimeView.setOnClickListener(null);
    layoutEndTimeView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
