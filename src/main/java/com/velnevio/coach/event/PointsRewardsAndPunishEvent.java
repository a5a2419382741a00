/*
 * Reports a finished points reward or punishment, with its type, its points and the student's list
 * position, so subscribers can update that row.
 */
package com.velnevio.coach.event;

/**
 * 积分奖惩完成：type类型，score积分，position学员在列表中的位置
 */
public class PointsRewardsAndPunishEvent {
    private int type;
    private int score;
    private int position;

    public PointsRewardsAndPunishEvent(int type, int score, int position) {
        this.type = type;
        this.score = score;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public int getScore() {
        return score;
    }

    public int getPosition() {
        return position;
    }
}
