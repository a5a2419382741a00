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
    private String token;//登录凭证

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getCoachPhoto() {
        return coachPhoto;
    }

    public void setCoachPhoto(String coachPhoto) {
        this.coachPhoto = coachPhoto;
    }

    public int getCoachSex() {
        return coachSex;
    }

    public void setCoachSex(int coachSex) {
        this.coachSex = coachSex;
    }

    public long getVenueId() {
        return venueId;
    }

    public void setVenueId(long venueId) {
        this.venueId = venueId;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
