/*
 * Uploads one track point: the session, coordinates, type and phone from a TrackUploadInfo are
 * posted to "/realtime/add/", and StateParser turns the reply into a State.
 */
package com.mitara.signinsteward.engine.impl;

import android.util.Log;

import com.mitara.signinsteward.net.HttpUtil;
import com.mitara.signinsteward.domain.RequestInfo;
import com.mitara.signinsteward.domain.State;
import com.mitara.signinsteward.domain.TrackUploadInfo;
import com.mitara.signinsteward.engine.TrackUpdataEngine;
import com.mitara.signinsteward.parser.impl.StateParser;

import java.util.HashMap;

public class TrackUpdataEngineImpl implements TrackUpdataEngine {

    private String requestUrl;
    private HashMap requestDataMap;
    private RequestInfo requestInfo;

    //轨迹添加
    @Override
    public State upload(TrackUploadInfo uploadInfo) {
        requestUrl = "/realtime/add/";
        //创建集合
        requestDataMap = new HashMap();
        requestDataMap.put("sessionId", uploadInfo.getSessionId());
        // Coordinates and type are converted with String.valueOf, while sessionId and phone are
        // put as their getters return them.
        requestDataMap.put("latitude", String.valueOf(uploadInfo.getLatitude()));
        requestDataMap.put("longitude", String.valueOf(uploadInfo.getLongitude()));
        requestDataMap.put("type", String.valueOf(uploadInfo.getType()));
        requestDataMap.put("phone", uploadInfo.getPhone());
        //创建Info
        requestInfo = new RequestInfo(requestUrl, requestDataMap, new StateParser());
        // The debug log fires before the post, so it marks an attempt, not a success.
        Log.d("upload", "home-upload");
        //发送请求并且返回一个State对象
        return (State) HttpUtil.sendPost(requestInfo);
    }
}
