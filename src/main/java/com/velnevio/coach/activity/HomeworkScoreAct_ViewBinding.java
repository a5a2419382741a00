/*
 * Connects a HomeworkScoreAct to its layout by looking up each required view under a root view,
 * storing it in the activity's field, and giving four views debounced click listeners that call
 * the activity's handlers. layout_video and tv_back both call onViewClicked with the clicked view,
 * which the activity tells apart by id; tv_back has no field, only a listener. unbind nulls the
 * fields, detaches the listeners and may run only once.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;
import com.youth.banner.Banner;

public class HomeworkScoreAct_ViewBinding implements Unbinder {
  private HomeworkScoreAct target;

  private View addEvaluateClickView;

  private View layoutVideoClickView;

  private View sureSubmitClickView;

  private View backClickView;

  /**
   * Uses the window's decor view as the root, so ids anywhere in the activity's window can be
   * found.
   */
  public HomeworkScoreAct_ViewBinding(HomeworkScoreAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeworkScoreAct_ViewBinding(final HomeworkScoreAct target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvExperience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'tvExperience'", TextView.class);
    View view;
    // A missing view throws an IllegalStateException naming the field and method, so a layout
    // without it fails during binding.
    view = Utils.findRequiredView(source, R.id.tv_add_evaluate_item, "field 'tvAddEvaluateItem' and method 'onAddEvaluateClicked'");
    target.tvAddEvaluateItem = Utils.castView(view, R.id.tv_add_evaluate_item, "field 'tvAddEvaluateItem'", TextView.class);
    addEvaluateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddEvaluateClicked();
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_video, "field 'layoutVideo' and method 'onViewClicked'");
    target.layoutVideo = Utils.castView(view, R.id.layout_video, "field 'layoutVideo'", RelativeLayout.class);
    layoutVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure_submit, "field 'tvSureSubmit' and method 'onSureClicked'");
    target.tvSureSubmit = Utils.castView(view, R.id.tv_sure_submit, "field 'tvSureSubmit'", TextView.class);
    sureSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClicked();
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    // Only the click handler is bound for tv_back, but the lookup is still required, so a layout
    // without it throws here.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeworkScoreAct target = this.target;
    // A second call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tvExperience = null;
    target.tvAddEvaluateItem = null;
    target.recyclerview = null;
    target.tvScore = null;
    target.ivCover = null;
    target.layoutVideo = null;
    target.tvSureSubmit = null;
    target.layoutContent = null;

    // Removing the listeners means these views no longer hold the anonymous listeners that capture
    // the activity.
    addEvaluateClickView.setOnClickListener(null);
    addEvaluateClickView = null;
    layoutVideoClickView.setOnClickListener(null);
    layoutVideoClickView = null;
    sureSubmitClickView.setOnClickListener(null);
    sureSubmitClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
