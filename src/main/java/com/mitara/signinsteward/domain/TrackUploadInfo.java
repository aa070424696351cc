/*
 * Holds one track point to upload: the user's session and phone, the coordinates, and an int type.
 */
package com.mitara.signinsteward.domain;

/**
 * 一个轨迹点.
 */
public class TrackUploadInfo {

    private String sessionId;
    private String phone;
    /**
     * Primitive doubles default to 0.0, so a point that was never set looks the same as one at
     * 0,0.
     */
    private double latitude;
    private double longitude;
    private int type;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
