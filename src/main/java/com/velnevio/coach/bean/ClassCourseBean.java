/*
 * Serializable data holder with an id, a course name, and begin and end times kept as long values,
 * read and written only through plain accessors.
 */
package com.velnevio.coach.bean;

import java.io.Serializable;

public class ClassCourseBean implements Serializable {
    private long id;

    /**
     * Stored as long here, while CourseBean keeps its class times as String, so values cannot move
     * between the two beans without conversion.
     */
    private long beginClassTime;

    private String courseName;

    private long endClassTime;

    public long getBeginClassTime() {
        return beginClassTime;
    }

    public void setBeginClassTime(long beginClassTime) {
        this.beginClassTime = beginClassTime;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public long getEndClassTime() {
        return endClassTime;
    }

    public void setEndClassTime(long endClassTime) {
        this.endClassTime = endClassTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
