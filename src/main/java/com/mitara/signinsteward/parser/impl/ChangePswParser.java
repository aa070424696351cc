/*
 * Turns a password-change reply into a ChangePswInfo holding its msg and code strings. Null input,
 * the exact text "[]", or any JSON error gives null.
 */
package com.mitara.signinsteward.parser.impl;

import com.mitara.signinsteward.domain.ChangePswInfo;
import com.mitara.signinsteward.parser.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码解析类,用于解析服务端的json字符串
 *
 */
public class ChangePswParser extends BaseParser {
	
	/**
	 * 解析json
	 */
	@Override
	public ChangePswInfo parseJSON(String response) {
		ChangePswInfo changePswInfo = null;
		
		// Only the exact text "[]" is skipped here. Other forms of an empty array reach
		// JSONObject, fail, and also give null.
		if (response != null && !response.equals("[]")) {
			changePswInfo = new ChangePswInfo();
			JSONObject jsonObj=null;
			try {
				jsonObj = new JSONObject(response);
				String msg=jsonObj.getString("msg");
				String code=jsonObj.getString("code");
				
				changePswInfo.setMsg(msg);
				changePswInfo.setCode(code);
				
			} catch (JSONException e) {
				e.printStackTrace();
				// Drops the half-filled object so callers get null rather than partial data.
				changePswInfo = null;
			}
			
		} 
		return changePswInfo;
	}
}
