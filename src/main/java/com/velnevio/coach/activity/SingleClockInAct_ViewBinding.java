/*
 * Connects SingleClockInAct's annotated view fields and its click handler to the views in a
 * layout. The constructor looks up each id under a source view, writes the results into the
 * activity's fields and gives six views a debouncing listener that forwards to onViewClicked.
 * Those six views are kept so unbind can detach their listeners later. unbind nulls the fields and
 * listeners, and a second call throws.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;

public class SingleClockInAct_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to tell whether the bindings are
   * already cleared.
   */
  private SingleClockInAct target;

  /**
   * Held only so unbind can remove the click listeners; the activity never reads these.
   */
  private View layoutClassNumView;
  private View tvClockInView;
  private View layoutCourseView;
  private View layoutStatusView;
  private View layoutStartTimeView;
  private View layoutEndTimeView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set
   * or the required lookups fail.
   */
  public SingleClockInAct_ViewBinding(SingleClockInAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view of the wrong type for its field, stops the
   * binding with an error instead of leaving a null field.
   */
  public SingleClockInAct_ViewBinding(final SingleClockInAct target, View source) {
    this.target = target;

    View view;
    // These views are only assigned to fields and get no listener.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightText = Utils.findRequiredViewAsType(source, R.id.toolbar_right_text, "field 'toolbarRightText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvAttendanceStatus = Utils.findRequiredViewAsType(source, R.id.tv_attendance_status, "field 'tvAttendanceStatus'", TextView.class);
    target.tvClassNum = Utils.findRequiredViewAsType(source, R.id.tv_class_num, "field 'tvClassNum'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // layout_class_num is both the layoutClassNum field and a click target, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.layout_class_num, "field 'layoutClassNum' and method 'onViewClicked'");
    target.layoutClassNum = Utils.castView(view, R.id.layout_class_num, "field 'layoutClassNum'", LinearLayout.class);
    layoutClassNumView = view;
    // Every click listener here extends DebouncingOnClickListener and sends the clicked view to
    // onViewClicked, which uses its id to choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The clock-in button gets only a listener; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tv_clock_in, "method 'onViewClicked'");
    tvClockInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = Utils.findRequiredView(source, R.id.layout_status, "method 'onViewClicked'");
    layoutStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The time rows are wired like the others even though onViewClicked takes no action for them.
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
  }

  @Override
  public void unbind() {
    SingleClockInAct target = this.target;
    // Calling unbind a second time is refused because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references once it is unbound.
    target.toolbarTitle = null;
    target.toolbarRightText = null;
    target.toolbar = null;
    target.tvStudentName = null;
    target.tvCourseName = null;
    target.tvAttendanceStatus = null;
    target.tvClassNum = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.layoutClassNum = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    layoutClassNumView.setOnClickListener(null);
    layoutClassNumView = null;
    tvClockInView.setOnClickListener(null);
    tvClockInView = null;
    layoutCourseView.setOnClickListener(null);
    layoutCourseView = null;
    layoutStatusView.setOnClickListener(null);
    layoutStatusView = null;
    layoutStartTimeView.setOnClickListener(null);
    layoutStartTimeView = null;
    layoutEndTimeView.setOnClickListener(null);
    layoutEndTimeView = null;
  }
}
