/*
 * Carries the result of a password change as two text fields; code must be parsed before any
 * numeric comparison, and both fields are null until set.
 */
package com.mitara.signinsteward.domain;

/**
 * 修改密码的返回结果; code is the server's integer code as text.
 */
public class ChangePswInfo {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
