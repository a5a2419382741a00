/*
 * Holds one classroom post with its author, text, media and counters. Identity, content and media
 * are read-only. comment, praise and isPraise have setters, so a post already in a list can take a
 * change in place, matching the comment and praise deltas that a DynamicRefreshItemEvent carries.
 */
package com.velnevio.coach.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A classroom dynamic (post) with its media and counters.
 */
public class DynamicsBean implements Serializable {
    private long dynamicId;
    private String dynamicInfo;//内容
    private String venueName;
    private String coachName;
    private String coachHead;
    private long createTime;//发布时间（毫秒）
    /**
     * Adding an event's delta to getComment() keeps this in step without reloading the post.
     */
    private int comment;//评论数
    private int praise;//点赞数
    /**
     * Any value other than 1 means not praised; change it together with praise so the flag and
     * count agree, e.g. liking a post at 5 gives praise 6 and isPraise 1.
     */
    private int isPraise;//1已点赞
    private int dynamicType;//1视频 2图片
    /**
     * For a picture post every item is an image; check for null or empty before reading, since
     * nothing here fills the list.
     */
    private List<FileDataBean> fileDataList;//视频时第一项为封面和视频地址
    private long issuerId;//发布教练id

    public long getDynamicId() {
        return dynamicId;
    }

    public String getDynamicInfo() {
        return dynamicInfo;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getCoachHead() {
        return coachHead;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public List<FileDataBean> getFileDataList() {
        return fileDataList;
    }

    public long getIssuerId() {
        return issuerId;
    }
}
