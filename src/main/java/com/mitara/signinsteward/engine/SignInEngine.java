package com.mitara.signinsteward.engine;

import com.mitara.signinsteward.domain.SignInfo;

import java.util.ArrayList;
import java.util.LinkedList;

public interface SignInEngine {
    /**
     * The phone goes as text; a LinkedList is returned, and notifySignIn prepends new logs
     * with addFirst.
     */
    LinkedList getSignInList(String phone, String sessionId);

    SignInfo simpleSignIn(SignInfo signInfo);

    SignInfo particularSignIn(SignInfo signInfo);

    Boolean deleteSignInfo(String sessionId, String id);

    Boolean updateSignIn(String sessionId, String id, String remarks, ArrayList files);
}
