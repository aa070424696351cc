/*
 * Parses a JSON array of check-in sites into CheckinSite objects with fastjson.
 */
package com.mitara.signinsteward.parser.impl;

import com.alibaba.fastjson.JSONArray;
import com.mitara.signinsteward.domain.CheckinSite;
import com.mitara.signinsteward.parser.BaseParser;

import java.util.ArrayList;

/**
 * 签到点列表解析
 */
public class CheckinSiteParser extends BaseParser {

	/**
	 * Kept as a field, so null input returns the list from the previous call on this instance, or
	 * null on the first call.
	 */
	private ArrayList list;
	
	/**
	 * 解析json
	 */
	@Override
	public ArrayList parseJSON(String response) {
		if (response != null) {
			//解析签到点信息
			list = (ArrayList) JSONArray.parseArray(response, CheckinSite.class);
		}
		return list;
	}
}
