package com.velnevio.coach.bean;

import java.io.Serializable;

/**
 * The latest published version of the app.
 */
public class LastVersionBean implements Serializable {
    private int versionNo;//版本号，与versionCode比较
    private int updateStatus;//2强制更新
    private String modifyContent;//更新内容，以；分隔
    private String url;//下载地址

    public int getVersionNo() {
        return versionNo;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public String getModifyContent() {
        return modifyContent;
    }

    public String getUrl() {
        return url;
    }
}
