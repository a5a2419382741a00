/*
 * Binds the release screen's message field, image list and venue label into the activity's fields,
 * and routes both cancel and publish clicks to its single onViewClicked handler. The constructor
 * fails fast if any required view is missing, and keeps the two clickable views so unbind can
 * later detach their listeners.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;

public class DynamicReleaseAct_ViewBinding implements Unbinder {
  private DynamicReleaseAct target;

  private View tvCancel;

  private View tvPublish;

  public DynamicReleaseAct_ViewBinding(DynamicReleaseAct target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DynamicReleaseAct_ViewBinding(final DynamicReleaseAct target, View source) {
    this.target = target;

    View view;
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", AppCompatEditText.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_venue_name, "field 'tvVenueName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancel = view;
    // The debouncing listener ignores rapid repeat taps, so one tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onViewClicked'");
    tvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicReleaseAct target = this.target;
    // A null target marks bindings as already cleared, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMessage = null;
    target.rvImages = null;
    target.tvVenueName = null;

    // Removing listeners releases the anonymous classes' hold on the activity.
    tvCancel.setOnClickListener(null);
    tvCancel = null;
    tvPublish.setOnClickListener(null);
    tvPublish = null;
  }
}
