/*
 * Shows a list of work types as a single-choice list: the row at clickPosition gets red text and a
 * visible marker, all others gray text and no marker.
 */
package com.velnevio.coach.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.WorkType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ChooseSpaceTypeAdapter extends BaseQuickAdapter<WorkType, BaseViewHolder> {

    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int clickPosition = -1;

    public ChooseSpaceTypeAdapter(List<WorkType> data) {
        super(R.layout.item_choose, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkType item) {

        helper.setText(R.id.tv_area_name, item.getTypeName());

        TextView tv = helper.getView(R.id.tv_area_name);
        ImageView img = helper.getView(R.id.iv_image);

        if (clickPosition == helper.getLayoutPosition()) {
            tv.setTextColor(getContext().getResources().getColor(R.color.default_font_red));
            img.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(getContext().getResources().getColor(R.color.default_font_gray_666));
            img.setVisibility(View.GONE);
        }

    }

    /**
     * Only stores the index; the caller must refresh the list, for example with
     * notifyDataSetChanged, before the highlight moves.
     */
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }
}
