/*
 * Lists courses with class name, course name, student count, cover image, start and end times, and
 * a review label. The times arrive as strings, and only the part after the first space is shown.
 * The label depends on isEndNotice.
 */
package com.velnevio.coach.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.CourseBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 课程列表
 */
public class CourseListAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    public CourseListAdapter(List<CourseBean> data) {
        super(R.layout.item_course_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        helper.setText(R.id.tv_class_name, item.getClassName())
                .setText(R.id.tv_course_name, item.getCourseName())
                .setText(R.id.tv_student_num, "学生人数：" + item.getClassNumber() + "人");
        TextView tvStartTime = helper.getView(R.id.tv_start_time);
        ImageView ivCover = helper.getView(R.id.iv_cover);
        TextView tvEndTime = helper.getView(R.id.tv_end_time);
        TextView tvClockInOutOfClass = helper.getView(R.id.tv_clock_in_out_of_class);

        Glide.with(getContext())
                .load(item.getClassHead())
                .into(ivCover);
        // Empty or null times leave the label blank, also in a recycled row.
        if (!TextUtils.isEmpty(item.getBeginClassTime())) {
            // Index 1 is the text between the first and second spaces, so the value needs at least
            // one space. A date and time separated by one space shows just the time.
            tvStartTime.setText("上课时间：" + item.getBeginClassTime().split(" ")[1]);
        } else {
            tvStartTime.setText("");
        }
        if (!TextUtils.isEmpty(item.getEndClassTime())) {
            tvEndTime.setText("下课时间：" + item.getEndClassTime().split(" ")[1]);
        } else {
            tvEndTime.setText("");
        }

        // Only 0 gives the green 课后点评 label; any other value gives the gray 已点评 one. Both branches
        // set background and text for recycled rows.
        if (item.getIsEndNotice() == 0) {
            //未点评
            tvClockInOutOfClass.setBackgroundResource(R.drawable.shape_txt_full_round_green_twelve);
            tvClockInOutOfClass.setText("课后点评");
        } else {
            //已点评
            tvClockInOutOfClass.setBackgroundResource(R.drawable.shape_txt_full_round_gray_twelve);
            tvClockInOutOfClass.setText("已点评");
        }
    }
}
