package com.velnevio.coach.bean;

import java.io.Serializable;

/**
 * 刷新名单
 */
public class RosterEvent implements Serializable {
}
