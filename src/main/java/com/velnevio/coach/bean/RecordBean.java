package com.velnevio.coach.bean;

import java.io.Serializable;

/**
 * One points reward or punishment record.
 */
public class RecordBean implements Serializable {
    private String studentName;
    private String className;
    private int dailyReward;//日常奖励
    private int dailyPunishment;//日常惩罚
    private int specialReward;//特殊奖励
    private String total;//积分变化文字
    private long createTime;//时间（毫秒）

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getDailyReward() {
        return dailyReward;
    }

    public void setDailyReward(int dailyReward) {
        this.dailyReward = dailyReward;
    }

    public int getDailyPunishment() {
        return dailyPunishment;
    }

    public void setDailyPunishment(int dailyPunishment) {
        this.dailyPunishment = dailyPunishment;
    }

    public int getSpecialReward() {
        return specialReward;
    }

    public void setSpecialReward(int specialReward) {
        this.specialReward = specialReward;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
