/*
 * Renders one reward and penalty record in the item_child_rewards_and_punishments_record layout.
 * It shows the student and class joined by ·, the total, the creation time formatted by
 * TimeUtils.getMillon, and up to two point lines.
 */
package com.velnevio.coach.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.RecordBean;
import com.velnevio.coach.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ScoreChildRecordAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {

    public ScoreChildRecordAdapter(@Nullable List<RecordBean> data) {
        super(R.layout.item_child_rewards_and_punishments_record, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, RecordBean item) {
        helper.setText(R.id.tv_name_and_class, item.getStudentName() + "·" + item.getClassName())
                .setText(R.id.tv_score_record, item.getTotal())
                .setText(R.id.tv_date, TimeUtils.getMillon(item.getCreateTime()));
        TextView tv_daily = helper.getView(R.id.tv_daily);
        TextView tv_special = helper.getView(R.id.tv_special);
        // A daily penalty above zero takes precedence over a daily reward, so a record with
        // penalty 3 and reward 5 reads 日常处罚-3积分. When neither is above zero, the line is hidden.
        if (item.getDailyPunishment() > 0) {
            tv_daily.setVisibility(View.VISIBLE);
            tv_daily.setText("日常处罚-" + item.getDailyPunishment() + "积分");
        } else if (item.getDailyReward() > 0) {
            tv_daily.setVisibility(View.VISIBLE);
            tv_daily.setText("日常奖励+" + item.getDailyReward() + "积分");
        } else {
            // INVISIBLE keeps the line's space in the layout, unlike GONE.
            tv_daily.setVisibility(View.INVISIBLE);
        }
        // The special line does not depend on the daily one and only ever shows a reward.
        if (item.getSpecialReward() > 0) {
            tv_special.setVisibility(View.VISIBLE);
            tv_special.setText("特殊奖励+" + item.getSpecialReward() + "积分");
        } else {
            tv_special.setVisibility(View.INVISIBLE);
        }
    }

}
