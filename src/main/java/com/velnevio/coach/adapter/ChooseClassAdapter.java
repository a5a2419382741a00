/*
 * Lists classes with name, venue and head count and lets the user tick several. Ticks live in
 * clickPosition, keyed by adapter position, and clickNum tracks how many are ticked. clickItem and
 * setAllDataClickType change both, and getClickData reads the map back into a list of ClassBean.
 */
package com.velnevio.coach.adapter;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.ClassBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {
    /**
     * Kept in step by clickItem and setAllDataClickType only; after select-all on four classes it
     * is 4, and one clickItem then makes it 3.
     */
    private int clickNum = 0;
    /**
     * Position to ticked flag; a row gets false the first time convert binds it.
     */
    private HashMap<Integer, Boolean> clickPosition = new HashMap<>();
    private List<ClassBean> mClassList;
    public ChooseClassAdapter(List<ClassBean> data) {
        super(R.layout.item_select_class, data);
        mClassList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        helper.setText(R.id.tv_class_name, item.getClassName())
                .setText(R.id.tv_venue_name, "所属馆校：" + item.getVenueName())
                .setText(R.id.tv_class_num, "班级人数·" + item.getClassNumber() + "人");
        ImageView imgCover = helper.getView(R.id.iv_cover);
        ImageView imgSelect = helper.getView(R.id.iv_select_class);
        imgSelect.setVisibility(View.VISIBLE);
        // Creating the default here is what lets clickItem read an entry for any row already
        // shown.
        if (clickPosition.get(helper.getAdapterPosition()) == null) {
            clickPosition.put(helper.getAdapterPosition(), false);
        }
        if (clickPosition.get(helper.getAdapterPosition())) {
            imgSelect.setImageResource(R.drawable.icon_choose_red);
        } else {
            imgSelect.setImageResource(R.drawable.icon_choose_gary);
        }
        Glide.with(getContext()).load(item.getClassHead()).into(imgCover);
    }

    public void clickItem(int position){
        // The position must already have an entry, from convert or setAllDataClickType, since the
        // flag is unboxed directly.
        boolean flag = clickPosition.get(position);
        if(!flag){
            clickNum++;
        }else{
            clickNum--;
        }
        clickPosition.put(position,!flag);
        notifyItemChanged(position);
    }

    public  int getClickNum(){
        return clickNum;
    }

    //设置item全选或者全部不选
    public void setAllDataClickType(boolean clickType) {
        // Select-all counts every class, and clear resets the count to 0 without walking the list.
        clickNum = clickType ? mClassList.size() : 0;
        for (int i = 0; i < mClassList.size(); i++) {
            clickPosition.put(i, clickType);
        }
        notifyDataSetChanged();
    }
    //获取选中的班级数据
    public List<ClassBean> getClickData() {
        List<ClassBean> checkList = new ArrayList<>();
        // Classes are returned in list order, and a missing entry counts as unticked.
        for (int i = 0; i < mClassList.size(); i++) {
            if (Boolean.TRUE.equals(clickPosition.get(i))) {
                checkList.add(mClassList.get(i));
            }
        }
        return  checkList;
    }

}
