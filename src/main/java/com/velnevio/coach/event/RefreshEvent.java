package com.velnevio.coach.event;

/**
 * @des 刷新MineFragment
 */
public class RefreshEvent {
}
