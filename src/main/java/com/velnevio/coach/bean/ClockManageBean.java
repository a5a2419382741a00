package com.velnevio.coach.bean;

import java.io.Serializable;

/**
 * Attendance counts of one lesson.
 */
public class ClockManageBean implements Serializable {
    private long id;//课程节次id
    private String className;
    private String venueName;
    private String courseName;
    private String beginClasstime;//上课时间
    private int onTime;//已签到
    private int notNoTime;//未签到
    private int vacate;//请假

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getBeginClasstime() {
        return beginClasstime;
    }

    public void setBeginClasstime(String beginClasstime) {
        this.beginClasstime = beginClasstime;
    }

    public int getOnTime() {
        return onTime;
    }

    public void setOnTime(int onTime) {
        this.onTime = onTime;
    }

    public int getNotNoTime() {
        return notNoTime;
    }

    public void setNotNoTime(int notNoTime) {
        this.notNoTime = notNoTime;
    }

    public int getVacate() {
        return vacate;
    }

    public void setVacate(int vacate) {
        this.vacate = vacate;
    }
}
