/*
 * Tells subscribers which list position held the deleted post, so that row can be removed.
 */
package com.velnevio.coach.event;

/**
 * 动态已删除，position为列表中的位置
 */
public class DynamicRefreshDeleteEvent {
    private int position;

    public DynamicRefreshDeleteEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
