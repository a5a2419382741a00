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

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentHead() {
        return studentHead;
    }

    public void setStudentHead(String studentHead) {
        this.studentHead = studentHead;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getIsEndNotice() {
        return isEndNotice;
    }

    public void setIsEndNotice(int isEndNotice) {
        this.isEndNotice = isEndNotice;
    }
}
