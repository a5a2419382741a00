/*
 * Wires a ProjectManageAct to its layout. The constructor looks up eight required views into the
 * activity's fields and gives tv_txt, tv_video and tv_save debouncing click listeners. All three
 * listeners pass the clicked view to onViewClicked, so that method has to tell them apart by the
 * view it receives. unbind undoes the wiring once, clearing the fields and the listeners; a second
 * call throws.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;

/**
 * Binds ProjectManageAct's views and routes clicks on tv_txt, tv_video and tv_save to
 * onViewClicked.
 */
public class ProjectManageAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected and rejected.
   */
  private ProjectManageAct target;

  /**
   * The three click views are kept here only so unbind can remove their listeners. tv_save has no
   * activity field through which it could be reached later.
   */
  private View tvTxtView;

  private View tvVideoView;

  private View tvSaveView;

  public ProjectManageAct_ViewBinding(ProjectManageAct target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectManageAct_ViewBinding(final ProjectManageAct target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etProjectName = Utils.findRequiredViewAsType(source, R.id.et_project_name, "field 'etProjectName'", EditText.class);
    // findRequiredView throws when the id is absent, naming the field and method in its message.
    // castView then checks the type on its own, because this one view serves both a field and a
    // click.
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
    target.recyclerviewType = Utils.findRequiredViewAsType(source, R.id.recyclerview_type, "field 'recyclerviewType'", RecyclerView.class);
    target.etProjectInfo = Utils.findRequiredViewAsType(source, R.id.et_project_info, "field 'etProjectInfo'", EditText.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    // tv_save has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProjectManageAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.etProjectName = null;
    target.tvTxt = null;
    target.tvVideo = null;
    target.recyclerviewType = null;
    target.etProjectInfo = null;
    target.rvImages = null;

    // Each listener holds the activity as its target, so removing them keeps the views from
    // keeping the activity reachable.
    tvTxtView.setOnClickListener(null);
    tvTxtView = null;
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
