/*
 * Binds each student to a row with name, used hours and remaining hours, and loads the avatar with
 * Glide.
 */
package com.velnevio.coach.adapter;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.StudentBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Describe:学员列表
 */
public class ClassStudentAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {

    public ClassStudentAdapter(List<StudentBean> data) {
        super(R.layout.item_class_student, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        // Remaining hours are course hours minus used hours; for example, 20 and 5 give 15节.
        helper.setText(R.id.tv_trainee_name, "姓名：" + item.getStudentName())
                .setText(R.id.tv_hours_used, "已用课时：" + item.getYyks() + "节")
                .setText(R.id.tv_hours_un_used, "未用课时：" + (item.getCourseClassNumber() - item.getYyks()) + "节");
        CircleImageView ivHead = helper.getView(R.id.iv_head);
        Glide.with(getContext())
                .load(item.getStudentHead())
                .into(ivHead);
    }
}
