package com.velnevio.coach.event;

/**
 * 考勤数据刷新
 */
public class RefreshAttendanceEvent {
}
