/*
 * Lists students who have not clocked in, with name and avatar, and a notice label showing whether
 * a notice was sent.
 */
package com.velnevio.coach.adapter;

import android.widget.TextView;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.StudentBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Describe:未打卡列表
 */
public class ClockNotInAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {

    public ClockNotInAdapter(List<StudentBean> data) {
        super(R.layout.item_attendance_clock_not_in, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        helper.setText(R.id.tv_student_name, "姓名：" + item.getStudentName());
        CircleImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_is_send = helper.getView(R.id.tv_is_send);
        Glide.with(getContext())
                .load(item.getStudentHead())
                .into(iv_head);
        // Only 0 means not yet sent and gives the blue 发送通知 label; any other value gives the green
        // 已发送 label. Both branches set background and text so a recycled row does not keep its
        // previous state.
        if (item.getIsNotice() == 0) {
            //未发送
            tv_is_send.setBackgroundResource(R.drawable.shape_txt_full_round_blue_twelve);
            tv_is_send.setText("发送通知");
        } else {
            //已发送
            tv_is_send.setBackgroundResource(R.drawable.shape_txt_full_round_green_twelve);
            tv_is_send.setText("已发送");
        }
    }
}
