/*
 * Holds one homework publication as the server sends it, with a getter and no setter for each
 * field. Being Serializable, an instance can be put in an Intent or Bundle.
 */
package com.velnevio.coach.bean;

import java.io.Serializable;

/**
 * A homework publication to one class.
 */
public class ClassWorkBean implements Serializable {
    private long workId;
    /**
     * A String, so the video and picture-text cases compare with "1" and "2" as text, unlike
     * ProjectBean's int workType.
     */
    private String workType;//1视频 2图文
    private long createTime;//发布时间（毫秒）
    private String typeName;//运动类型
    private String workName;
    private String coachName;
    private String className;

    public long getWorkId() {
        return workId;
    }

    public String getWorkType() {
        return workType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getWorkName() {
        return workName;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getClassName() {
        return className;
    }
}
