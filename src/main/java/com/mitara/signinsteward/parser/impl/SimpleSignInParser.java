/*
 * Maps a single JSON object reply to SignInfo with fastjson. Null, empty or whitespace-only input
 * returns null without parsing.
 */
package com.mitara.signinsteward.parser.impl;

import com.alibaba.fastjson.JSON;
import com.mitara.signinsteward.domain.SignInfo;
import com.mitara.signinsteward.parser.BaseParser;

/**
 * 解析自定义类,服务器返回bean
 */
public class SimpleSignInParser extends BaseParser {

	/**
	 * 解析json
	 */
	@Override
	public SignInfo parseJSON(String response) {
		if(response != null && response.trim().length() > 0){
			return JSON.parseObject(response, SignInfo.class);
		}
		return null;
	}
}
