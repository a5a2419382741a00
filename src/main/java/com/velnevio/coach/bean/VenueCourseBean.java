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

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
