package com.velnevio.coach.bean;

import java.io.Serializable;

/**
 * A sport type of the venue's projects.
 */
public class WorkType implements Serializable {
    private long id;
    private String typeName;

    public long getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
