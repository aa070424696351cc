/*
 * Declares monthly listing, single lookup, delete and update of clocking records, each keyed by
 * session id. Lookup takes an int id, while delete and update take it as a String.
 */
package com.mitara.signinsteward.engine;

import com.mitara.signinsteward.domain.ClockingGetInfo;
import com.mitara.signinsteward.domain.State;

import java.util.ArrayList;

public interface ClockingEngine {
    ArrayList getMonthList(String sessionId, String date);

    ClockingGetInfo getClockingInfo(String sessionId, int id);

    State deleteClocking(String sessionId, String id);

    State updateClocking(String sessionId, String id, String type, String location, String sTime, String outTime, String remarks);
}
