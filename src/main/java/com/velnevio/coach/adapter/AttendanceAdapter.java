/*
 * Shows a list of plain strings, one per row, in a text item.
 */
package com.velnevio.coach.adapter;

import com.velnevio.coach.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AttendanceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public AttendanceAdapter(List<String> data) {
        super(R.layout.item_report_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_report, item);
        // Every row is drawn in its selected state whether or not it was tapped.
        helper.itemView.setSelected(true);
    }
}
