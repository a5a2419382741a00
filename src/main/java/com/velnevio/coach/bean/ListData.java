package com.velnevio.coach.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list: the rows of this page and the total count of matching rows, from which
 * callers work out the number of pages.
 */
public class ListData<T> implements Serializable {
    private List<T> list;
    private int total;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
