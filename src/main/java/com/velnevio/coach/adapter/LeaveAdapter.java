/*
 * Lists students on leave in the item_attendance_leave layout. Each row shows the name after a
 * fixed 姓名： label, and Glide loads the student's head image into a circular avatar.
 */
package com.velnevio.coach.adapter;

import androidx.annotation.Nullable;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.StudentBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class LeaveAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {

    /**
     * The layout is fixed here, so callers pass only the data list.
     */
    public LeaveAdapter(@Nullable List<StudentBean> data) {
        super(R.layout.item_attendance_leave, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, StudentBean item) {
        helper.setText(R.id.tv_student_name, "姓名：" + item.getStudentName());
        CircleImageView iv_head = helper.getView(R.id.iv_head);
        Glide.with(getContext()).load(item.getStudentHead()).into(iv_head);
    }
}
