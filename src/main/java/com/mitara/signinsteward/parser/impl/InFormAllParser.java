/*
 * Parses a JSON array of notification entries into InFormInfo objects. For each entry it copies
 * the id, ctime and status, plus the id, header, msgbody, mtype and ctime of the nested bmsg
 * object. Any missing key or JSON error stops the whole array: the error is logged and null is
 * returned, as for null input.
 */
package com.mitara.signinsteward.parser.impl;

import com.mitara.signinsteward.util.LogUtils;
import com.mitara.signinsteward.domain.InFormInfo;
import com.mitara.signinsteward.parser.BaseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知解析类
 *
 */
public class InFormAllParser extends BaseParser {

	@Override
	public ArrayList parseJSON(String returnJsonStr) {
		if (returnJsonStr != null) {
			// Prints the raw reply to standard output.
			System.out.println("returnJsonStr = " + returnJsonStr);
			try {
				ArrayList informs = new ArrayList();
				//解析获取服务端数据
				JSONArray jsonArray = new JSONArray(returnJsonStr);

				for (int i = 0; i < jsonArray.length(); i++) {
					// Each array element must be a JSON object.
					JSONObject json = (JSONObject) jsonArray.get(i);
					String informFirstId = json.getString("id");
					String informFirstCtime = json.getString("ctime");
					String informFirstStatus = json.getString("status");

					// The outer entry supplies id, status and ctime, while the nested bmsg
					// supplies the Bmsg fields. The two ids and the two ctimes are stored
					// separately.
					JSONObject bmsg = json.getJSONObject("bmsg");
					String id = bmsg.getString("id");
					String header = bmsg.getString("header");
					String msgbody = bmsg.getString("msgbody");
					String mtype = bmsg.getString("mtype");
					String ctime = bmsg.getString("ctime");

					
					InFormInfo info = new InFormInfo();
					info.setId(informFirstId);
					info.setStatus(informFirstStatus);
					info.setCtime(informFirstCtime);
					info.setBmsgID(id);
					info.setBmsgHeader(header);
					info.setBmsgMsgbody(msgbody);
					info.setBmsgMtype(mtype);
					info.setBmsgCtime(ctime);
					informs.add(info);
				}
				// The text "[]" gives an empty list, not null.
				return informs;

			} catch (JSONException e) {
				e.printStackTrace();
				LogUtils.error("parser异常", e.getMessage());
			}
		}
		return null;
	}

}
