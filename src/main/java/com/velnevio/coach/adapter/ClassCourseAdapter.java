/*
 * Shows a selectable list of courses, each row with its name, formatted start and end times, and a
 * selected or unselected icon. Selection lives in clickData, keyed by row position, and every
 * method here reads or writes it. convert adds a false entry the first time a position is bound,
 * click flips one entry, and setAllDataClickType sets every index. getClickData and
 * getAllDataChoiceType read the flags back against mDataList, and the two setters redraw through
 * notifyDataSetChanged.
 */
package com.velnevio.coach.adapter;

import android.widget.ImageView;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.ClassCourseBean;
import com.velnevio.coach.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassCourseAdapter extends BaseQuickAdapter<ClassCourseBean, BaseViewHolder> {

    /**
     * Same list handed to the base adapter, so its indices match the positions used as keys in
     * clickData.
     */
    private List<ClassCourseBean> mDataList;

    /**
     * Maps a position to its selected flag; getClickData and getAllDataChoiceType treat a missing
     * key as unselected.
     */
    private HashMap<Integer, Boolean> clickData = new HashMap<>();

    public ClassCourseAdapter(List<ClassCourseBean> dataList) {
        super(R.layout.item_class_course, dataList);
        mDataList = dataList;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassCourseBean item) {
        helper.setText(R.id.tv_course_name, "课程名称：" + item.getCourseName())
               .setText(R.id.tv_start_time, "开始时间：" + TimeUtils.getFormat(item.getBeginClassTime(), "yyyy-MM-dd HH:mm"))
               .setText(R.id.tv_end_time, "结束时间：" + TimeUtils.getFormat(item.getEndClassTime(), "yyyy-MM-dd HH:mm"));
        ImageView iv_select = helper.getView(R.id.iv_select);
        //初始状态
        if (clickData.get(helper.getAdapterPosition()) == null) {
            clickData.put(helper.getAdapterPosition(), false);
        }
        if (clickData.get(helper.getAdapterPosition())) {
            iv_select.setImageResource(R.drawable.icon_choose_red);
        } else {
            iv_select.setImageResource(R.drawable.icon_un_select_gary);
        }
    }

    /**
     * 获取点击过的数据
     */
    public List<ClassCourseBean> getClickData() {
        List<ClassCourseBean> data = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            // Boolean.TRUE.equals treats a missing entry as not selected. Example: with three
            // courses and only position 1 toggled on, the result holds just the second course.
            if (Boolean.TRUE.equals(clickData.get(i))) {
                data.add(mDataList.get(i));
            }
        }
        return data;
    }

    /**
     * 全部选择
     */
    public void setAllDataClickType(boolean isChecked) {
        for (int i = 0; i < mDataList.size(); i++) {
            clickData.put(i, isChecked);
        }
        notifyDataSetChanged();
    }

    /**
     * 点击
     */
    public void click(int pos) {
        // pos must already have an entry, which convert or setAllDataClickType creates, because
        // unboxing a missing value throws. The full redraw repaints the icon.
        clickData.put(pos, !clickData.get(pos));
        notifyDataSetChanged();
    }

    /**
     * 是否全部选中
     */
    public boolean getAllDataChoiceType(){
        for (int i = 0; i < mDataList.size(); i++) {
            // A position never bound or set counts as unselected, so this is true only once each
            // index holds true; an empty list returns true.
            if (clickData.get(i) == null || !clickData.get(i)) {
                return false;
            }
        }
        return true;
    }
}
