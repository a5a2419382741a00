/*
 * Serializable data holder with counters and flags as int, ids and createTime as long, text fields
 * as String, and a list of CommentReplyBean entries. It has only the implicit no-argument
 * constructor and plain accessors, so unset numbers read as 0 and unset strings and the list read
 * as null.
 */
package com.velnevio.coach.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 评论Bean
 */

public class CommentBean implements Serializable {

    private int comment;

    /**
     * Flags such as this one and isPraise are int, not boolean, so callers compare them against
     * numbers, and any int value can be stored.
     */
    private int commentDelflag;

    private String commentDetail;

    /**
     * commentDynamicId and dynamicId are separate fields with separate setters, and nothing here
     * keeps them equal.
     */
    private long commentDynamicId;

    private String commentHead;

    private String commentName;

    private int commentOnline;

    private long createTime;

    /**
     * Null until set. The getter returns this same list object, so changes made through it change
     * the bean. Every element must be serializable for the bean to serialize, and CommentReplyBean
     * is.
     */
    private List<CommentReplyBean> dynamicCommentReplyList;

    private long dynamicId;

    private int isPraise;

    private long memberId;

    private int praise;

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getCommentDelflag() {
        return commentDelflag;
    }

    public void setCommentDelflag(int commentDelflag) {
        this.commentDelflag = commentDelflag;
    }

    public String getCommentDetail() {
        return commentDetail;
    }

    public void setCommentDetail(String commentDetail) {
        this.commentDetail = commentDetail;
    }

    public int getCommentOnline() {
        return commentOnline;
    }

    public void setCommentOnline(int commentOnline) {
        this.commentOnline = commentOnline;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public List<CommentReplyBean> getDynamicCommentReplyList() {
        return dynamicCommentReplyList;
    }

    public void setDynamicCommentReplyList(List<CommentReplyBean> dynamicCommentReplyList) {
        this.dynamicCommentReplyList = dynamicCommentReplyList;
    }

    public long getCommentDynamicId() {
        return commentDynamicId;
    }

    public void setCommentDynamicId(long commentDynamicId) {
        this.commentDynamicId = commentDynamicId;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getCommentHead() {
        return commentHead;
    }

    public void setCommentHead(String commentHead) {
        this.commentHead = commentHead;
    }

    public String getCommentName() {
        return commentName;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }
}
