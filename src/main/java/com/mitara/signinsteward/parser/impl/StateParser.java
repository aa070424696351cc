/*
 * Maps a single JSON object reply to State with fastjson. Null, empty or whitespace-only input
 * returns null without parsing.
 */
package com.mitara.signinsteward.parser.impl;

import com.alibaba.fastjson.JSON;
import com.mitara.signinsteward.domain.State;
import com.mitara.signinsteward.parser.BaseParser;

/**
 * 签到类的解析,服务器返回的bean
 */
public class StateParser extends BaseParser {

	/**
	 * 解析json
	 */
	@Override
	public State parseJSON(String response) {
		if(response != null && response.trim().length() > 0){
			return JSON.parseObject(response, State.class);
		}
		return null;
	}
}
