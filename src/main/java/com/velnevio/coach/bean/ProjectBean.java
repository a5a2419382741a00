/*
 * Describes one homework template, read-only: its name, sport type name, video or picture-text
 * kind, cover and description.
 */
package com.velnevio.coach.bean;

import java.io.Serializable;

/**
 * A training project (homework template).
 */
public class ProjectBean implements Serializable {
    private long workId;
    private String workName;
    private String typeName;//运动类型
    /**
     * An int here, while ClassWorkBean keeps workType as a String; compare with 1 and 2 as numbers
     * in this class.
     */
    private int workType;//1视频 2图文
    private String workImg;//封面
    private String workInfo;//项目说明

    public long getWorkId() {
        return workId;
    }

    public String getWorkName() {
        return workName;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getWorkType() {
        return workType;
    }

    public String getWorkImg() {
        return workImg;
    }

    public String getWorkInfo() {
        return workInfo;
    }
}
