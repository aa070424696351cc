/*
 * Parses a JSON array of clocking records into ClockingInfo objects, keeping no input (null) apart
 * from an empty result (an empty list).
 */
package com.mitara.signinsteward.parser.impl;

import com.alibaba.fastjson.JSONArray;
import com.mitara.signinsteward.domain.ClockingInfo;
import com.mitara.signinsteward.parser.BaseParser;

import java.util.ArrayList;

/**
 * 解析系统上次打卡的信息
 *
 */
public class ClockingParser extends BaseParser{

	/**
	 * 放置签到信息
	 */
	@Override
	public ArrayList parseJSON(String returnJsonStr) {
		ArrayList clockingInfos = null;
		if (returnJsonStr != null) {
			// The exact text "[]" skips fastjson and returns a new empty list.
			if (!returnJsonStr.equals("[]")) {
				clockingInfos = (ArrayList) JSONArray.parseArray(returnJsonStr, ClockingInfo.class);
			} else {
				clockingInfos = new ArrayList();
			}
		}
		return clockingInfos;
	}

}
