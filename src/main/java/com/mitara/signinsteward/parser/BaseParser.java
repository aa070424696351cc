/*
 * Base for the JSON parsers. checkResponse pulls the "response" field out of a server reply, and
 * each subclass turns a string into its own domain object in parseJSON.
 */
package com.mitara.signinsteward.parser;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser {
	/**
	 * 判断response是否正常
	 * @param jsonStr 字符串
	 * @return null 失败, 其它 成功
	 * @throws JSONException
	 */
	public String checkResponse(String jsonStr) throws JSONException {
		// Null or blank input returns null without parsing.
		if (jsonStr == null || jsonStr.trim().length() == 0) {
			
			return null;
		}
		JSONObject jsonObj = new JSONObject(jsonStr);
		String response = jsonObj.getString("response");
		// A reply whose response is "error" is treated as a failure.
		if (response == null || response.equals("error")) {
			return null;
		}
		return response;
	}
	/**
	 * 解析json
	 */
	public abstract Object parseJSON(String response) throws JSONException;
}
