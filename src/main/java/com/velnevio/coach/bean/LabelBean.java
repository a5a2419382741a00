package com.velnevio.coach.bean;

import java.io.Serializable;

/**
 * A points label or review entry.
 */
public class LabelBean implements Serializable {
    private long codeId;
    private String codeName;
    private int codeScore;//分值
    private int type;//1日常奖励 2日常惩罚 3特殊奖励 4点评词条

    public long getCodeId() {
        return codeId;
    }

    public void setCodeId(long codeId) {
        this.codeId = codeId;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public int getCodeScore() {
        return codeScore;
    }

    public void setCodeScore(int codeScore) {
        this.codeScore = codeScore;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
