/*
 * One class from the class-list response; ScheduleAct shows className in its action sheet and
 * sends classId as text.
 */
package com.velnevio.coach.bean;

import java.io.Serializable;

/**
 * A class of the venue.
 */
public class ClassBean implements Serializable {
    /**
     * Stored as a long; ScheduleAct turns it into a string with "" + classId before sending it.
     */
    private long classId;
    private String className;
    private String venueName;
    private int classNumber;//班级人数
    private String classHead;//班级封面

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getVenueName() {
        return venueName;
    }

    public int getClassNumber() {
        return classNumber;
    }

    public String getClassHead() {
        return classHead;
    }
}
