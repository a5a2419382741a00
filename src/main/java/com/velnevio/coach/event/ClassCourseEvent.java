/*
 * Carries the chosen course ids to event subscribers as one comma-joined string.
 */
package com.velnevio.coach.event;

/**
 * 选择的课程id（逗号分隔）
 */
public class ClassCourseEvent {
    private String ids;

    public ClassCourseEvent(String ids) {
        this.ids = ids;
    }

    public String getIds() {
        return ids;
    }
}
