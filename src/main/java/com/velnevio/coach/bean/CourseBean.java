/*
 * Serializable data holder with ids as long, counts and flags as int, and names, times and
 * classHead as String, set and read through plain accessors. Unlike ClassCourseBean, its begin and
 * end times are String values, so any parsing or formatting happens outside this class.
 */
package com.velnevio.coach.bean;

import java.io.Serializable;

public class CourseBean implements Serializable {
    /**
     * Stored as text exactly as set. Nothing here checks the format or that the end time follows
     * the begin time.
     */
    private String beginClassTime;
    private long classId;
    private String className;
    /**
     * classNumber and remainingCourses are plain ints with no range check, so negative values are
     * accepted as given.
     */
    private int classNumber;
    private String courseName;
    private String endClassTime;
    private long venueId;
    /**
     * isNotice and isEndNotice are int flags rather than boolean, and they stay 0 until set.
     */
    private int isNotice;
    private String classHead;
    private long id;
    private int isEndNotice;
    private int remainingCourses;

    public String getBeginClassTime() {
        return beginClassTime;
    }

    public void setBeginClassTime(String beginClassTime) {
        this.beginClassTime = beginClassTime;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(int classNumber) {
        this.classNumber = classNumber;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getEndClassTime() {
        return endClassTime;
    }

    public void setEndClassTime(String endClassTime) {
        this.endClassTime = endClassTime;
    }

    public long getVenueId() {
        return venueId;
    }

    public void setVenueId(long venueId) {
        this.venueId = venueId;
    }
    public int getIsNotice() {
        return isNotice;
    }

    public void setIsNotice(int isNotice) {
        this.isNotice = isNotice;
    }

    public String getClassHead() {
        return classHead;
    }

    public void setClassHead(String classHead) {
        this.classHead = classHead;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsEndNotice() {
        return isEndNotice;
    }

    public void setIsEndNotice(int isEndNotice) {
        this.isEndNotice = isEndNotice;
    }

    public int getRemainingCourses() {
        return remainingCourses;
    }

    public void setRemainingCourses(int remainingCourses) {
        this.remainingCourses = remainingCourses;
    }
}
