/*
 * Holds the logged-in user's profile and session on top of the code and msg it inherits from
 * State, so one object serves both a successful and a failed login. Every added field is text and
 * stays null when the server leaves it out.
 */
package com.mitara.signinsteward.domain;

/**
 * 登录用户信息; a failed login carries only code and msg.
 */
public class UserInfo extends State {

    private String phone;
    private String name;
    private String position;
    /**
     * rate and upload are text here, so callers must parse them and handle null, which a failed
     * login leaves in place.
     */
    private String rate;
    private String upload;
    private String sessionId;
    private String sysdepartID;
    private String sysdepartDname;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSysdepartID() {
        return sysdepartID;
    }

    public void setSysdepartID(String sysdepartID) {
        this.sysdepartID = sysdepartID;
    }

    public String getSysdepartDname() {
        return sysdepartDname;
    }

    public void setSysdepartDname(String sysdepartDname) {
        this.sysdepartDname = sysdepartDname;
    }
}
