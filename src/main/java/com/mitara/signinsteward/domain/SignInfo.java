/*
 * Holds one sign-in, with request data such as session id, position, address and remarks next to
 * reply data such as code and msg. SignInEngine takes and returns this same type for its sign-in
 * calls. Fields pass through plain getters and setters.
 */
package com.mitara.signinsteward.domain;

import java.util.ArrayList;

public class SignInfo {

    private String code;//返回码
    private String msg;//返回码描述
    private String id;//id
    private String ctime;//签到时间
    private String remarks;//备注
    private String paths;

    private String stime;//可签到时间
    private String etime;//截止签到时间
    /**
     * Kept as text, while scope below holds a range as an int; the two are set separately and
     * never converted into each other.
     */
    private String radius;//签到范围
    private String sessionId;//登录凭证

    private String address;//签到地点
    /**
     * Doubles start at 0.0, which is a valid coordinate, so an unset position cannot be told from
     * one at 0,0.
     */
    private double latitude;//纬度
    private double longitude;//经度
    /**
     * Starts at -1, while type starts at Java's default 0, so a new object reports scope -1 until
     * setScope is called.
     */
    private int scope = -1;//签到范围
    private int type;


    /**
     * A raw list whose element type is not fixed here, and it is null until setFile is called.
     */
    private ArrayList file;

    public String getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }

    public String getCtime() {
        return ctime;
    }

    public String getEtime() {
        return etime;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this object.
     */
    public ArrayList getFile() {
        return file;
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMsg() {
        return msg;
    }

    public String getPaths() {
        return paths;
    }

    public String getRadius() {
        return radius;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getScope() {
        return scope;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStime() {
        return stime;
    }

    public int getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setFile(ArrayList file) {
        this.file = file;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }


    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPaths(String paths) {
        this.paths = paths;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints every field; latitude and longitude appear in Java's default double form, and file
     * uses the list's own toString.
     */
    @Override
    public String toString() {
        return "SignInfo [code=" + code + ", msg=" + msg + ", id=" + id + ", ctime=" + ctime + ", remarks=" + remarks + ", paths=" + paths + ", stime=" + stime + ", etime=" + etime + ", radius=" + radius + ", sessionId="
                + sessionId + ", address=" + address + ", latitude=" + latitude + ", longitude=" + longitude + ", scope=" + scope + ", type=" + type + ", file=" + file + "]";
    }


}
