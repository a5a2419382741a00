package com.velnevio.coach.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Connects ProjectListFrag's fields to the layout and routes add-button clicks to onViewClicked.
 */
public class ProjectListFrag_ViewBinding implements Unbinder {
  private ProjectListFrag target;

  private View viewFloatingButton;

  @UiThread
  public ProjectListFrag_ViewBinding(final ProjectListFrag target, View source) {
    this.target = target;

    View view;
    target.recyclerviewProject = Utils.findRequiredViewAsType(source, R.id.recyclerview_project, "field 'recyclerviewProject'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The floating button is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.floating_button, "field 'floatingButton' and method 'onViewClicked'");
    target.floatingButton = Utils.castView(view, R.id.floating_button, "field 'floatingButton'", FloatingActionButton.class);
    viewFloatingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProjectListFrag target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewProject = null;
    target.refreshLayout = null;
    target.floatingButton = null;

    // Removing the listener drops its reference to the fragment held by the button.
    viewFloatingButton.setOnClickListener(null);
    viewFloatingButton = null;
  }
}
