/*
 * Holds the server's current time as a boxed Long, which stays null until set.
 */
package com.mitara.signinsteward.domain;

/**
 * 服务器时间.
 */
public class GetWebTimeInfo {

    private Long currentTime;

    public Long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
    }
}
