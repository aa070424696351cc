/*
 * Declares fetching all notices for a phone and session, plus marking one read or deleting one,
 * each with a State reply.
 */
package com.mitara.signinsteward.engine;

import com.mitara.signinsteward.domain.State;

import java.util.ArrayList;

public interface InFormEngine {
    ArrayList getAllInform(String phone, String sessionId);

    State readInform(String sessionId, String inFormId);

    State deleteOneInform(String sessionId, String inFormId);
}
