/*
 * Binds DistributionRecordAct's view fields by id and routes clicks on the toolbar's right image
 * to onRightClicked. The constructor must run before those fields are used; unbind nulls each
 * bound field and detaches the click listener.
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

public class DistributionRecordAct_ViewBinding implements Unbinder {
  private DistributionRecordAct target;

  private View toolbarRightImgView;

  public DistributionRecordAct_ViewBinding(DistributionRecordAct target) {
    // Uses the activity window's decor view as the root that the lookups search.
    this(target, target.getWindow().getDecorView());
  }

  public DistributionRecordAct_ViewBinding(final DistributionRecordAct target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerviewRecord = Utils.findRequiredViewAsType(source, R.id.recyclerview_record, "field 'recyclerviewRecord'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg' and method 'onRightClicked'");
    target.toolbarRightImg = Utils.castView(view, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
    // The raw view is kept so unbind can still remove the listener after the field is nulled.
    toolbarRightImgView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, alongside the
    // isAdded check in onRightClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DistributionRecordAct target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.recyclerviewRecord = null;
    target.refreshLayout = null;
    target.toolbarRightImg = null;

    toolbarRightImgView.setOnClickListener(null);
    toolbarRightImgView = null;
  }
}
