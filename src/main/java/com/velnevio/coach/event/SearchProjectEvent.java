/*
 * Carries the project filter as three Strings: name text, work type code and sport type id.
 */
package com.velnevio.coach.event;

/**
 * 项目筛选：名称、类型(1=视频、2=图文)、运动类型id
 */
public class SearchProjectEvent {
    private String workName;
    private String workType;
    /**
     * The sport type id as text; it matches a WorkType's long id only after conversion.
     */
    private String workKind;

    public SearchProjectEvent(String workName, String workType, String workKind) {
        this.workName = workName;
        this.workType = workType;
        this.workKind = workKind;
    }

    public String getWorkName() {
        return workName;
    }

    public String getWorkType() {
        return workType;
    }

    public String getWorkKind() {
        return workKind;
    }
}
