/*
 * Binds AttendanceStatisticsActivity's fields to its layout views and sends clicks on the
 * toolbar's right image to onRightClicked. unbind clears the fields and that one listener, and it
 * can be called only once.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AttendanceStatisticsActivity_ViewBinding implements Unbinder {
  private AttendanceStatisticsActivity target;

  private View toolbarRightImgView;

  public AttendanceStatisticsActivity_ViewBinding(AttendanceStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AttendanceStatisticsActivity_ViewBinding(final AttendanceStatisticsActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The right image is both a bound field and a click target, so it is found once, cast for the
    // field, and kept in toolbarRightImgView for unbind.
    View view = Utils.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg' and method 'onRightClicked'");
    target.toolbarRightImg = Utils.castView(view, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
    toolbarRightImgView = view;
    // The listener is debounced, so a quick double tap calls onRightClicked once; onRightClicked
    // also checks isAdded before showing the picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerviewAttendance = Utils.findRequiredViewAsType(source, R.id.recyclerview_attendance, "field 'recyclerviewAttendance'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AttendanceStatisticsActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarRightImg = null;
    target.toolbar = null;
    target.recyclerviewAttendance = null;
    target.refreshLayout = null;

    // Removing the listener drops its reference to the activity.
    toolbarRightImgView.setOnClickListener(null);
    toolbarRightImgView = null;
  }
}
