package com.velnevio.coach.bean;

import java.io.Serializable;

/**
 * A student's attendance row for one lesson: roster and after-class review.
 */
public class CheckStudentBean implements Serializable {
    private long studentId;
    private String studentName;
    private String studentHead;//学生头像
    private String checkId;//点名记录id
    private int checkStatus;//1未打卡 2已打卡 3请假 4迟到
    private int isComment;//0未点评 1已点评
    private int isEndNotice;//0未点评 1已点评

    public long getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentHead() {
        return studentHead;
    }

    public String getCheckId() {
        return checkId;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public int getIsComment() {
        return isComment;
    }

    public int getIsEndNotice() {
        return isEndNotice;
    }
}
