package com.velnevio.coach.event;

/**
 * @des 列表数据刷新
 */
public class RefreshListEvent {
}
