/*
 * Decodes a pushed message into a LocationServiceInform with fastjson, then reads its body string
 * again with org.json according to its method. It is a static helper, not a BaseParser subclass. A
 * body with method "inform" becomes an InFormInfo, using the same layout InFormAllParser reads for
 * each array element. Any other method is read as upload and rate settings. A JSON error in either
 * branch shows a toast and returns null, and null input returns null.
 */
package com.mitara.signinsteward.parser.impl;

import com.alibaba.fastjson.JSON;
import com.mitara.signinsteward.util.ToastUtil;
import com.mitara.signinsteward.domain.InFormInfo;
import com.mitara.signinsteward.domain.LocationServiceInform;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationServiceInformParser {

	public static LocationServiceInform parseJSON(String locationServiceInformStr) {
		LocationServiceInform locationServiceInform = null;
		if (locationServiceInformStr != null) {
			locationServiceInform = JSON.parseObject(locationServiceInformStr, LocationServiceInform.class);
			// method is compared with equals, so the message must carry a method.
			String method = locationServiceInform.getMethod();//获取命令方式
			//根据不同的命令解析body,结果保存在LocationServiceInform对象中
			//表示为通知
			if(method.equals("inform")){
				try {
					// The body is a JSON object encoded as a string, so it is parsed a second
					// time.
					JSONObject json = new JSONObject(locationServiceInform.getBody());// 由于推送的infrom为json对象，所以直接解析

					String informFirstId = json.getString("id");
					String informFirstCtime = json.getString("ctime");
					String informFirstStatus = json.getString("status");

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
					
					
					locationServiceInform.setInfromInfo(info);
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showToast("通知下发成功，数据解析失败！");
					locationServiceInform = null;
				}
			}else{
				// Every method other than "inform", including unknown ones, is expected to carry
				// upload and rate keys.
				try {
					JSONObject json = new JSONObject(locationServiceInform.getBody());
					String upload = json.getString("upload");
					String rate = json.getString("rate");
					
					locationServiceInform.setUpload(upload);
					locationServiceInform.setRate(rate);
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showToast("轨迹上传下发成功，数据解析失败！");
					// Returns null instead of a message with its settings missing.
					locationServiceInform = null;
				}
			} 
		}
		return locationServiceInform;
	}

}
