package com.mitara.signinsteward.engine;

import com.mitara.signinsteward.domain.GetWebTimeInfo;
import com.mitara.signinsteward.domain.State;
import com.mitara.signinsteward.domain.UserInfo;

public interface LoginEngine {
    /**
     * IMEI, IMSI and appVersion are sent along with the credentials.
     */
    public UserInfo login(String loginName, String password, String IMEI, String IMSI, String appVersion);

    public GetWebTimeInfo getWebTime(String sessionId);

    /**
     * Logout needs only the session id.
     */
    public State logout(String sessionId);
}
