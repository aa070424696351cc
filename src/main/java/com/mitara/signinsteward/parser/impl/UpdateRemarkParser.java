/*
 * Reports whether a remark update succeeded, based on the integer code in the reply.
 */
package com.mitara.signinsteward.parser.impl;

import com.mitara.signinsteward.parser.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到的时候填写备注该类回应结果
 *
 */
public class UpdateRemarkParser extends BaseParser {

	/**
	 * 修改以后,回应一个解析回来的bool类型
	 */
	@Override
	public Boolean parseJSON(String response) {
		Boolean result = null;
		if (response != null) {
			try {
				// Gives true only for code 0, so code 1 gives false. A missing code or bad JSON
				// leaves null, so callers can get three outcomes.
				result = new JSONObject(response).getInt("code") == 0;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
