/*
 * Sends the three session requests: login, logout and a server-time query. Login posts the
 * credentials and device identifiers and returns the UserInfo built by LoginParser. The other two
 * send only the session id and are read by StateParser and GetWebTime respectively. Every method
 * overwrites the shared url, map and RequestInfo fields before posting through HttpUtil.
 */
package com.mitara.signinsteward.engine.impl;

import android.os.Build;

import com.mitara.signinsteward.net.HttpUtil;
import com.mitara.signinsteward.domain.GetWebTimeInfo;
import com.mitara.signinsteward.domain.RequestInfo;
import com.mitara.signinsteward.domain.State;
import com.mitara.signinsteward.domain.UserInfo;
import com.mitara.signinsteward.engine.LoginEngine;
import com.mitara.signinsteward.parser.impl.GetWebTime;
import com.mitara.signinsteward.parser.impl.LoginParser;
import com.mitara.signinsteward.parser.impl.StateParser;

import java.util.HashMap;

/**
 * 登录、退出登录及获取服务器时间
 */
public class LoginEngineImpl implements LoginEngine {
    private String requestUrl;
    private HashMap requestDataMap;
    private RequestInfo requestInfo;

    /**
     * The appVersion argument is sent as "appVersion"; model and OS version are read from the device,
     * not from the caller.
     */
    @Override
    public UserInfo login(String phone, String pwd, String IMEI, String IMSI, String appVersion) {

        requestUrl = "/login";
        //创建集合
        requestDataMap = new HashMap();
        //集合中加入参数
        requestDataMap.put("phone", phone);
        // The password is sent as given under "pwd"; no transformation is applied here.
        requestDataMap.put("pwd", pwd);
        requestDataMap.put("IMEI", IMEI);
        requestDataMap.put("IMSI", IMSI);
        // Build.MODEL and Build.VERSION.RELEASE are Android's device model and OS release strings.
        requestDataMap.put("modelType", Build.MODEL);
        requestDataMap.put("mobileOsVersion", Build.VERSION.RELEASE);
        requestDataMap.put("appVersion", appVersion);

        //创建Info
        requestInfo = new RequestInfo(requestUrl, requestDataMap, new LoginParser());
        //发送请求并且返回一个UserInfo对象
        return (UserInfo) HttpUtil.sendPost(requestInfo);
    }

    /**
     * 退出登录
     */
    @Override
    public State logout(String sessionId) {

        //退出登录
        requestUrl = "/logout";
        //创建集合
        requestDataMap = new HashMap();
        requestDataMap.put("sessionId", sessionId);
        //创建Info
        requestInfo = new RequestInfo(requestUrl, requestDataMap, new StateParser());
        //发送请求
        return (State) HttpUtil.sendPost(requestInfo);
    }

    @Override
    public GetWebTimeInfo getWebTime(String sessionId) {
        // Fetches server time from "/server"; the cast to GetWebTimeInfo relies on what the
        // GetWebTime parser produces.
        requestUrl = "/server";
        requestDataMap = new HashMap();
        requestDataMap.put("sessionId", sessionId);

        requestInfo = new RequestInfo(requestUrl, requestDataMap, new GetWebTime());

        //发送请求
        return (GetWebTimeInfo) HttpUtil.sendPost(requestInfo);
    }

}
