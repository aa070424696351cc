/*
 * Holds one clocking notice as plain strings for its times, phone, type, id, remarks and location,
 * plus a boolean flag. Each field has a getter and setter that store or return the value
 * unchanged, with no parsing or checks. A time string in the wrong format therefore shows up only
 * where a caller reads and interprets it.
 */
package com.mitara.signinsteward.domain;

public class ClockingGetInfo {

    private String ctime;//创建时间(订单)
    private String cdtime;// 创建时间（通知创建时间）
    private String zttime;// 制单时间（最后修改通知时间）
    private String phone;//手机号
    private String vtime;//到达时间
    private String etime;//结束时间
    private String type;//通知类型
    private String id;// 通知id
    private String remarks;// 备注
    private String stime;// 开始时间
    private String tAddress;// 具体位置

    /**
     * Starts as false, Java's default for a boolean, until setBefore is called; it is the only
     * field with no matching text in toString.
     */
    private boolean before;


    public String getCdtime() {
        return cdtime;
    }

    public String getCtime() {
        return ctime;
    }

    public String getEtime() {
        return etime;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStime() {
        return stime;
    }

    public String getTAddress() {
        return tAddress;
    }

    public String getType() {
        return type;
    }

    public String getVtime() {
        return vtime;
    }

    public String getZttime() {
        return zttime;
    }

    public boolean isBefore() {
        return before;
    }

    public void setBefore(boolean before) {
        this.before = before;
    }

    public void setCdtime(String cdtime) {
        this.cdtime = cdtime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setTAddress(String tAddress) {
        this.tAddress = tAddress;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVtime(String vtime) {
        this.vtime = vtime;
    }

    public void setZttime(String zttime) {
        this.zttime = zttime;
    }

    /**
     * Prints every field except before, in an order that differs from the declarations; string
     * concatenation turns unset fields into "null" instead of throwing.
     */
    @Override
    public String toString() {
        return "ClockingGetInfo [tAddress=" + tAddress + ", cdtime=" + cdtime + ", zttime=" + zttime + ", vtime=" + vtime + ", etime=" + etime + ", type=" + type + ", id=" + id + ", remarks=" + remarks + ", phone=" + phone
                + ", stime=" + stime + ", ctime=" + ctime + "]";
    }

}
