/*
 * Lists report reasons as plain strings in the item_report_text layout and marks at most one row
 * as selected: the one at clickPosition.
 */
package com.velnevio.coach.adapter;

import androidx.annotation.Nullable;

import com.velnevio.coach.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 matches no row, so nothing is selected until setClickPosition is called.
     */
    private int clickPosition = -1;

    public ReportAdapter(@Nullable List<String> data) {
        super(R.layout.item_report_text, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_report, item);
        if (clickPosition == helper.getLayoutPosition()) {
            helper.itemView.setSelected(true);
        } else {
            helper.itemView.setSelected(false);
        }
    }

    /**
     * This only stores the position; the caller must refresh the rows before the new selection
     * shows.
     */
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }
}
