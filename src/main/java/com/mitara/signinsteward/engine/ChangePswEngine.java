/*
 * Declares a password change keyed by session id that returns a ChangePswInfo.
 */
package com.mitara.signinsteward.engine;

import com.mitara.signinsteward.domain.ChangePswInfo;

public interface ChangePswEngine {
    public ChangePswInfo changePsw(String sessionId, String oldPsw, String newPsw);
}
