/*
 * Lists students who have clocked in, showing name, base score, reward score, hours taken and
 * avatar, plus reward tags laid out in a wrapping flexbox. A cancel label appears on every row or
 * on none, as set through setIsShow. Each row's tag list gets its own FlexboxLayoutManager and
 * AttendanceAdapter.
 */
package com.velnevio.coach.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.StudentBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.List;

/**
 * Describe:已打卡列表
 */
public class ClockInAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {

    /**
     * Read on each bind, so a change made through setIsShow shows only on rows bound afterwards;
     * the list needs a refresh for visible rows to follow.
     */
    private boolean isShow;

    public ClockInAdapter(List<StudentBean> data) {
        super(R.layout.item_attendance_clock_in, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        helper.setText(R.id.tv_student_name, "姓名：" + item.getStudentName())
                .setText(R.id.tv_base_score, "基础得分：" + item.getBasicScore() + "分")
                .setText(R.id.tv_reward_score, "奖励得分：" + item.getRewardStatus() + "分")
                .setText(R.id.tv_school_hour, item.getClassAwayNumber() + "课时");
        CircleImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_cancel = helper.getView(R.id.tv_cancel);
        RecyclerView recyclerView = helper.getView(R.id.recyclerview_flow);
        Glide.with(getContext())
                .load(item.getStudentHead())
                .into(iv_head);
        tv_cancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Rewards come as one comma-separated string. The tag list is built only when that string
        // is non-empty, and emptied otherwise.
        if (!TextUtils.isEmpty(item.getBeginClassReward())) {
            FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
            //设置换行方式和主轴方向
            manager.setFlexWrap(FlexWrap.WRAP);
            manager.setFlexDirection(FlexDirection.ROW);
            // 主轴方向排列方式
            manager.setJustifyContent(JustifyContent.FLEX_START);
            // 副轴方向排列方式
            manager.setAlignItems(AlignItems.FLEX_START);
            // Splitting on commas gives one tag per entry, so "a,b,c" gives three tags. Empty
            // entries between commas become empty tags, while trailing empty entries are dropped
            // by split.
            List<String> list = Arrays.asList(item.getBeginClassReward().split(","));
            AttendanceAdapter attendanceAdapter = new AttendanceAdapter(list);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(attendanceAdapter);
        } else {
            recyclerView.setAdapter(null);
        }
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

}
