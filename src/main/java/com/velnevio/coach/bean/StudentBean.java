/*
 * A mutable, serializable record for one student, combining class identity, integral counts,
 * roll-call status and leave or reward request flags, each with a plain getter and setter.
 * DataInfo uses it both singly and inside its wrapped lists for rosters, sign-in groups and reward
 * lists. No method validates or links fields, so the numeric codes in the inline notes are not
 * enforced. Unset ints read as 0, which lies outside the codes given for sex and check status.
 */
package com.velnevio.coach.bean;

import java.io.Serializable;

public class StudentBean implements Serializable {
    /**
     * Ids here are longs, so values beyond the int range fit, unlike the int classAwayNumber
     * below.
     */
    private long classId;
    private String className;
    private int courseClassNumber;
    private int rank;
    private long studentId;
    private String studentName;
    /**
     * The total and surplusIntegral are separate ints; nothing here keeps surplus at or below
     * total.
     */
    private int totalIntegral;//积分
    private long venueId;
    private int workcount;
    private int ywcwork;
    private int yyks;
    private int studentSex;//1,2
    private String filePath;
    private int surplusIntegral;//剩余积分
    private String headUrl;//头像

    /**
     * Kept as a String, unlike the long student and class ids, so it is compared as text rather
     * than as a number.
     */
    private String checkId;//学生点名id
    private int checkStatus;//1缺席2,，3，4，5，6

    private String studentHead;//学生头像  缺席原因

    private int isNotice;//1表示申请请假
    private int isStatus;//0普通申请,1请假成功,2请假失败
    /**
     * Free text with no format checked here.
     */
    private String beginClassReward;
    private int basicScore;//基础分数

    private int rewardStatus;//1表示请求了奖励，缺席原因

    /**
     * Being an int, this holds only values within the int range, and it reads 0 when absent.
     */
    private int classAwayNumber;//临时上课班级id

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getCourseClassNumber() {
        return courseClassNumber;
    }

    public void setCourseClassNumber(int courseClassNumber) {
        this.courseClassNumber = courseClassNumber;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(int totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public long getVenueId() {
        return venueId;
    }

    public void setVenueId(long venueId) {
        this.venueId = venueId;
    }

    public int getWorkcount() {
        return workcount;
    }

    public void setWorkcount(int workcount) {
        this.workcount = workcount;
    }

    public int getYwcwork() {
        return ywcwork;
    }

    public void setYwcwork(int ywcwork) {
        this.ywcwork = ywcwork;
    }

    public int getYyks() {
        return yyks;
    }

    public void setYyks(int yyks) {
        this.yyks = yyks;
    }

    public int getStudentSex() {
        return studentSex;
    }

    public void setStudentSex(int studentSex) {
        this.studentSex = studentSex;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getSurplusIntegral() {
        return surplusIntegral;
    }

    public void setSurplusIntegral(int surplusIntegral) {
        this.surplusIntegral = surplusIntegral;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    /**
     * Any int is stored; the 1 to 6 codes in the field note are not checked.
     */
    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getStudentHead() {
        return studentHead;
    }

    public void setStudentHead(String studentHead) {
        this.studentHead = studentHead;
    }

    public int getIsNotice() {
        return isNotice;
    }

    public void setIsNotice(int isNotice) {
        this.isNotice = isNotice;
    }

    public int getIsStatus() {
        return isStatus;
    }

    /**
     * Accepts any int; 0 is both a listed code and the default, so an unset field is
     * indistinguishable from an ordinary request.
     */
    public void setIsStatus(int isStatus) {
        this.isStatus = isStatus;
    }

    public String getBeginClassReward() {
        return beginClassReward;
    }

    public void setBeginClassReward(String beginClassReward) {
        this.beginClassReward = beginClassReward;
    }

    public int getBasicScore() {
        return basicScore;
    }

    public void setBasicScore(int basicScore) {
        this.basicScore = basicScore;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public int getClassAwayNumber() {
        return classAwayNumber;
    }

    /**
     * Stores the value as given with no check against classId.
     */
    public void setClassAwayNumber(int classAwayNumber) {
        this.classAwayNumber = classAwayNumber;
    }
}
