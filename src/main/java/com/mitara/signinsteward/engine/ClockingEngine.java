package com.mitara.signinsteward.engine;

import com.mitara.signinsteward.domain.ClockingGetInfo;
import com.mitara.signinsteward.domain.State;

import java.util.ArrayList;

public interface ClockingEngine {
    ArrayList getMonthList(String month, String sessionId);

    /**
     * The id is an int here, while delete and update take the id as a String.
     */
    ClockingGetInfo getClockingInfo(String sessionID, int id);

    State deleteClickIng(String id, String sessionID);

    /**
     * All times are passed as text.
     */
    State updateClickIng(String id, String stime, String endime, String beforetime, String rehearsal, String remarks, String sessionID);
}
