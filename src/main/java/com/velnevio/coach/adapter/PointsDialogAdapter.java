/*
 * Lists point labels in the item_dialog_points layout, each with its code name and a signed score
 * followed by 积分.
 */
package com.velnevio.coach.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.LabelBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class PointsDialogAdapter extends BaseQuickAdapter<LabelBean, BaseViewHolder> {

    public PointsDialogAdapter(@Nullable List<LabelBean> data) {
        super(R.layout.item_dialog_points, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, LabelBean item) {
        helper.setText(R.id.tv_label, item.getCodeName());
        TextView tv_points = helper.getView(R.id.tv_points);
        // Types 1 and 3 get a plus sign and every other type gets a minus, so a score of 5 reads
        // +5积分 or -5积分. The stored score is printed as it is.
        if (item.getType() == 1 || item.getType() == 3) {
            tv_points.setText("+" + item.getCodeScore() + "积分");
        } else {
            tv_points.setText("-" + item.getCodeScore() + "积分");
        }
    }
}
