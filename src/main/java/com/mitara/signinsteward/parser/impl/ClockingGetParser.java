/*
 * Maps a JSON object reply to ClockingGetInfo with fastjson and logs the raw reply. Null input is
 * logged and returns null.
 */
package com.mitara.signinsteward.parser.impl;

import com.alibaba.fastjson.JSON;
import com.mitara.signinsteward.util.LogUtils;
import com.mitara.signinsteward.domain.ClockingGetInfo;
import com.mitara.signinsteward.parser.BaseParser;

public class ClockingGetParser extends BaseParser {
	
	@Override
	public ClockingGetInfo parseJSON(String returnJsonStr) {
		ClockingGetInfo clockingGetInfo = null;
		if(returnJsonStr!=null)
		{
			// Logs the whole reply at error level.
			LogUtils.error("ClockingGetInfo", returnJsonStr);
			clockingGetInfo = JSON.parseObject(returnJsonStr, ClockingGetInfo.class);	
		}
		else
		{
			LogUtils.error("ClockingGetInfo", "returnJsonStr null");
		}
		return clockingGetInfo;
	}

}
