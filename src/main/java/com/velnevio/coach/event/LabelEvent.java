/*
 * Signals a change in label selection, with type telling subscribers which page sent it.
 */
package com.velnevio.coach.event;

/**
 * 标签选择变化，type区分发出的页面
 */
public class LabelEvent {
    private int type;

    public LabelEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
