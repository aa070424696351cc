/*
 * Posts sign-in records: a plain sign-in, a sign-in with an attached file, a remark update with
 * optional images, a delete, and a list fetch for one phone. Both sign-in methods target
 * "/checkin/save" with the same four fields. They differ only in the optional remarks and in using
 * HttpUtil.sendMultipartPost to carry the file. Each call overwrites the shared url, map and
 * RequestInfo fields, and the cast on HttpUtil's result must match the parser given.
 */
package com.mitara.signinsteward.engine.impl;

import com.mitara.signinsteward.net.HttpUtil;
import com.mitara.signinsteward.domain.RequestInfo;
import com.mitara.signinsteward.domain.SignInfo;
import com.mitara.signinsteward.engine.SignInEngine;
import com.mitara.signinsteward.parser.impl.SignInListParser;
import com.mitara.signinsteward.parser.impl.SimpleSignInParser;
import com.mitara.signinsteward.parser.impl.UpdateRemarkParser;
import com.mitara.signinsteward.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 签到
 */
public class SignInEngineImpl implements SignInEngine {

    private String requestUrl;
    private HashMap requestDataMap;
    private RequestInfo requestInfo;

    @Override
    public SignInfo simpleSignIn(SignInfo signInfo) {
        requestUrl = "/checkin/save";
        requestDataMap = new HashMap();
        requestDataMap.put("sessionId", signInfo.getSessionId());
        // Coordinates and type are turned into text with String.valueOf, so the map holds their
        // string forms.
        requestDataMap.put("latitude", String.valueOf(signInfo.getLatitude()));
        requestDataMap.put("longitude", String.valueOf(signInfo.getLongitude()));
        requestDataMap.put("type", String.valueOf(signInfo.getType()));

        // The coordinates are logged at error level before the request is sent.
        LogUtils.error("SignInEngineImpl", "latitude:" + signInfo.getLatitude() +
                " longitude:" + signInfo.getLongitude());

        requestInfo = new RequestInfo(requestUrl, requestDataMap, new SimpleSignInParser());
        return (SignInfo) HttpUtil.sendPost(requestInfo);
    }

    //特殊签到，连同文件一起提交
    @Override
    public SignInfo particularSignIn(SignInfo signInfo) {
        requestUrl = "/checkin/save";
        requestDataMap = new HashMap();
        requestDataMap.put("sessionId", signInfo.getSessionId());
        requestDataMap.put("latitude", String.valueOf(signInfo.getLatitude()));
        requestDataMap.put("longitude", String.valueOf(signInfo.getLongitude()));
        requestDataMap.put("type", String.valueOf(signInfo.getType()));
        // Remarks are added only when non-null; the file from getFile is passed separately to the
        // multipart call, not through the map.
        if (signInfo.getRemarks() != null)
            requestDataMap.put("remarks", signInfo.getRemarks());
        requestInfo = new RequestInfo(requestUrl, requestDataMap, new SimpleSignInParser());
        return (SignInfo) HttpUtil.sendMultipartPost(requestInfo, signInfo.getFile());
    }


    @Override
    public Boolean updateSignIn(String sessionId, String id, String remarks, ArrayList files) {

        requestUrl = "/checkin/update";
        requestDataMap = new HashMap();
        requestDataMap.put("sessionId", sessionId);
        requestDataMap.put("id", id);
        if (remarks != null) {
            requestDataMap.put("remarks", remarks);
        }
        requestInfo = new RequestInfo(requestUrl, requestDataMap, new UpdateRemarkParser());
        Boolean result = false;
        // Only null chooses the plain post; an empty list still goes through sendMultipartPost.
        if (files != null) {//如果有图片文件
            result = (Boolean) HttpUtil.sendMultipartPost(requestInfo, files);
        } else {//如果没有图片文件
            result = (Boolean) HttpUtil.sendPost(requestInfo);
        }
        return result;
    }


    /**
     * 删除一条签到记录
     *
     * @param sessionId
     * @param id
     * @return
     */
    @Override
    public Boolean deleteSignInfo(String sessionId, String id) {

        // The id is sent twice, once in the path and once under "id" in the body.
        requestUrl = "/checkin/delete/" + id;
        requestDataMap = new HashMap();
        requestDataMap.put("sessionId", sessionId);
        requestDataMap.put("id", id);
        // Delete reuses UpdateRemarkParser, so its Boolean result is read the same way as an
        // update's.
        requestInfo = new RequestInfo(requestUrl, requestDataMap, new UpdateRemarkParser());
        return (Boolean) HttpUtil.sendPost(requestInfo);

    }

    @Override
    public LinkedList getSignInList(String phone, String sessionId) {
        // phone is part of the path, e.g. "13800000000" gives "/checkin/list/13800000000".
        requestUrl = "/checkin/list/" + phone;
        requestDataMap = new HashMap();
        requestDataMap.put("sessionId", sessionId);
        requestInfo = new RequestInfo(requestUrl, requestDataMap, new SignInListParser());
        // The result is cast to LinkedList, unlike the ArrayList lists in the other engines, so
        // SignInListParser must return that type.
        return (LinkedList) HttpUtil.sendPost(requestInfo);
    }
}
