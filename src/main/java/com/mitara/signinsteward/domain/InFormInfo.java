/*
 * Carries one notice as text fields: its record id, creation time, read status, and the message
 * id, header, body, type and creation time. Values pass through the setters and getters unchanged.
 * LocationServiceInform embeds an instance of this type.
 */
package com.mitara.signinsteward.domain;

/**
 * 通知信息
 */

public class InFormInfo {

    /**
     * Has no comment of its own and is stored apart from bmsgID, so the two ids are separate
     * values and one is never filled from the other here.
     */
    private String id;

    /**
     * 创建时间
     */
    private String ctime;

    /**
     * 是否已读
     */
    private String status;

    /**
     * 通知id
     */
    private String bmsgID;

    /**
     * 通知标题
     */
    private String bmsgHeader;

    /**
     * 消息主要内容
     */
    private String bmsgMsgbody;

    /**
     * 消息类型
     */
    private String bmsgMtype;

    /**
     * 制单时间
     */
    private String bmsgCtime;

    public String getId() {
        return id;
    }

    public String getCtime() {
        return ctime;
    }

    public String getStatus() {
        return status;
    }

    public String getBmsgID() {
        return bmsgID;
    }

    public String getBmsgHeader() {
        return bmsgHeader;
    }

    public String getBmsgMsgbody() {
        return bmsgMsgbody;
    }

    public String getBmsgMtype() {
        return bmsgMtype;
    }

    public String getBmsgCtime() {
        return bmsgCtime;
    }

    public void setBmsgCtime(String bmsgCtime) {
        this.bmsgCtime = bmsgCtime;
    }

    public void setBmsgHeader(String bmsgHeader) {
        this.bmsgHeader = bmsgHeader;
    }

    public void setBmsgID(String bmsgID) {
        this.bmsgID = bmsgID;
    }

    public void setBmsgMsgbody(String bmsgMsgbody) {
        this.bmsgMsgbody = bmsgMsgbody;
    }

    public void setBmsgMtype(String bmsgMtype) {
        this.bmsgMtype = bmsgMtype;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Prints all eight fields, including the full message body, so the output grows with the
     * notice text.
     */
    @Override
    public String toString() {
        return "InFormInfo [id=" + id + ", ctime=" + ctime + ", status=" + status + ", bmsgID=" + bmsgID + ", bmsgHeader=" + bmsgHeader + ", bmsgMsgbody=" + bmsgMsgbody + ", bmsgMtype=" + bmsgMtype + ", bmsgCtime="
                + bmsgCtime + "]";
    }

}
