/*
 * Drives a check-in roster. Each CheckStudentBean row shows a name and avatar, and when
 * getIsEndNotice is 0 it also shows either a select toggle for status 1 or a colored ring with a
 * label for statuses 2 to 4. Selection of status-1 rows is kept in clickData by position and
 * changed through click and setAllDataClickType, each of which refreshes rows so convert redraws
 * them. getClickData and getAllDataChoiceType read that map back against mDataList, while convert
 * also mirrors selected items into mStudents for getSparse.
 */
package com.velnevio.coach.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.CheckStudentBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RosterAdapter extends BaseQuickAdapter<CheckStudentBean, BaseViewHolder> {

    /**
     * Filled only as rows are bound, so it holds the selected items among rows that convert has
     * drawn, not necessarily every selected one.
     */
    SparseArray<CheckStudentBean> mStudents = new SparseArray<>();

    /**
     * Maps position to selected flag for status-1 rows; getClickData and getAllDataChoiceType
     * treat a missing key as not selected.
     */
    private HashMap<Integer, Boolean> clickData = new HashMap<>();
    private List<CheckStudentBean> mDataList;

    public RosterAdapter(@Nullable List<CheckStudentBean> data) {
        super(R.layout.item_roster, data);
        mDataList = data;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, CheckStudentBean item) {
        helper.setText(R.id.tv_student_name, item.getStudentName());
        CircleImageView iv_head = helper.getView(R.id.iv_head);
        ImageView iv_select = helper.getView(R.id.iv_select);
        TextView tv_state = helper.getView(R.id.tv_state);
        CircleImageView iv_back = helper.getView(R.id.iv_back);
        Glide.with(getContext()).load(item.getStudentHead()).into(iv_head);
        // When getIsEndNotice is not 0, no state view is touched, so each keeps what the layout or
        // an earlier bind set.
        if (item.getIsEndNotice() == 0) {
            switch (item.getCheckStatus()) {
                case 1:
                    iv_select.setVisibility(View.VISIBLE);
                    tv_state.setVisibility(View.GONE);
                    iv_back.setVisibility(View.GONE);
                    // Seeds a missing entry with false so the unboxing on the next line has a
                    // value to read.
                    if (clickData.get(helper.getAdapterPosition()) == null) {
                        clickData.put(helper.getAdapterPosition(), false);
                    }

                    // Selected rows are added to mStudents and unselected ones removed, keyed by
                    // layout position.
                    if (clickData.get(helper.getAdapterPosition())) {
                        mStudents.put(helper.getLayoutPosition(), item);
                        iv_select.setImageResource(R.drawable.icon_choose_red);
                    } else {
                        mStudents.delete(helper.getLayoutPosition());
                        iv_select.setImageResource(R.drawable.icon_un_select);
                    }

                    break;
                // Statuses 2, 3 and 4 differ only in ring color and label: green 已打卡, red 请假, blue
                // 迟到.
                case 2:
                    iv_back.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(R.drawable.shape_oval_green).into(iv_back);
                    iv_select.setVisibility(View.GONE);
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("已打卡");
                    break;
                case 3:
                    iv_back.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(R.drawable.shape_oval_red).into(iv_back);
                    iv_select.setVisibility(View.GONE);
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("请假");
                    break;
                case 4:
                    iv_back.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(R.drawable.shape_oval_blue).into(iv_back);
                    iv_select.setVisibility(View.GONE);
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("迟到");
                    break;
            }
        }
    }

    /**
     * 全选或取消全选
     */
    public void setAllDataClickType(boolean isAllChoice) {
        // Only status-1 rows are written; entries for other rows stay as they are.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getCheckStatus() == 1) { // 1.未打卡
                clickData.put(i, isAllChoice);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中信息
     */
    public List<CheckStudentBean> getClickData() {
        List<CheckStudentBean> sReceivers = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            // Boolean.TRUE.equals treats a missing entry as unselected without unboxing null.
            if (mDataList.get(i).getCheckStatus() == 1 && Boolean.TRUE.equals(clickData.get(i))) { // 1.未打卡
                sReceivers.add(mDataList.get(i));
            }
        }
        return sReceivers;
    }

    /**
     * 点击某个条目的时候
     *
     * @param position 被点击的position
     */
    public void click(int position) {
        // Flips the stored flag and redraws only that row, and clicks on other statuses are
        // ignored. The flag must already exist; convert seeds it when the row is first bound.
        if (mDataList.get(position).getCheckStatus() == 1) { // 1.未打卡
            clickData.put(position, !clickData.get(position));
            notifyItemChanged(position);
        }

    }

    /**
     * 获取当前是否全选
     *
     * @return true: 实时状态是全选，false：实时状态是未全选
     */
    public boolean getAllDataChoiceType() {
        // An empty list, or one with no status-1 rows, returns true.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getCheckStatus() == 1) { // 1.未打卡
                if (clickData.get(i) == null) {
                    return false;
                }
                if (!clickData.get(i)) {
                    return false;
                }
            }
        }
        return true;
    }

    public SparseArray<CheckStudentBean> getSparse() {
        return mStudents;
    }

    /**
     * Empties only mStudents. clickData keeps its flags, so the next bind of a selected row adds
     * that row back.
     */
    public void clearStudents() {
        mStudents.clear();
    }

}
