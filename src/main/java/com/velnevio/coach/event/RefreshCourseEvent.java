package com.velnevio.coach.event;

/**
 * 课程刷新
 */
public class RefreshCourseEvent {
}
