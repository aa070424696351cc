/*
 * Declares a single upload of a TrackUploadInfo that returns a State.
 */
package com.mitara.signinsteward.engine;

import com.mitara.signinsteward.domain.State;
import com.mitara.signinsteward.domain.TrackUploadInfo;

public interface TrackUpdataEngine {

    State upload(TrackUploadInfo trackInfo);

}
