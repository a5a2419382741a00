/*
 * Connects ProjectAct to its layout. The constructor looks up each required view in source and
 * stores it in the activity's fields. It also wires each of the five clickable views to
 * onViewClicked and keeps them in its own fields. unbind reverses this: it nulls the activity's
 * fields, detaches every listener and drops its own view references. It must run after the layout
 * is in the window, and it can succeed only once, because a second call throws.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds ProjectAct's views and routes clicks on the filter icon, the two type chips, reset and
 * confirm to onViewClicked.
 */
public class ProjectAct_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: it is null once unbind has run.
   */
  private ProjectAct target;

  /**
   * Kept so unbind can detach the listener; for reset and confirm these fields are the only
   * references the binding holds.
   */
  private View toolbarRightImgView;

  private View tvTxtView;

  private View tvVideoView;

  private View tvResetView;

  private View tvSureView;

  /**
   * Searches the activity's whole decor view, so the ids may sit anywhere in the window,
   * including the drawer panel.
   */
  public ProjectAct_ViewBinding(ProjectAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout lacking any of these ids throws, with the quoted
   * description in the message, before the later fields are set.
   */
  public ProjectAct_ViewBinding(final ProjectAct target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The view is looked up once as a plain View and then cast, since the listener field needs the
    // View and the activity field needs the ImageView.
    view = Utils.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg' and method 'onViewClicked'");
    target.toolbarRightImg = Utils.castView(view, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
    toolbarRightImgView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onViewClicked must tell the five targets apart by its id.
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.editProjectSearch = Utils.findRequiredViewAsType(source, R.id.edit_project_search, "field 'editProjectSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_txt, "field 'tvTxt' and method 'onViewClicked'");
    target.tvTxt = Utils.castView(view, R.id.tv_txt, "field 'tvTxt'", TextView.class);
    tvTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onViewClicked'");
    target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", TextView.class);
    tvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerviewFlow = Utils.findRequiredViewAsType(source, R.id.recyclerview_flow, "field 'recyclerviewFlow'", RecyclerView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    // Reset and confirm are click targets only, with no field.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    tvResetView = view;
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
    // Copied to a local so the activity fields can still be cleared after this.target is nulled.
    ProjectAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above instead of reaching the
    // already-nulled view fields.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarRightImg = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.drawerLayout = null;
    target.editProjectSearch = null;
    target.tvTxt = null;
    target.tvVideo = null;
    target.recyclerviewFlow = null;
    target.layoutRight = null;

    // Each listener captures target, so detaching them stops the views from holding the activity.
    toolbarRightImgView.setOnClickListener(null);
    toolbarRightImgView = null;
    tvTxtView.setOnClickListener(null);
    tvTxtView = null;
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
