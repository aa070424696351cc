/*
 * Parses a JSON array of sign-in records with fastjson and copies them, in order, into a new
 * LinkedList. Null input returns null.
 */
package com.mitara.signinsteward.parser.impl;

import com.alibaba.fastjson.JSONArray;
import com.mitara.signinsteward.domain.SignInfo;
import com.mitara.signinsteward.parser.BaseParser;

import java.util.LinkedList;
import java.util.List;

/**
 * 解析自定义类
 *
 */
public class SignInListParser extends BaseParser {

	/**
	 * Replaced on every call with non-null input.
	 */
	private LinkedList signInList;
	
	/**
	 * 解析json
	 */
	@Override
	public LinkedList parseJSON(String response) {
		if (response != null) {
			//签到记录的存储
			List list = JSONArray.parseArray(response, SignInfo.class);
			signInList = new LinkedList();
			// addLast keeps the server's order.
			for (int i = 0; i < list.size(); i++) {
				signInList.addLast(list.get(i));
			}
		}else {
			return null;
		}
		
		return signInList;
	}
}
