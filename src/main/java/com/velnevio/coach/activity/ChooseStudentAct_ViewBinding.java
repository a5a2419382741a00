/*
 * Binds ChooseStudentAct: finds its five views in the given root, stores them in the activity's
 * fields and wires the search button to onViewClicked. The one-argument constructor uses the
 * window's decor view as the root. unbind clears the fields and the listener and may run only
 * once.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChooseStudentAct_ViewBinding implements Unbinder {
  private ChooseStudentAct target;

  /**
   * Kept so unbind can remove the listener from the search button, which has no field in the
   * activity.
   */
  private View view2131362875;

  public ChooseStudentAct_ViewBinding(ChooseStudentAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseStudentAct_ViewBinding(final ChooseStudentAct target, View source) {
    this.target = target;

    View view;
    // The find fails with an exception naming the field when the id is missing or the view has
    // another type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerviewStudent = Utils.findRequiredViewAsType(source, R.id.recyclerview_student, "field 'recyclerviewStudent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view2131362875 = view;
    // The debouncing listener filters rapid repeated taps before a search starts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseStudentAct target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.etSearch = null;
    target.recyclerviewStudent = null;
    target.refreshLayout = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    view2131362875.setOnClickListener(null);
    view2131362875 = null;
  }
}
