/*
 * Describes the logged-in coach, read-only: identity, photo, sex code, venue and its province and
 * city, and the login token.
 */
package com.velnevio.coach.bean;

import java.io.Serializable;

/**
 * The logged-in coach, stored as JSON under MKParameter.Coach.
 */
public class CoachBean implements Serializable {
    private long coachId;
    private String coachName;
    private String coachPhoto;//头像
    private int coachSex;//0男 1女
    private long venueId;
    private String venueName;
    private String province;
    private String city;
    /**
     * RetrofitUtils sends the value stored under MKParameter.TOKEN as the token header, not this
     * field, so a new login must store its token there as well for later requests to carry it.
     */
    private String token;//登录凭证

    public long getCoachId() {
        return coachId;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getCoachPhoto() {
        return coachPhoto;
    }

    public int getCoachSex() {
        return coachSex;
    }

    public long getVenueId() {
        return venueId;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getToken() {
        return token;
    }
}
