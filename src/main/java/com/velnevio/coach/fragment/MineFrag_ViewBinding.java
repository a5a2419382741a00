package com.velnevio.coach.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Connects MineFrag's fields and click handlers to the inflated layout. unbind undoes both.
 */
public class MineFrag_ViewBinding implements Unbinder {
  private MineFrag target;

  /**
   * Each clickable view is held here so unbind can remove its listener after the fragment fields
   * are cleared.
   */
  private View viewIvHead;

  private View viewTvSetting;

  private View viewTvMyClass;

  private View viewTvTaskManage;

  private View viewTvTrainingItems;

  private View viewTvAttendanceStatistics;

  private View viewTvRewardPoints;

  private View viewIvArrowRight;

  @UiThread
  public MineFrag_ViewBinding(final MineFrag target, View source) {
    this.target = target;

    View view;
    // Every id looked up here must exist in the layout. Butter Knife throws when a required view
    // is missing.
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.tvCoachName = Utils.findRequiredViewAsType(source, R.id.tv_coach_name, "field 'tvCoachName'", TextView.class);
    target.tvCoachVenueName = Utils.findRequiredViewAsType(source, R.id.tv_coach_venue_name, "field 'tvCoachVenueName'", TextView.class);
    target.tvCoachVenueAddress = Utils.findRequiredViewAsType(source, R.id.tv_coach_venue_address, "field 'tvCoachVenueAddress'", TextView.class);
    // iv_head is both a field and a click target. It is looked up once, then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onIvHeadClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    viewIvHead = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvHeadClicked();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    // Views used only for clicks are not stored on the fragment, only in this binder.
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onTvSettingClicked'");
    viewTvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSettingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_class, "method 'onTvMyClassClicked'");
    viewTvMyClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvMyClassClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_manage, "method 'onTvTaskManageClicked'");
    viewTvTaskManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvTaskManageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_training_items, "method 'onTvTrainingItemsClicked'");
    viewTvTrainingItems = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvTrainingItemsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attendance_statistics, "method 'onTvAttendanceStatisticsClicked'");
    viewTvAttendanceStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvAttendanceStatisticsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward_points, "method 'onTvRewardPointsClicked'");
    viewTvRewardPoints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvRewardPointsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow_right, "method 'onTvMoreToBeGradedClicked'");
    viewIvArrowRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvMoreToBeGradedClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MineFrag target = this.target;
    // A second unbind throws. target is cleared first, so the check works on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the old view tree be released after the view is
    // destroyed.
    target.topView = null;
    target.tvCoachName = null;
    target.tvCoachVenueName = null;
    target.tvCoachVenueAddress = null;
    target.ivHead = null;
    target.refreshLayout = null;
    target.recyclerview = null;
    target.ivSex = null;

    // The anonymous listeners capture target. Removing them stops the views from keeping the
    // fragment reachable.
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewTvSetting.setOnClickListener(null);
    viewTvSetting = null;
    viewTvMyClass.setOnClickListener(null);
    viewTvMyClass = null;
    viewTvTaskManage.setOnClickListener(null);
    viewTvTaskManage = null;
    viewTvTrainingItems.setOnClickListener(null);
    viewTvTrainingItems = null;
    viewTvAttendanceStatistics.setOnClickListener(null);
    viewTvAttendanceStatistics = null;
    viewTvRewardPoints.setOnClickListener(null);
    viewTvRewardPoints = null;
    viewIvArrowRight.setOnClickListener(null);
    viewIvArrowRight = null;
  }
}
