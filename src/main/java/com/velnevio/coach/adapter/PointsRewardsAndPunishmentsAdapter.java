/*
 * Lists students for point rewards and penalties in the item_point_rewards_and_punishments layout.
 * Each row shows name, class and points under fixed labels, and Glide loads the head image into a
 * circular avatar.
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

public class PointsRewardsAndPunishmentsAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {

    public PointsRewardsAndPunishmentsAdapter(@Nullable List<StudentBean> data) {
        super(R.layout.item_point_rewards_and_punishments, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, StudentBean item) {
        helper.setText(R.id.tv_trainee_name, "姓名：" + item.getStudentName())
                .setText(R.id.tv_class_name, "班级：" + item.getClassName())
                .setText(R.id.tv_total_integral, "积分：" + item.getSurplusIntegral());

        CircleImageView iv_head = helper.getView(R.id.iv_head);
        // This reads getHeadUrl, while LeaveAdapter loads getStudentHead from the same StudentBean
        // type, so the two lists take the avatar from different fields.
        Glide.with(getContext()).load(item.getHeadUrl()).into(iv_head);
    }
}
