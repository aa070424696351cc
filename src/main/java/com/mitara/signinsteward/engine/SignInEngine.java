package com.mitara.signinsteward.engine;

import com.mitara.signinsteward.domain.SignInfo;

import java.util.ArrayList;
import java.util.LinkedList;

public interface SignInEngine {
    /**
     * The page index goes as text; a LinkedList is returned, and notifySignIn prepends new logs
     * with addFirst.
     */
    LinkedList getSignInList(String pageIndex, String sessionId);

    SignInfo simpleSignIn(SignInfo signInfo);

    SignInfo particularSignIn(SignInfo signInfo);

    Boolean deleteSignInfo(String id, String sessionId);

    Boolean updateSingIn(String ID, String beizhu, String path, ArrayList filder);
}
