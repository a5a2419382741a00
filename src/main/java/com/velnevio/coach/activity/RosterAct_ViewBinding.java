/*
 * Connects RosterAct's annotated view fields to views in the layout and sends taps on four views
 * to its onViewClicked. The constructor looks up each id under source, casts the view to the
 * field's type and keeps the clickable views in its own fields. unbind uses those fields to detach
 * the listeners after nulling the activity's fields. unbind may run only once, and a second call
 * throws.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RosterAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private RosterAct target;

  private View toolbarRightTextView;

  private View tvClockInClassView;

  private View floatingButtonView;

  /**
   * tv_all_clock has no field in the activity, so this reference is the only way to remove its
   * listener.
   */
  private View tvAllClockView;

  public RosterAct_ViewBinding(RosterAct target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public RosterAct_ViewBinding(final RosterAct target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type fails here with an exception naming the quoted
    // field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_text, "field 'toolbarRightText' and method 'onViewClicked'");
    target.toolbarRightText = Utils.castView(view, R.id.toolbar_right_text, "field 'toolbarRightText'", TextView.class);
    toolbarRightTextView = view;
    // DebouncingOnClickListener passes one click and ignores others until the main thread has
    // moved on, which guards the activity handler against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerviewClass = Utils.findRequiredViewAsType(source, R.id.recyclerview_class, "field 'recyclerviewClass'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvStudents = Utils.findRequiredViewAsType(source, R.id.tv_students, "field 'tvStudents'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clock_in_class, "field 'tvClockInClass' and method 'onViewClicked'");
    target.tvClockInClass = Utils.castView(view, R.id.tv_clock_in_class, "field 'tvClockInClass'", TextView.class);
    tvClockInClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutClockInClass = Utils.findRequiredViewAsType(source, R.id.layout_clock_in_class, "field 'layoutClockInClass'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.floating_button, "field 'floatingButton' and method 'onViewClicked'");
    target.floatingButton = Utils.castView(view, R.id.floating_button, "field 'floatingButton'", FloatingActionButton.class);
    floatingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is bound only for its click handler, with no field assigned.
    view = Utils.findRequiredView(source, R.id.tv_all_clock, "method 'onViewClicked'");
    tvAllClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RosterAct target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarRightText = null;
    target.toolbar = null;
    target.recyclerviewClass = null;
    target.refreshLayout = null;
    target.tvStudents = null;
    target.tvClockInClass = null;
    target.layoutClockInClass = null;
    target.floatingButton = null;

    // Removing the listeners stops these views from calling back into an activity whose fields are
    // now null.
    toolbarRightTextView.setOnClickListener(null);
    toolbarRightTextView = null;
    tvClockInClassView.setOnClickListener(null);
    tvClockInClassView = null;
    floatingButtonView.setOnClickListener(null);
    floatingButtonView = null;
    tvAllClockView.setOnClickListener(null);
    tvAllClockView = null;
  }
}
