/*
 * Builds two posted requests, one for the check-in site list and one for a check-in search. Each
 * call fills the shared url, map and RequestInfo fields afresh and pairs them with its own parser.
 * HttpUtil's result is cast to ArrayList, so each parser must return one.
 */
package com.mitara.signinsteward.engine.impl;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.net.HttpUtil;
import com.mitara.signinsteward.domain.RequestInfo;
import com.mitara.signinsteward.engine.CheckinEngine;
import com.mitara.signinsteward.parser.impl.CheckinSearchParser;
import com.mitara.signinsteward.parser.impl.CheckinSiteParser;

import java.util.ArrayList;
import java.util.HashMap;

public class CheckinEngineImpl implements CheckinEngine {

    private String requestUrl;
    private RequestInfo requestInfo;
    private HashMap requestMap;

    //--获取签到站点--
    @Override
    public ArrayList getCheckinSite(String sessionId) {
        // AppState.userInfo must be non-null here, or this line throws NullPointerException; the
        // phone becomes the last path segment.
        String phone = AppState.userInfo.getPhone();

        requestUrl = "/regpoint/list/" + phone;

        requestMap = new HashMap();
        requestMap.put("sessionId", sessionId);

        requestInfo = new RequestInfo(requestUrl, requestMap, new CheckinSiteParser());
        return (ArrayList) HttpUtil.sendPost(requestInfo);
    }

    //----签到查询----
    @Override
    public ArrayList search(String sessionId, String beginDate) {
        requestUrl = "/checkin/search";
        requestMap = new HashMap();
        requestMap.put("sessionId", sessionId);
        // The begin date goes under the key "date".
        requestMap.put("date", beginDate);

        requestInfo = new RequestInfo(requestUrl, requestMap, new CheckinSearchParser());
        return (ArrayList) HttpUtil.sendPost(requestInfo);
    }
}
