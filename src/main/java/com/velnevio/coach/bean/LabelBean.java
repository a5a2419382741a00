package com.velnevio.coach.bean;

import java.io.Serializable;

/**
 * A points label or review entry.
 */
public class LabelBean implements Serializable {
    private long codeId;
    private String codeName;
    private int codeScore;//分值
    private int type;//1日常奖励(也是点评词条) 2日常惩罚 3特殊奖励

    public long getCodeId() {
        return codeId;
    }

    public String getCodeName() {
        return codeName;
    }

    public int getCodeScore() {
        return codeScore;
    }

    public int getType() {
        return type;
    }
}
