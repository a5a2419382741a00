// Stand-in for the jzxiang TimePickerDialog library: Type, which date and time fields the picker offers.
package com.jzxiang.pickerview.data;

public enum Type {
    ALL,
    YEAR_MONTH_DAY
}
