/*
 * Reads the server's currentTime value into a GetWebTimeInfo. Null input, bad JSON, or a missing
 * or non-numeric field gives null.
 */
package com.mitara.signinsteward.parser.impl;

import com.mitara.signinsteward.domain.GetWebTimeInfo;
import com.mitara.signinsteward.parser.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWebTime extends BaseParser{

	@Override
	public GetWebTimeInfo parseJSON(String response) {
		GetWebTimeInfo webTimeInfo = null;
		if (response != null ) {
			
			webTimeInfo = new GetWebTimeInfo();
			JSONObject jsonObj=null;
			try {
				jsonObj = new JSONObject(response);
				Long currentTime=jsonObj.getLong("currentTime");
				webTimeInfo.setCurrentTime(currentTime);
				
			} catch (JSONException e) {
				e.printStackTrace();
				// Drops the new object so a failed read gives null instead of an empty time.
				webTimeInfo = null;
			}
			
		}
		return webTimeInfo;
	}

}
