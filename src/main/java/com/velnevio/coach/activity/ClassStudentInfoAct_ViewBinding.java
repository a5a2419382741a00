/*
 * Binds ClassStudentInfoAct's annotated view fields. The constructor looks up each id in the
 * source view, casts it to the field's type and assigns it. Clicks on the back button go to
 * onViewClicked through a debouncing listener. unbind reverses this by nulling every field and the
 * click listener, and a second unbind throws because target is already cleared.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassStudentInfoAct_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses it as the already-cleared
   * check.
   */
  private ClassStudentInfoAct target;

  /**
   * Kept so that unbind can remove the click listener set on the back button.
   */
  private View ivBack;

  /**
   * With no source given, the window's decor view is searched, so the activity's layout must
   * already be set.
   */
  @UiThread
  public ClassStudentInfoAct_ViewBinding(ClassStudentInfoAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassStudentInfoAct_ViewBinding(final ClassStudentInfoAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field when the id is absent or the
    // view has the wrong type.
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvTotalClassNum = Utils.findRequiredViewAsType(source, R.id.tv_total_class_num, "field 'tvTotalClassNum'", TextView.class);
    target.tvHoursUsed = Utils.findRequiredViewAsType(source, R.id.tv_hours_used, "field 'tvHoursUsed'", TextView.class);
    target.tvHoursUnUsed = Utils.findRequiredViewAsType(source, R.id.tv_hours_un_used, "field 'tvHoursUnUsed'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    target.tvCompleted = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'tvCompleted'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvUnCompleted = Utils.findRequiredViewAsType(source, R.id.tv_un_completed, "field 'tvUnCompleted'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.recyclerviewRank = Utils.findRequiredViewAsType(source, R.id.recyclerview_rank, "field 'recyclerviewRank'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassStudentInfoAct target = this.target;
    // A second unbind reaches this with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStudentName = null;
    target.tvClassName = null;
    target.tvTotalClassNum = null;
    target.tvHoursUsed = null;
    target.tvHoursUnUsed = null;
    target.tvRank = null;
    target.tvTotalScore = null;
    target.tvCompleted = null;
    target.ivHead = null;
    target.ivSex = null;
    target.tvUnCompleted = null;
    target.progressBar = null;
    target.recyclerviewRank = null;
    target.refreshLayout = null;

    // Detaching the listener drops its reference to the activity before the view field is cleared.
    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
