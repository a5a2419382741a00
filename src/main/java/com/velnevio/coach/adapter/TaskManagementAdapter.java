/*
 * Lists homework submissions in the item_task_manage layout with the student, class and assignment
 * name and a center-cropped cover loaded from getHomeWorkFile. It then sets the right-side state
 * views from getFinishStatus and getIsRemind.
 */
package com.velnevio.coach.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.TaskBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class TaskManagementAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {

    public TaskManagementAdapter(@Nullable List<TaskBean> data) {
        super(R.layout.item_task_manage, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, TaskBean item) {
    // Only the student name gets a label prefix; the class and assignment names are shown as they
    // are.
    helper.setText(R.id.tv_student_name, "学生姓名：" + item.getStudentName())
            .setText(R.id.tv_class_name, item.getClassName())
            .setText(R.id.tv_project_name, item.getWorkName());
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        TextView tv_task_fraction = helper.getView(R.id.tv_task_fraction);
        TextView tv_task_state_right_boom = helper.getView(R.id.tv_task_state_right_boom);
        TextView tv_task_state_right = helper.getView(R.id.tv_task_state_right);
        // centerCrop is applied in the Glide request, so the cover is cropped whatever the view's
        // scale type is.
        Glide.with(getContext())
                .load(item.getHomeWorkFile())
                .centerCrop()
                .into(iv_cover);

        // Status 1 shows the remind button, styled by getIsRemind. Status 2 shows the right-side
        // marker. Status 3 shows the grade and a graded label. A recycled row first drops what an
        // item of another status showed, so any other status shows none of them.
        tv_task_fraction.setVisibility(View.GONE);
        tv_task_state_right.setVisibility(View.GONE);
        tv_task_state_right_boom.setVisibility(View.GONE);
        // Gray is the default background and only status 1 replaces it, so the 已评分 label for
        // status 3 stays gray.
        tv_task_state_right_boom.setBackgroundResource(R.drawable.shape_txt_full_round_gray_twelve);
        switch (item.getFinishStatus()) {
            case 1: // 未完成
                // getIsRemind 0 gives a blue 提醒学生 button; any other value gives a green 已提醒 one.
                if (item.getIsRemind() == 0) { // 未提醒
                    tv_task_state_right_boom.setBackgroundResource(R.drawable.shape_txt_full_round_blue_twelve);
                    tv_task_state_right_boom.setText("提醒学生");
                } else { // 已提醒
                    tv_task_state_right_boom.setBackgroundResource(R.drawable.shape_txt_full_round_green_twelve);
                    tv_task_state_right_boom.setText("已提醒");
                }
                tv_task_state_right_boom.setVisibility(View.VISIBLE);
                break;
            case 2: // 已完成，未评分
                tv_task_state_right.setVisibility(View.VISIBLE);
                break;
            case 3: // 已完成，已评分
                // A grade of 0 or less keeps the score hidden while the 已评分 label still shows; a
                // grade of 85 prints 85.
                if (item.getWorkGrade() > 0) { // 分数大于零时显示分数
                    tv_task_fraction.setVisibility(View.VISIBLE);
                    // Joining with an empty string hands setText the grade as text.
                    tv_task_fraction.setText("" + item.getWorkGrade());
                }
                tv_task_state_right_boom.setVisibility(View.VISIBLE);
                tv_task_state_right_boom.setText("已评分");
                break;
        }
    }
}
