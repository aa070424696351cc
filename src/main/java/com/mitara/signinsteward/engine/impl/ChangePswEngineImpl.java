/*
 * Builds the password-change request: the session and both passwords go into a parameter map,
 * which is wrapped with the target path and a ChangePswParser in a RequestInfo and posted through
 * HttpUtil, whose result is cast to ChangePswInfo.
 */
package com.mitara.signinsteward.engine.impl;

import com.mitara.signinsteward.net.HttpUtil;
import com.mitara.signinsteward.domain.ChangePswInfo;
import com.mitara.signinsteward.domain.RequestInfo;
import com.mitara.signinsteward.engine.ChangePswEngine;
import com.mitara.signinsteward.parser.impl.ChangePswParser;

import java.util.HashMap;

/**
 * 修改密码
 */
public class ChangePswEngineImpl implements ChangePswEngine {

    private String requestUrl;
    private HashMap requestDataMap;
    private RequestInfo requestInfo;

    @Override
    public ChangePswInfo changePsw(String sessionId, String oldPsw, String newPsw) {

        requestUrl = "/pwd/update";
        //创建集合
        requestDataMap = new HashMap();
        //在集合中加入参数
        requestDataMap.put("sessionId", sessionId);
        // Old and new passwords are sent under the keys "oldPwd" and "newPwd", not under the
        // parameter names.
        requestDataMap.put("oldPwd", oldPsw);
        requestDataMap.put("newPwd", newPsw);
        //创建Info，传入参数
        requestInfo = new RequestInfo(requestUrl, requestDataMap, new ChangePswParser());
        return (ChangePswInfo) HttpUtil.sendPost(requestInfo);
    }
}
