/*
 * Shows score labels as selectable tags and tracks the chosen ones in mLabels, keyed by position.
 * In clock mode every bound tag is shown selected and recorded, with no click handling. Otherwise
 * each tag toggles on click, with at most three picked unless isNotLimit is set, and each accepted
 * change posts a LabelEvent carrying type. The setters are read during binding, so they take
 * effect on rows bound after they are called.
 */
package com.velnevio.coach.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.LabelBean;
import com.velnevio.coach.event.LabelEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.toast.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FlowLayoutAdapter extends BaseQuickAdapter<LabelBean, BaseViewHolder> {
    //签到
    private boolean isClock;
    /**
     * 不限制选择数量
     */
    private boolean isNotLimit;

    /**
     * Carried in each LabelEvent this adapter posts.
     */
    private int type;

    /**
     * Maps a position to its chosen label. getSparse hands out this same array, so holders of it
     * see later changes.
     */
    SparseArray<LabelBean> mLabels = new SparseArray<>();

    public FlowLayoutAdapter(List<LabelBean> list) {
        super(R.layout.item_flow_text, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LabelBean item) {

        TextView tvFlow = baseViewHolder.getView(R.id.tv_flow);
        // Types 1 and 3 read as additions and all others as deductions. For example, name X with
        // score 2 shows X+2 for type 1 and X-2 for type 2.
        if (item.getType() == 1 || item.getType() == 3) {
            //加分
            tvFlow.setText(item.getCodeName() + "+" + item.getCodeScore());
        } else {
            //扣分
            tvFlow.setText(item.getCodeName() + "-" + item.getCodeScore());
        }

        if (isClock) {
            baseViewHolder.itemView.setSelected(true);
            mLabels.put(baseViewHolder.getAdapterPosition(), item);
        } else {
            // Outside clock mode the selected state comes only from mLabels, so a recycled view
            // takes the state of its new position.
            if (mLabels.get(baseViewHolder.getLayoutPosition()) != null) {
                baseViewHolder.itemView.setSelected(true);
            } else {
                baseViewHolder.itemView.setSelected(false);
            }
        }

        if (!isClock) {
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mLabels.get(baseViewHolder.getLayoutPosition()) != null) {
                        //已被选择
                        mLabels.delete(baseViewHolder.getLayoutPosition());
                        baseViewHolder.itemView.setSelected(false);
                    } else {
                        // A fourth pick is refused with a toast and no event; removing a pick is
                        // never limited.
                        if (!isNotLimit&&mLabels.size() >= 3) {
                            //最多只能选择三项
                            ToastUtils.show("奖励最多只能选择三项");
                            return;
                        } else {
                            mLabels.put(baseViewHolder.getLayoutPosition(), item);
                            baseViewHolder.itemView.setSelected(true);
                        }
                    }
                    // Posted after both adding and removing a pick, but not when a pick is
                    // refused.
                    EventBus.getDefault().post(new LabelEvent(type));
                }
            });
        }
    }

    public void setClock(boolean clock) {
        isClock = clock;
    }


    public void setNotLimit(boolean notLimit) {
        isNotLimit = notLimit;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Clears the picks without redrawing, so visible tags keep their look until they are rebound.
     */
    public void setLabelClear(){
        mLabels.clear();
    }

    public SparseArray<LabelBean> getSparse() {
        return mLabels;
    }
}
