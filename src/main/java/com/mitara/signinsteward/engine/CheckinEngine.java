/*
 * Declares two session-keyed lookups, sites and a search from a start date, that return raw lists.
 */
package com.mitara.signinsteward.engine;

import java.util.ArrayList;

public interface CheckinEngine {
    public ArrayList getCheckinSite(String sessionId);

    public ArrayList search(String sessionId, String beginDate);
}
