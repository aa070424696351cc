/*
 * Parses a JSON array of check-in records into SignInfo objects with fastjson.
 */
package com.mitara.signinsteward.parser.impl;

import com.alibaba.fastjson.JSONArray;
import com.mitara.signinsteward.domain.SignInfo;
import com.mitara.signinsteward.parser.BaseParser;

import java.util.ArrayList;

/**
 * 签到记录查询结果解析
 *
 */
public class CheckinSearchParser extends BaseParser {
	/**
	 * Kept as a field, so null input returns whatever the previous call on this instance stored,
	 * or null on the first call.
	 */
	private ArrayList list;
	
	/**
	 * 解析json
	 */
	@Override
	public ArrayList parseJSON(String response) {
		if (response != null) {
			//签到信息存储
			list = (ArrayList) JSONArray.parseArray(response, SignInfo.class);
		}
		return list;
	}
}
