package com.velnevio.coach.bean;

import java.io.Serializable;

/**
 * A student's homework for one published project.
 */
public class TaskBean implements Serializable {
    private long id;//作业id
    private long studentId;
    private String studentName;
    private String className;
    private String workName;
    private String homeWorkFile;//封面
    private String venueName;
    private int finishStatus;//1未提交 2待评分 3已评分
    private int isRemind;//1已提醒
    private int workGrade;//得分
    private String fileType;//1视频 其他图片
    private String workExperiences;//学员心得

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getHomeWorkFile() {
        return homeWorkFile;
    }

    public void setHomeWorkFile(String homeWorkFile) {
        this.homeWorkFile = homeWorkFile;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public int getFinishStatus() {
        return finishStatus;
    }

    public void setFinishStatus(int finishStatus) {
        this.finishStatus = finishStatus;
    }

    public int getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(int isRemind) {
        this.isRemind = isRemind;
    }

    public int getWorkGrade() {
        return workGrade;
    }

    public void setWorkGrade(int workGrade) {
        this.workGrade = workGrade;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getWorkExperiences() {
        return workExperiences;
    }

    public void setWorkExperiences(String workExperiences) {
        this.workExperiences = workExperiences;
    }
}
