/*
 * A mutable, serializable holder that gathers many independent sections, each kept in a private
 * field with a plain getter and setter. The sections cover a coach record, class and student
 * lists, tasks and files, reward and penalty labels, sign-in groups, clock-in data, version info
 * and course lists. No method reads or checks another field, so the sections share no state and
 * can be set in any order. Any section never set stays null, and the one int field stays 0.
 */
package com.velnevio.coach.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-null field, so each referenced bean type and list element
 * type must also be serializable or writeObject fails. No serialVersionUID is declared, so the
 * default one is computed from the class shape and changes whenever fields are added or removed.
 */
public class DataInfo implements Serializable {
    private CoachBean coachLoginVo;
    /**
     * ListData is used as a generic wrapper here and on the other ListData fields. Each of those
     * fields holds its own element type, and none shares an instance with another field.
     */
    private ListData<ClassBean> classList;
    private ListData<DynamicsBean> dynamicData;
    /**
     * The single dynamic and its comment list are stored separately, and nothing here ties the
     * comments to that dynamic.
     */
    private DynamicsBean dynamic;
    private List<CommentBean> dynamicComment;
    private ListData<CourseBean> checkWorkList;
    /**
     * The list and the single student below share the same inline note but are separate fields:
     * setting one leaves the other unchanged.
     */
    private ListData<StudentBean> classStudentList;//班级学生
    private StudentBean classStudentInfo;//班级学生

    private List<RankBean> studentRankList;//学生排名
    private ListData<TaskBean> studentWorkList;//学生作业

    private ListData<ProjectBean> workList;//作业作业

    private List<LabelBean> awardList;//标签

    /**
     * file and workFile have the same element type but are independent slots, so a caller must
     * pick the right setter for each.
     */
    private List<FileDataBean> file;
    private List<FileDataBean> workFile;
    private ProjectBean workDetails;

    private TaskBean studentWorkInfo;//作业

    private ListData<StudentBean> rewardAndPunishmentList;//奖赏列表（常规奖项）

    /**
     * The same SecondBean type is also used by checkWorkVos; the two fields hold separate
     * instances.
     */
    private SecondBean checkStudent;//基础收支积分

    private List<LabelBean> coachEntry;//词条

    private ListData<ClassWorkBean> classWorkList;//作业清单

    private List<MonthBean> monthsList;// 用户的日常奖惩记录

    private List<LabelBean> integralRPList;//学生月的明细

    private List<LabelBean> integralRPAllList;//学生月额的明细

    private List<LabelBean> dailyPunishmentList;//日常惩罚列表

    private List<LabelBean> dailyRewardList;//日常奖励列表

    private List<LabelBean> specialRewardList;//奖项列表,标签

    /**
     * The unsigned, leave and signed groups are three independent lists, and nothing here stops a
     * student from appearing in more than one.
     */
    private ListData<StudentBean> noAlreadySignStudent;//未签到学生

    private ListData<StudentBean> leaveStudent;//请假学生
    private ListData<StudentBean> alreadySign;//已签到学生

    private ClockManageBean checkManage;//上班打卡
    private String businessId;//基础收支业务id

    private List<WorkType> workTypes;//场馆作业类型

    /**
     * Holds the same ClockManageBean type as checkManage, but as a wrapped list rather than a
     * single record.
     */
    private ListData<ClockManageBean> checkDateList;


    /**
     * A free-form string with no format checked by this class.
     */
    private String info;

    private LastVersionBean lastVersion;
    private SecondBean checkWorkVos;//全部基础收支列表
    private List<ClassCourseBean> classCourseList;//课程节数

    /**
     * The accessors sit above the field they use, which Java allows because a field is visible in
     * the whole class body regardless of declaration order.
     */
    public List<VenueCourseBean> getVenueCourseList() {
        return venueCourseList;
    }

    public void setVenueCourseList(List<VenueCourseBean> venueCourseList) {
        this.venueCourseList = venueCourseList;
    }

    private List<VenueCourseBean> venueCourseList;

    /**
     * Stored as an int rather than a boolean, so any value is accepted, and it reads 0 if never
     * set.
     */
    private int isExtraCourse;//是否需要额外添加课程

    /**
     * Like every getter here, it returns the stored reference, not a copy, so changes made through
     * the returned object show up in this holder.
     */
    public CoachBean getCoachLoginVo() {
        return coachLoginVo;
    }

    public void setCoachLoginVo(CoachBean coachLoginVo) {
        this.coachLoginVo = coachLoginVo;
    }

    public ListData<ClassBean> getClassList() {
        return classList;
    }

    public void setClassList(ListData<ClassBean> classList) {
        this.classList = classList;
    }

    public ListData<DynamicsBean> getDynamicData() {
        return dynamicData;
    }

    public void setDynamicData(ListData<DynamicsBean> dynamicData) {
        this.dynamicData = dynamicData;
    }

    public DynamicsBean getDynamic() {
        return dynamic;
    }

    public void setDynamic(DynamicsBean dynamic) {
        this.dynamic = dynamic;
    }

    /**
     * Unlike the wrapped lists, this is a bare List, so any paging or count data a ListData may
     * carry is not available for it.
     */
    public List<CommentBean> getDynamicComment() {
        return dynamicComment;
    }

    public void setDynamicComment(List<CommentBean> dynamicComment) {
        this.dynamicComment = dynamicComment;
    }

    /**
     * The element type is CourseBean, whatever the field name suggests.
     */
    public ListData<CourseBean> getCheckWorkList() {
        return checkWorkList;
    }

    public void setCheckWorkList(ListData<CourseBean> checkWorkList) {
        this.checkWorkList = checkWorkList;
    }



    public ListData<StudentBean> getClassStudentList() {
        return classStudentList;
    }

    public void setClassStudentList(ListData<StudentBean> classStudentList) {
        this.classStudentList = classStudentList;
    }

    public StudentBean getClassStudentInfo() {
        return classStudentInfo;
    }

    public void setClassStudentInfo(StudentBean classStudentInfo) {
        this.classStudentInfo = classStudentInfo;
    }

    /**
     * A bare List; it is returned in whatever order the setter received it, since nothing here
     * sorts by rank.
     */
    public List<RankBean> getStudentRankList() {
        return studentRankList;
    }

    public void setStudentRankList(List<RankBean> studentRankList) {
        this.studentRankList = studentRankList;
    }

    public ListData<TaskBean> getStudentWorkList() {
        return studentWorkList;
    }

    public void setStudentWorkList(ListData<TaskBean> studentWorkList) {
        this.studentWorkList = studentWorkList;
    }

    public ListData<ProjectBean> getWorkList() {
        return workList;
    }

    public void setWorkList(ListData<ProjectBean> workList) {
        this.workList = workList;
    }

    /**
     * Returns null until setFile is called.
     */
    public List<FileDataBean> getFile() {
        return file;
    }

    public void setFile(List<FileDataBean> file) {
        this.file = file;
    }

    public ProjectBean getWorkDetails() {
        return workDetails;
    }

    public void setWorkDetails(ProjectBean workDetails) {
        this.workDetails = workDetails;
    }

    public List<FileDataBean> getWorkFile() {
        return workFile;
    }

    public void setWorkFile(List<FileDataBean> workFile) {
        this.workFile = workFile;
    }

    public List<LabelBean> getAwardList() {
        return awardList;
    }


    /**
     * The list is kept as given; later changes the caller makes to it are visible through
     * getAwardList.
     */
    public void setAwardList(List<LabelBean> awardList) {
        this.awardList = awardList;
    }

    public TaskBean getStudentWorkInfo() {
        return studentWorkInfo;
    }

    public void setStudentWorkInfo(TaskBean studentWorkInfo) {
        this.studentWorkInfo = studentWorkInfo;
    }

    public ListData<StudentBean> getRewardAndPunishmentList() {
        return rewardAndPunishmentList;
    }

    public void setRewardAndPunishmentList(ListData<StudentBean> rewardAndPunishmentList) {
        this.rewardAndPunishmentList = rewardAndPunishmentList;
    }


    /**
     * Returns the same SecondBean instance that was set, or null, so callers must null-check
     * before reading its inner lists.
     */
    public SecondBean getCheckStudent() {
        return checkStudent;
    }

    public void setCheckStudent(SecondBean checkStudent) {
        this.checkStudent = checkStudent;
    }

    public List<LabelBean> getCoachEntry() {
        return coachEntry;
    }

    public void setCoachEntry(List<LabelBean> coachEntry) {
        this.coachEntry = coachEntry;
    }


    public ListData<ClassWorkBean> getClassWorkList() {
        return classWorkList;
    }

    public void setClassWorkList(ListData<ClassWorkBean> classWorkList) {
        this.classWorkList = classWorkList;
    }

    /**
     * Each MonthBean carries its own nested record list, so this is a two-level structure.
     */
    public List<MonthBean> getMonthsList() {
        return monthsList;
    }

    public void setMonthsList(List<MonthBean> monthsList) {
        this.monthsList = monthsList;
    }

    public List<LabelBean> getIntegralRPList() {
        return integralRPList;
    }

    public void setIntegralRPList(List<LabelBean> integralRPList) {
        this.integralRPList = integralRPList;
    }

    public List<LabelBean> getIntegralRPAllList() {
        return integralRPAllList;
    }

    public void setIntegralRPAllList(List<LabelBean> integralRPAllList) {
        this.integralRPAllList = integralRPAllList;
    }

    public List<LabelBean> getDailyPunishmentList() {
        return dailyPunishmentList;
    }

    public void setDailyPunishmentList(List<LabelBean> dailyPunishmentList) {
        this.dailyPunishmentList = dailyPunishmentList;
    }

    public List<LabelBean> getDailyRewardList() {
        return dailyRewardList;
    }

    public void setDailyRewardList(List<LabelBean> dailyRewardList) {
        this.dailyRewardList = dailyRewardList;
    }

    public List<LabelBean> getSpecialRewardList() {
        return specialRewardList;
    }

    public void setSpecialRewardList(List<LabelBean> specialRewardList) {
        this.specialRewardList = specialRewardList;
    }

    /**
     * Returns null when that group was never supplied, which is not the same as an empty group.
     */
    public ListData<StudentBean> getNoAlreadySignStudent() {
        return noAlreadySignStudent;
    }

    public void setNoAlreadySignStudent(ListData<StudentBean> noAlreadySignStudent) {
        this.noAlreadySignStudent = noAlreadySignStudent;
    }

    public ListData<StudentBean> getLeaveStudent() {
        return leaveStudent;
    }

    public void setLeaveStudent(ListData<StudentBean> leaveStudent) {
        this.leaveStudent = leaveStudent;
    }

    public ListData<StudentBean> getAlreadySign() {
        return alreadySign;
    }

    public void setAlreadySign(ListData<StudentBean> alreadySign) {
        this.alreadySign = alreadySign;
    }

    public ClockManageBean getCheckManage() {
        return checkManage;
    }

    public void setCheckManage(ClockManageBean checkManage) {
        this.checkManage = checkManage;
    }

    /**
     * A string id, unlike the numeric ids used in StudentBean.
     */
    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public List<WorkType> getWorkTypes() {
        return workTypes;
    }

    public void setWorkTypes(List<WorkType> workTypes) {
        this.workTypes = workTypes;
    }

    public ListData<ClockManageBean> getCheckDateList() {
        return checkDateList;
    }

    public void setCheckDateList(ListData<ClockManageBean> checkDateList) {
        this.checkDateList = checkDateList;
    }


    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public LastVersionBean getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(LastVersionBean lastVersion) {
        this.lastVersion = lastVersion;
    }

    /**
     * Shares its type with checkStudent; which of SecondBean's two inner lists is filled depends
     * on the caller.
     */
    public SecondBean getCheckWorkVos() {
        return checkWorkVos;
    }

    public void setCheckWorkVos(SecondBean checkWorkVos) {
        this.checkWorkVos = checkWorkVos;
    }

    /**
     * A bare List with no wrapper.
     */
    public List<ClassCourseBean> getClassCourseList() {
        return classCourseList;
    }

    public void setClassCourseList(List<ClassCourseBean> classCourseList) {
        this.classCourseList = classCourseList;
    }

    /**
     * Returns 0 when the value was never set.
     */
    public int getIsExtraCourse() {
        return isExtraCourse;
    }

    /**
     * No range check, so any int is stored as given.
     */
    public void setIsExtraCourse(int isExtraCourse) {
        this.isExtraCourse = isExtraCourse;
    }
}
