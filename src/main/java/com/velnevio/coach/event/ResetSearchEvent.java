package com.velnevio.coach.event;

/**
 * 重置查询
 */
public class ResetSearchEvent {
}
