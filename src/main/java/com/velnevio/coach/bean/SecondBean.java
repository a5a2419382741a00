/*
 * Carries two independent wrapped lists of CheckStudentBean with plain accessors. DataInfo holds
 * one instance under checkStudent and another under checkWorkVos, and nothing here ties either
 * list to the other.
 */
package com.velnevio.coach.bean;

import java.io.Serializable;

public class SecondBean implements Serializable {
    private ListData<CheckStudentBean> checkStudentList;
    private ListData<CheckStudentBean> checkWorkVosList;

    public ListData<CheckStudentBean> getCheckStudentList() {
        return checkStudentList;
    }

    public void setCheckStudentList(ListData<CheckStudentBean> checkStudentList) {
        this.checkStudentList = checkStudentList;
    }

    public ListData<CheckStudentBean> getCheckWorkVosList() {
        return checkWorkVosList;
    }

    public void setCheckWorkVosList(ListData<CheckStudentBean> checkWorkVosList) {
        this.checkWorkVosList = checkWorkVosList;
    }
}
