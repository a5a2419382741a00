/*
 * Fills one row per attendance record with class, course, start time and the on-time,
 * not-checked-in and leave counts.
 */
package com.velnevio.coach.adapter;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.ClockManageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AttendanceStatisticsAdapter extends BaseQuickAdapter<ClockManageBean, BaseViewHolder> {
    public AttendanceStatisticsAdapter(List<ClockManageBean> data) {
        super(R.layout.item_attendance_statistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockManageBean item) {
        helper.setText(R.id.tv_class_name, item.getClassName())
                .setText(R.id.tv_course_name, item.getCourseName())
                .setText(R.id.tv_date, item.getBeginClasstime())
                .setText(R.id.tv_checked_in, item.getOnTime() + "")
                .setText(R.id.tv_not_checked_in, item.getNotNoTime() + "")
                .setText(R.id.tv_number_of_leave, item.getVacate() + "");
    }
}
