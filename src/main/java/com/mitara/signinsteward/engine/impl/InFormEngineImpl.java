package com.mitara.signinsteward.engine.impl;

import com.mitara.signinsteward.net.HttpUtil;
import com.mitara.signinsteward.domain.RequestInfo;
import com.mitara.signinsteward.domain.State;
import com.mitara.signinsteward.engine.InFormEngine;
import com.mitara.signinsteward.parser.impl.InFormAllParser;
import com.mitara.signinsteward.parser.impl.StateParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Message endpoints carry the phone number or message id in the path and the session in the body.
 */
public class InFormEngineImpl implements InFormEngine {

    private String requestUrl;
    private HashMap requestDataMap;
    private RequestInfo requestInfo;

    //通告列表
    @Override
    public ArrayList getAllInform(String phone, String sessionId) {

        // The phone number is part of the path; a null phone yields "/msg/list/null".
        requestUrl = "/msg/list/" + phone;

        requestDataMap = new HashMap();
        requestDataMap.put("sessionId", sessionId);
        //创建Info
        requestInfo = new RequestInfo(requestUrl, requestDataMap, new InFormAllParser());
        //请求对方接口，返回一个集合
        return (ArrayList) HttpUtil.sendPost(requestInfo);
    }

    /**
     * 单独通告阅读的接口
     *
     * @param sessionId
     * @param id
     * @return
     */
    @Override
    public State readInform(String sessionId, String id) {
        // The message id is part of the path; the first argument is what gets sent under
        // "sessionId".
        requestUrl = "/msg/read/" + id;

        requestDataMap = new HashMap();
        requestDataMap.put("sessionId", sessionId);
        //创建Info
        requestInfo = new RequestInfo(requestUrl, requestDataMap, new StateParser());
        return (State) HttpUtil.sendPost(requestInfo);
    }

    /**
     * 单独通告的删除接口
     *
     * @param sessionId
     * @param id
     * @return
     */
    @Override
    public State deleteOneInform(String sessionId, String id) {
        // id identifies the message in the path; nothing besides the session is sent in the
        // body.
        requestUrl = "/msg/delete/" + id;
        requestDataMap = new HashMap();

        requestDataMap.put("sessionId", sessionId);
        requestInfo = new RequestInfo(requestUrl, requestDataMap, new StateParser());
        return (State) HttpUtil.sendPost(requestInfo);
    }
}
