/*
 * Holds one student's homework for a published project: the student, class and project, cover,
 * status, grade, file kind and reflection. Only isRemind has a setter, so a row can be marked as
 * reminded in place while every other field stays as the server sent it.
 */
package com.velnevio.coach.bean;

import java.io.Serializable;

/**
 * A student's homework for one published project.
 */
public class TaskBean implements Serializable {
    /**
     * The homework's own id, distinct from studentId and from the project's workId.
     */
    private long id;//作业id
    private long studentId;
    private String studentName;
    private String className;
    private String workName;
    private String homeWorkFile;//封面
    private String venueName;
    /**
     * Values outside 1 to 3 match none of the listed states.
     */
    private int finishStatus;//1未提交 2待评分 3已评分
    private int isRemind;//1已提醒
    private int workGrade;//得分
    /**
     * Compared as text with "1" for video; any other value, null included, falls under pictures.
     */
    private String fileType;//1视频 其他图片
    private String workExperiences;//学员心得

    public long getId() {
        return id;
    }

    public long getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getWorkName() {
        return workName;
    }

    public String getHomeWorkFile() {
        return homeWorkFile;
    }

    public String getVenueName() {
        return venueName;
    }

    public int getFinishStatus() {
        return finishStatus;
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

    public String getFileType() {
        return fileType;
    }

    public String getWorkExperiences() {
        return workExperiences;
    }
}
