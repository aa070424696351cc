/*
 * Holds one check-in point as an address, a coordinate pair kept as text, and a radius.
 */
package com.mitara.signinsteward.domain;

/**
 * 签到点: lp is the latitude and rp the longitude, as text; radius in metres.
 */
public class CheckinSite {

    private String address;
    private String lp;
    private String rp;
    /**
     * A float, so it reads 0 when never set; lp and rp must be parsed before they can be used in a
     * distance check.
     */
    private float radius;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLp() {
        return lp;
    }

    public void setLp(String lp) {
        this.lp = lp;
    }

    public String getRp() {
        return rp;
    }

    public void setRp(String rp) {
        this.rp = rp;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
