/*
 * Connects a DynamicsDetailAct to its layout by looking up each required view by id under a root
 * view, storing it in the activity's matching field, and wiring four of those views to the
 * activity's click handlers. The binding keeps the activity and the four clickable views so that
 * unbind can later null every field and detach every listener. Construction must happen after the
 * activity's content view is set, because every lookup is required, and unbind may run only once.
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
import com.velnevio.coach.view.TextEditTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class DynamicsDetailAct_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as released,
   * which unbind checks to reject a second call.
   */
  private DynamicsDetailAct target;

  /**
   * These four click views are held only so unbind can detach their listeners; the activity keeps
   * its own typed references, which unbind nulls separately.
   */
  private View toolbarRightImgClickView;

  private View layoutVideoClickView;

  private View praiseNumClickView;

  private View deleteClickView;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's whole window
   * hierarchy can be found.
   */
  public DynamicsDetailAct_ViewBinding(DynamicsDetailAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public DynamicsDetailAct_ViewBinding(final DynamicsDetailAct target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    View view;
    // findRequiredView throws an IllegalStateException naming the field and method when the id is
    // absent, so a layout missing this view fails here rather than later on a null field.
    view = Utils.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg' and method 'onShareClicked'");
    target.toolbarRightImg = Utils.castView(view, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
    toolbarRightImgClickView = view;
    // The debouncing listener drops a click that follows another too quickly, so a quick double
    // tap runs onShareClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCoachName = Utils.findRequiredViewAsType(source, R.id.tv_coach_name, "field 'tvCoachName'", TextView.class);
    target.tvDynamicsContent = Utils.findRequiredViewAsType(source, R.id.tv_dynamics_content, "field 'tvDynamicsContent'", TextView.class);
    target.recyclerviewDynamicsImg = Utils.findRequiredViewAsType(source, R.id.recyclerview_dynamics_img, "field 'recyclerviewDynamicsImg'", RecyclerView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_video, "field 'layoutVideo' and method 'onVideoClicked'");
    target.layoutVideo = Utils.castView(view, R.id.layout_video, "field 'layoutVideo'", RelativeLayout.class);
    layoutVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClicked();
      }
    });
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_venue_name, "field 'tvVenueName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTotalComment = Utils.findRequiredViewAsType(source, R.id.tv_total_comment, "field 'tvTotalComment'", TextView.class);
    target.recyclerviewComment = Utils.findRequiredViewAsType(source, R.id.recyclerview_comment, "field 'recyclerviewComment'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", CircleImageView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", TextEditTextView.class);
    target.ivPlayVideo = Utils.findRequiredViewAsType(source, R.id.iv_play_video, "field 'ivPlayVideo'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    // The praise count view is routed to the no-argument onViewClicked, so that handler gets no
    // view and cannot tell which view was tapped; this is the only view wired to it.
    view = Utils.findRequiredView(source, R.id.tv_praise_num, "field 'tvPraiseNum' and method 'onViewClicked'");
    target.tvPraiseNum = Utils.castView(view, R.id.tv_praise_num, "field 'tvPraiseNum'", TextView.class);
    praiseNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onTvDelete'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", ImageView.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvDelete();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the field to a local first, because the field is nulled before the activity's
    // references are cleared.
    DynamicsDetailAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarRightImg = null;
    target.toolbar = null;
    target.tvCoachName = null;
    target.tvDynamicsContent = null;
    target.recyclerviewDynamicsImg = null;
    target.ivVideo = null;
    target.ivHead = null;
    target.layoutVideo = null;
    target.tvVenueName = null;
    target.tvDate = null;
    target.tvTotalComment = null;
    target.recyclerviewComment = null;
    target.refreshLayout = null;
    target.ivLogo = null;
    target.etComment = null;
    target.ivPlayVideo = null;
    target.llBottom = null;
    target.tvCommentNum = null;
    target.tvPraiseNum = null;
    target.tvDelete = null;

    // Clearing the listeners means these views no longer hold the anonymous listeners that capture
    // the activity.
    toolbarRightImgClickView.setOnClickListener(null);
    toolbarRightImgClickView = null;
    layoutVideoClickView.setOnClickListener(null);
    layoutVideoClickView = null;
    praiseNumClickView.setOnClickListener(null);
    praiseNumClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
  }
}
