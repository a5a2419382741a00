/*
 * Finds CourseListAct's views under a root view, stores them in its fields and routes clicks on
 * the toolbar's right text to onViewClicked. unbind reverses this by clearing the fields and the
 * listener, and it may run only once.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CourseListAct_ViewBinding implements Unbinder {
  private CourseListAct target;

  /**
   * Holds the clicked view so unbind can remove its listener.
   */
  private View view7f0a03ba;

  public CourseListAct_ViewBinding(CourseListAct target) {
    // Uses the window's decor view as the root, so every bound id must be in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CourseListAct_ViewBinding(final CourseListAct target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerviewCourse = Utils.findRequiredViewAsType(source, R.id.recyclerview_Course, "field 'recyclerviewCourse'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // A single lookup supplies both the field and the click target.
    view = Utils.findRequiredView(source, R.id.toolbar_right_text, "field 'toolbarRightText' and method 'onViewClicked'");
    target.toolbarRightText = Utils.castView(view, R.id.toolbar_right_text, "field 'toolbarRightText'", TextView.class);
    view7f0a03ba = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens ScheduleAct
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CourseListAct target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.recyclerviewCourse = null;
    target.refreshLayout = null;
    target.toolbarRightText = null;

    view7f0a03ba.setOnClickListener(null);
    view7f0a03ba = null;
  }
}
