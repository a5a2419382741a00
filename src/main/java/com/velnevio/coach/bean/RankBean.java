/*
 * Read-only ranking row: a student's name, head image, total points and place.
 */
package com.velnevio.coach.bean;

import java.io.Serializable;

/**
 * A student's place in the class points ranking.
 */
public class RankBean implements Serializable {
    private String studentName;
    private String studentHead;
    private int totalIntegral;//总积分
    /**
     * Comes from the server rather than being computed from totalIntegral here, so equal totals
     * keep whatever places it sends.
     */
    private int rank;//名次

    public String getStudentName() {
        return studentName;
    }

    public String getStudentHead() {
        return studentHead;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public int getRank() {
        return rank;
    }
}
