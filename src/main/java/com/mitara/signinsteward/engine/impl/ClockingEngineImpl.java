/*
 * Wraps the attendance-record endpoints: list records with an optional date, save or update one
 * record, delete one, and fetch one by id. Each method resets the shared url, map and RequestInfo
 * fields and adds only the parameters it needs. It then posts through HttpUtil with a parser whose
 * product is cast to the declared return type.
 */
package com.mitara.signinsteward.engine.impl;

import com.mitara.signinsteward.net.HttpUtil;
import com.mitara.signinsteward.domain.ClockingGetInfo;
import com.mitara.signinsteward.domain.RequestInfo;
import com.mitara.signinsteward.domain.State;
import com.mitara.signinsteward.engine.ClockingEngine;
import com.mitara.signinsteward.parser.impl.ClockingGetParser;
import com.mitara.signinsteward.parser.impl.ClockingParser;
import com.mitara.signinsteward.parser.impl.StateParser;

import java.util.ArrayList;
import java.util.HashMap;

public class ClockingEngineImpl implements ClockingEngine {

    private String requestUrl;
    private HashMap requestDataMap;
    private RequestInfo requestInfo;

    @Override
    public ArrayList getMonthList(String sessionId, String date) {

        //获取考勤记录，date 可选
        requestUrl = "/checkon/list";
        requestDataMap = new HashMap();
        requestDataMap.put("sessionId", sessionId);
        // A null date leaves the "date" key out entirely rather than sending an empty value.
        if (date != null) {
            requestDataMap.put("date", date);
        }
        requestInfo = new RequestInfo(requestUrl, requestDataMap, new ClockingParser());
        return (ArrayList) HttpUtil.sendPost(requestInfo);

    }

    /**
     * 考勤记录的保存接口：id 为空则创建新的考勤记录，否则更新现有的考勤记录，
     * 其余为空的参数不提交
     */
    @Override
    public State updateClocking(String sessionId, String id, String type, String location, String sTime, String outTime, String remarks) {

        requestDataMap = new HashMap();
        requestDataMap.put("sessionId", sessionId);

        // The id alone picks the path: for example, id null with type "1" and everything else null
        // posts sessionId and type to "/checkon/save", while id "7" posts to "/checkon/update"
        // with the id added.
        if (id != null) {
            requestUrl = "/checkon/update";
            requestDataMap.put("id", id);
        } else {
            requestUrl = "/checkon/save";
        }
        if (type != null) {
            requestDataMap.put("type", type);
        }
        if (location != null) {
            // Map keys differ from the parameter names: location is sent as "tAddress", sTime as
            // "cdtime" and outTime as "zttime".
            requestDataMap.put("tAddress", location);
        }
        if (sTime != null) {
            requestDataMap.put("cdtime", sTime);
        }
        if (outTime != null) {
            requestDataMap.put("zttime", outTime);
        }
        if (remarks != null) {
            requestDataMap.put("remarks", remarks);
        }
        requestInfo = new RequestInfo(requestUrl, requestDataMap, new StateParser());
        // Both save and update replies are read by StateParser, so callers get the same State type
        // either way.
        return (State) HttpUtil.sendPost(requestInfo);

    }

    /**
     * 考勤记录的删除接口
     *
     * @param sessionId
     * @param id
     * @return
     */
    @Override
    public State deleteClocking(String sessionId, String id) {
        requestUrl = "/checkon/delete";
        requestDataMap = new HashMap();
        requestDataMap.put("sessionId", sessionId);
        requestDataMap.put("id", id);
        requestInfo = new RequestInfo(requestUrl, requestDataMap, new StateParser());
        return (State) HttpUtil.sendPost(requestInfo);
    }


    /**
     * 获取单条考勤记录的接口
     *
     * @param sessionId
     * @param id
     * @return
     */
    @Override
    public ClockingGetInfo getClockingInfo(String sessionId, int id) {
        // The int id is appended to the path, e.g. 42 gives "/checkon/get/42"; the body carries
        // only the session.
        requestUrl = "/checkon/get/" + id;
        requestDataMap = new HashMap();
        requestDataMap.put("sessionId", sessionId);
        requestInfo = new RequestInfo(requestUrl, requestDataMap, new ClockingGetParser());
        return (ClockingGetInfo) HttpUtil.sendPost(requestInfo);

    }
}
