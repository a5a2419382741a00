package com.velnevio.coach.bean;

import java.io.Serializable;

/**
 * A class of the venue.
 */
public class ClassBean implements Serializable {
    private long classId;
    private String className;
    private String venueName;
    private int classNumber;//班级人数
    private String classHead;//班级封面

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

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public int getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(int classNumber) {
        this.classNumber = classNumber;
    }

    public String getClassHead() {
        return classHead;
    }

    public void setClassHead(String classHead) {
        this.classHead = classHead;
    }
}
