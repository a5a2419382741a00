package com.velnevio.coach.bean;

import java.io.Serializable;

/**
 * A student's place in the class points ranking.
 */
public class RankBean implements Serializable {
    private String studentName;
    private String studentHead;
    private int totalIntegral;//总积分
    private int rank;//名次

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

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(int totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
