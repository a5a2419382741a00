package com.velnevio.coach.event;

/**
 * 关闭首页
 */
public class MainFinishEvent {
}
