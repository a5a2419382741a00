/*
 * Lists students for an after-class review, letting the user tick those not yet commented on.
 * Selection lives in clickData, keyed by list index, and convert turns it into a red or unselected
 * tick. click, setAllDataClickType, getClickData and getAllDataChoiceType read or change the same
 * map. Rows with a nonzero isComment show a green marker and "已点评" and can never be selected.
 */
package com.velnevio.coach.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.CheckStudentBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AfterClassReviewsAdapter extends BaseQuickAdapter<CheckStudentBean, BaseViewHolder> {
    /**
     * A second record of ticked students keyed by layout position, written only inside convert, so
     * it covers only rows bound since their last change.
     */
    SparseArray<CheckStudentBean> mStudents = new SparseArray<>();
    /**
     * Index to ticked flag; convert fills in false for an uncommented row the first time it is
     * bound.
     */
    private HashMap<Integer, Boolean> clickData = new HashMap<>();
    /**
     * The same list the adapter displays, so indexes here match adapter positions.
     */
    private List<CheckStudentBean> mDataList;

    public AfterClassReviewsAdapter(List<CheckStudentBean> data) {
        super(R.layout.item_roster, data);
        mDataList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckStudentBean item) {
        helper.setText(R.id.tv_student_name, item.getStudentName());
        CircleImageView circleImageView = helper.getView(R.id.iv_head);
        ImageView imgSelect = helper.getView(R.id.iv_select);
        TextView tvState = helper.getView(R.id.tv_state);
        CircleImageView imgBack = helper.getView(R.id.iv_back);
        Glide.with(getContext()).load(item.getStudentHead())
                .into(circleImageView);

        // Zero means not yet commented and therefore selectable.
        if (item.getIsComment() == 0) {
            imgSelect.setVisibility(View.VISIBLE);
            tvState.setVisibility(View.GONE);
            imgBack.setVisibility(View.GONE);

            if (clickData.get(helper.getAdapterPosition()) == null) {
                clickData.put(helper.getAdapterPosition(), false);
            }

            if (clickData.get(helper.getAdapterPosition())) {
                mStudents.put(helper.getLayoutPosition(), item);
                imgSelect.setImageResource(R.drawable.icon_choose_red);
            } else {
                mStudents.delete(helper.getLayoutPosition());
                imgSelect.setImageResource(R.drawable.icon_un_select);
            }
        } else {
            imgBack.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(R.drawable.shape_oval_green)
                    .into(imgBack);

            imgSelect.setVisibility(View.GONE);
            tvState.setVisibility(View.VISIBLE);
            tvState.setText("已点评");
        }

    }

    //设置item全选或者全部不选
    public void setAllDataClickType(boolean clickType) {
        // Commented rows keep no entry, so after select-all with students A, B (commented) and C,
        // entries exist for indexes 0 and 2 only.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getIsComment() == 0) {
                clickData.put(i, clickType);
            }
        }
        notifyDataSetChanged();
    }

    //获取当前所有选中学员数据
    public List<CheckStudentBean> getClickData() {
        List<CheckStudentBean> checkList = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            //只选择未点评的
            if (mDataList.get(i).getIsComment() == 0 && Boolean.TRUE.equals(clickData.get(i))) {
                checkList.add(mDataList.get(i));
            }
        }
        return checkList;
    }

    public void click(int position) {
        if (mDataList.get(position).getIsComment() == 0) {
            // Needs an entry for position already, which convert or setAllDataClickType creates;
            // taps on commented rows are ignored.
            clickData.put(position, !clickData.get(position));
            notifyItemChanged(position);
        }


    }

    //判断当前item选中状态
    public boolean getAllDataChoiceType() {
        for (int i = 0; i < mDataList.size(); i++) {
            //判断是否所有未点评学员都被选中
            if (mDataList.get(i).getIsComment() == 0 && (clickData.get(i) == null || !clickData.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the live map, not a copy, so callers see later changes made during binding.
     */
    public SparseArray<CheckStudentBean> getSparse() {
        return mStudents;
    }
}
