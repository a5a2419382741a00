/*
 * Connects AttendanceAct's annotated fields to the views of its layout and routes clicks on the
 * three count tiles to onViewClicked. The constructor looks up each view under the given source
 * and keeps the tile views. unbind later releases both the fields and the listeners, and it may be
 * called only once per binding.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;

public class AttendanceAct_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, so a second unbind sees null and throws.
   */
  private AttendanceAct target;

  /**
   * Tile views are kept here so that unbind can remove their listeners; the activity has no fields
   * for them.
   */
  private View layoutCheckedInView;

  private View layoutNotCheckedInView;

  private View layoutNumberOfLeaveView;

  /**
   * With only the activity given, the window's decor view is searched, so the content view must
   * already be set.
   */
  public AttendanceAct_ViewBinding(AttendanceAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public AttendanceAct_ViewBinding(final AttendanceAct target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from source or the view has a different type, and
    // the field is named in the message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_venue_name, "field 'tvVenueName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvCheckedIn = Utils.findRequiredViewAsType(source, R.id.tv_checked_in, "field 'tvCheckedIn'", TextView.class);
    target.tvNotCheckedIn = Utils.findRequiredViewAsType(source, R.id.tv_not_checked_in, "field 'tvNotCheckedIn'", TextView.class);
    target.tvNumberOfLeave = Utils.findRequiredViewAsType(source, R.id.tv_number_of_leave, "field 'tvNumberOfLeave'", TextView.class);
    // The tiles are looked up without a type cast, since only their click is needed.
    view = Utils.findRequiredView(source, R.id.layout_checked_in, "method 'onViewClicked'");
    layoutCheckedInView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open a detail
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_not_checked_in, "method 'onViewClicked'");
    layoutNotCheckedInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_number_of_leave, "method 'onViewClicked'");
    layoutNumberOfLeaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AttendanceAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released while the activity object still exists.
    target.toolbarTitle = null;
    target.toolbarRightImg = null;
    target.layoutContent = null;
    target.toolbar = null;
    target.tvClassName = null;
    target.tvVenueName = null;
    target.tvDate = null;
    target.tvCheckedIn = null;
    target.tvNotCheckedIn = null;
    target.tvNumberOfLeave = null;

    // Listeners are removed before the references are dropped, because the anonymous listeners
    // hold the target.
    layoutCheckedInView.setOnClickListener(null);
    layoutCheckedInView = null;
    layoutNotCheckedInView.setOnClickListener(null);
    layoutNotCheckedInView = null;
    layoutNumberOfLeaveView.setOnClickListener(null);
    layoutNumberOfLeaveView = null;
  }
}
