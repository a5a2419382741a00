/*
 * Serializable data holder whose fields are all long, int or String, set and read through plain
 * accessors with no checks. It is the element type of CommentBean's reply list, so it must stay
 * serializable for a CommentBean to serialize. No serialVersionUID is declared, so Java derives
 * one from the class structure, and adding or removing a field changes it.
 */
package com.velnevio.coach.bean;

import java.io.Serializable;

/**
 * @Description: 评论回复以及@信息 Bean
 */

public class CommentReplyBean implements Serializable {

    /**
     * Has the same name as a CommentBean field, but nothing here links the two values.
     */
    private long commentDynamicId;

    /**
     * Kept as int rather than boolean, as in CommentBean, so any int value can be stored.
     */
    private int commentRepayDelflag;

    private String commentRepayDetail;

    private String commentRepayHead;

    private String commentRepayName;

    private int commentRepayOnline;

    private long createTime;

    private long dynamicRepayId;

    /**
     * memberId and targetMemberId are independent long fields that stay 0 until set.
     */
    private long memberId;

    private long targetMemberId;

    public long getCommentDynamicId() {
        return commentDynamicId;
    }

    public void setCommentDynamicId(long commentDynamicId) {
        this.commentDynamicId = commentDynamicId;
    }

    public int getCommentRepayDelflag() {
        return commentRepayDelflag;
    }

    public void setCommentRepayDelflag(int commentRepayDelflag) {
        this.commentRepayDelflag = commentRepayDelflag;
    }

    public String getCommentRepayDetail() {
        return commentRepayDetail;
    }

    public void setCommentRepayDetail(String commentRepayDetail) {
        this.commentRepayDetail = commentRepayDetail;
    }

    public String getCommentRepayHead() {
        return commentRepayHead;
    }

    public void setCommentRepayHead(String commentRepayHead) {
        this.commentRepayHead = commentRepayHead;
    }

    public String getCommentRepayName() {
        return commentRepayName;
    }

    public void setCommentRepayName(String commentRepayName) {
        this.commentRepayName = commentRepayName;
    }

    public int getCommentRepayOnline() {
        return commentRepayOnline;
    }

    public void setCommentRepayOnline(int commentRepayOnline) {
        this.commentRepayOnline = commentRepayOnline;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDynamicRepayId() {
        return dynamicRepayId;
    }

    public void setDynamicRepayId(long dynamicRepayId) {
        this.dynamicRepayId = dynamicRepayId;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getTargetMemberId() {
        return targetMemberId;
    }

    public void setTargetMemberId(long targetMemberId) {
        this.targetMemberId = targetMemberId;
    }
}
