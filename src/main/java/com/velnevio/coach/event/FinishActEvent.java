package com.velnevio.coach.event;

/**
 * 关闭一级页面
 */
public class FinishActEvent {
}
