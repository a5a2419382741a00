/*
 * Shows each student's name, class, used and remaining lesson hours, and head image in a list row.
 */
package com.velnevio.coach.adapter;

import android.view.View;
import android.widget.TextView;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.StudentBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChooseStudentAdapter extends BaseQuickAdapter<StudentBean,BaseViewHolder>  {
    public ChooseStudentAdapter(List<StudentBean> data) {
        super(R.layout.item_class_student, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        helper.setText(R.id.tv_trainee_name,"姓名：" + item.getStudentName())
                .setText(R.id.tv_hours_used,"已用课时：" + item.getYyks() + "节")
                .setText(R.id.tv_hours_un_used,"未用课时：" + (item.getCourseClassNumber() - item.getYyks()) + "节");
        CircleImageView circleImageView = helper.getView(R.id.iv_head);
        TextView classText = helper.getView(R.id.tv_class_name);
        // The class line is hidden by default in the layout's shared row, so this adapter turns it
        // on.
        classText.setVisibility(View.VISIBLE);
        classText.setText("班级：" + item.getClassName());
        Glide.with(getContext()).load(item.getStudentHead()).into(circleImageView);

    }

}
