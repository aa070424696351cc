/*
 * Base result of a server call; UserInfo extends it to add its own fields on top of code and msg.
 */
package com.mitara.signinsteward.domain;

/**
 * 服务器返回的操作结果: code 0 is success, msg the server's message.
 */
public class State {

    /**
     * An int, so a code that was never set reads as 0, the success value.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
