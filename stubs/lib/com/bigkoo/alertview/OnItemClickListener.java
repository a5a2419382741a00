// Stand-in for the bigkoo AlertView library: OnItemClickListener, told which button of an AlertView was tapped (cancel = -1).
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
