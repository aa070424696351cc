/*
 * Builds a UserInfo from the login reply. A reply that contains the text "msg" anywhere is mapped
 * directly by fastjson. Otherwise the fields are read one by one with org.json, including the id
 * and dname of the nested sysdepart object. A JSON error leaves the result null.
 */
package com.mitara.signinsteward.parser.impl;

import com.alibaba.fastjson.JSON;
import com.mitara.signinsteward.util.LogUtils;
import com.mitara.signinsteward.domain.UserInfo;
import com.mitara.signinsteward.parser.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析登录服务器返回的信息(登录用户信息)
 * 个人信息解析
 */
public class LoginParser extends BaseParser {

	@Override
	public UserInfo parseJSON(String response) {
		UserInfo userInfo = null;
		if (response != null ) {
			// 返回内容含有sessionId,不写入日志
			LogUtils.debug("LoginParser", "response length:" + response.length());
			// This is a plain substring test on the whole text, so "msg" inside any key or value
			// also takes the fastjson path.
			if(response.contains("msg")){
				userInfo = JSON.parseObject(response, UserInfo.class);	
			}else {
					try {
						JSONObject json = new JSONObject(response);
						String phone = json.getString("phone");
						String name = json.getString("name");
						String position = json.getString("position");
						String rate = json.getString("rate");
						String upload = json.getString("upload");

						String sessionId = json.getString("sessionId");

						JSONObject sysdepart = json.getJSONObject("sysdepart");
						String id = sysdepart.getString("id");
						String dname = sysdepart.getString("dname");


						// The object is created only after every key has been read, so a missing
						// key gives null rather than a partly filled user.
						userInfo = new UserInfo();
						userInfo.setPhone(phone);
						userInfo.setName(name);
						userInfo.setPosition(position);
						userInfo.setRate(rate);
						userInfo.setUpload(upload);
						userInfo.setSessionId(sessionId);
						userInfo.setSysdepartID(id);
						userInfo.setSysdepartDname(dname);

					} catch (JSONException e) {
						e.printStackTrace();
					}


			}
			
		}
		return userInfo;
	}

}
