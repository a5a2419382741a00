package com.velnevio.coach.event;

/**
 * 退出登录
 */
public class ExitLoginSuccess {
}
