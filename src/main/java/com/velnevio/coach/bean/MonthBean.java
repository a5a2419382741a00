/*
 * Pairs a month label with the list of RecordBean entries under it, both as plain get/set slots
 * that stay null until set.
 */
package com.velnevio.coach.bean;

import java.io.Serializable;
import java.util.List;

public class MonthBean implements Serializable {
    private String monthStr;
    private List<RecordBean> node;

    public String getMonthStr() {
        return monthStr;
    }

    public void setMonthStr(String monthStr) {
        this.monthStr = monthStr;
    }

    public List<RecordBean> getNode() {
        return node;
    }

    public void setNode(List<RecordBean> node) {
        this.node = node;
    }
}
