/*
 * Carries a counter change for one post in a list.
 */
package com.velnevio.coach.event;

/**
 * 刷新列表中一条动态的数量：type 0评论数，其他点赞数；num为增减值
 */
public class DynamicRefreshItemEvent {
    private int type;
    /**
     * A signed delta, e.g. num -1 with type 1 lowers a praise count of 5 to 4.
     */
    private int num;
    private int position;

    public DynamicRefreshItemEvent(int type, int num, int position) {
        this.type = type;
        this.num = num;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }

    public int getPosition() {
        return position;
    }
}
