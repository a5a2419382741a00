/*
 * Assigns each of ProjectInfoAct's bound fields from a lookup by id under a root view, and throws
 * at construction if an id is missing or a view has the wrong type. The two clickable views get
 * debouncing listeners that forward to the activity's onViewClicked. They are also kept in fields
 * of their own, so unbind can still detach them after it has nulled the activity's fields. unbind
 * works once, because clearing the target makes a second call throw.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;

/**
 * Binds ProjectInfoAct's views and routes clicks on layout_video and tv_distribute to
 * onViewClicked.
 */
public class ProjectInfoAct_ViewBinding implements Unbinder {
  private ProjectInfoAct target;

  /**
   * Kept apart from target.layoutVideo because unbind nulls that field before it removes this
   * listener.
   */
  private View layoutVideoView;

  private View tvDistributeView;

  public ProjectInfoAct_ViewBinding(ProjectInfoAct target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectInfoAct_ViewBinding(final ProjectInfoAct target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvProjectSort = Utils.findRequiredViewAsType(source, R.id.tv_project_sort, "field 'tvProjectSort'", TextView.class);
    target.tvProjectType = Utils.findRequiredViewAsType(source, R.id.tv_project_type, "field 'tvProjectType'", TextView.class);
    target.recyclerviewImg = Utils.findRequiredViewAsType(source, R.id.recyclerview_img, "field 'recyclerviewImg'", RecyclerView.class);
    // The message names both the field and the method, so a missing id points at everything that
    // depends on it.
    view = Utils.findRequiredView(source, R.id.layout_video, "field 'layoutVideo' and method 'onViewClicked'");
    target.layoutVideo = Utils.castView(view, R.id.layout_video, "field 'layoutVideo'", RelativeLayout.class);
    layoutVideoView = view;
    // Repeated quick taps are dropped before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvProjectInfo = Utils.findRequiredViewAsType(source, R.id.tv_project_info, "field 'tvProjectInfo'", TextView.class);
    // tv_distribute has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.tv_distribute, "method 'onViewClicked'");
    tvDistributeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProjectInfoAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails the check above.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.layoutContent = null;
    target.tvProjectName = null;
    target.tvProjectSort = null;
    target.tvProjectType = null;
    target.recyclerviewImg = null;
    target.layoutVideo = null;
    target.ivCover = null;
    target.tvProjectInfo = null;

    // Removing the listeners matters because the anonymous listeners capture target and would
    // otherwise keep the activity reachable from the views.
    layoutVideoView.setOnClickListener(null);
    layoutVideoView = null;
    tvDistributeView.setOnClickListener(null);
    tvDistributeView = null;
  }
}
