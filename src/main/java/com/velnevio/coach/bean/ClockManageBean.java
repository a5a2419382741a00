/*
 * Carries one lesson's attendance summary, read-only: its class, venue, course and start time,
 * plus three counts for signed, not signed and on leave.
 */
package com.velnevio.coach.bean;

import java.io.Serializable;

/**
 * Attendance counts of one lesson.
 */
public class ClockManageBean implements Serializable {
    /**
     * Identifies the lesson session, not the course; courseName names the course.
     */
    private long id;//课程节次id
    private String className;
    private String venueName;
    private String courseName;
    /**
     * A String, not epoch milliseconds like the createTime fields of other beans, so any date
     * arithmetic must parse it first.
     */
    private String beginClasstime;//上课时间
    private int onTime;//已签到
    private int notNoTime;//未签到
    private int vacate;//请假

    public long getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getBeginClasstime() {
        return beginClasstime;
    }

    public int getOnTime() {
        return onTime;
    }

    public int getNotNoTime() {
        return notNoTime;
    }

    public int getVacate() {
        return vacate;
    }
}
