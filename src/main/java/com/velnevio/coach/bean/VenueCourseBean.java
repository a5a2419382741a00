package com.velnevio.coach.bean;

import java.io.Serializable;

/**
 * A course the venue offers, for scheduling a lesson.
 */
public class VenueCourseBean implements Serializable {
    private long courseId;
    private String courseName;

    public long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }
}
