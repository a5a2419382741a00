/*
 * Read-only record of one points change for a student in a class, split into daily reward, daily
 * punishment and special reward, with a time in epoch milliseconds.
 */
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
    /**
     * Display text, not a number; nothing here sums the three int fields into it.
     */
    private String total;//积分变化文字
    private long createTime;//时间（毫秒）

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public int getDailyReward() {
        return dailyReward;
    }

    public int getDailyPunishment() {
        return dailyPunishment;
    }

    public int getSpecialReward() {
        return specialReward;
    }

    public String getTotal() {
        return total;
    }

    public long getCreateTime() {
        return createTime;
    }
}
