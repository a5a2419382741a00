/*
 * Lists work types as tags in the item_flow_text layout and marks the row at clickPosition as
 * selected, the same way ReportAdapter does.
 */
package com.velnevio.coach.adapter;

import androidx.annotation.Nullable;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.WorkType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class WorkTypeAdapter extends BaseQuickAdapter<WorkType, BaseViewHolder> {

    /**
     * -1 matches no row, so nothing starts out selected.
     */
    private int clickPosition = -1;

    public WorkTypeAdapter(@Nullable List<WorkType> data) {
        super(R.layout.item_flow_text, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, WorkType item) {
        helper.setText(R.id.tv_flow, item.getTypeName());
        if (clickPosition == helper.getLayoutPosition()) {
            helper.itemView.setSelected(true);
        } else {
            helper.itemView.setSelected(false);
        }
    }

    /**
     * This only stores the position; callers refresh the rows afterwards so convert can reapply
     * the selected state.
     */
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }
}
