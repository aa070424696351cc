package com.mitara.signinsteward.engine;

import com.mitara.signinsteward.domain.GetWebTimeInfo;
import com.mitara.signinsteward.domain.State;
import com.mitara.signinsteward.domain.UserInfo;

public interface LoginEngine {
    /**
     * Device ID, MODEL and VER are sent along with the credentials.
     */
    public UserInfo login(String loginName, String password, String ID, String MODEL, String VER);

    public GetWebTimeInfo getWebTime(String webTimeCode);

    /**
     * Logout needs only the session id.
     */
    public State logout(String sessionID);
}
