/*
 * Sends form POSTs to the application server and turns a 200 reply into a parsed object. Both
 * senders build the address from ServerUrls.getRequestUrl() plus the request's relative
 * requestUrl. They attach requestDataMap as the body, URL-encoded in sendPost and multipart with
 * optional files in sendMultipartPost. They execute it with the client from HttpClientFactory and
 * hand the UTF-8 response text to the request's own jsonParser. Any non-200 status or caught
 * encoding, protocol, I/O or JSON failure is logged and yields null, so callers must treat null as
 * failure.
 */
package com.mitara.signinsteward.net;

import android.util.Log;

import com.mitara.signinsteward.util.LogUtils;
import com.mitara.signinsteward.util.ServerUrls;
import com.mitara.signinsteward.domain.RequestInfo;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

/**
 * 网络请求
 * 
 * 
 */
public class HttpUtil {

	/**
	 * httpPost : Request请求与HttpRespone返回值http通信方法，同时也完成对返回值对业务类型的分类和解析
	 *
	 * @param requestInfo
	 *            ：携带本次请求操作类型和请求参数
	 * @return 通信成功并且是正常业务返回 ： 解析结果
	 * @return 通信异常/业务异常 :null。
	 */
	public static Object sendPost(RequestInfo requestInfo) {
		HttpClient httpClient = HttpClientFactory.getHttpClient();
		String uri = ServerUrls.getRequestUrl();
		uri = uri.concat(requestInfo.requestUrl);
		HttpPost httpPost = new HttpPost(uri); // 创建HttpPost对象

		try {
			// query only feeds the debug log below; the body actually sent is built separately,
			// and the values logged here are not URL-encoded.
			StringBuffer query = new StringBuffer();
			// With a null or empty map no entity is set, so the POST carries no body and no
			// version field.
			if (requestInfo.requestDataMap != null
					&& requestInfo.requestDataMap.size() > 0) {
				List<BasicNameValuePair> bnvpair = new ArrayList<BasicNameValuePair>();
				for (Entry<String, String> entry : requestInfo.requestDataMap
						.entrySet()) {
					BasicNameValuePair param = new BasicNameValuePair(
							entry.getKey(), entry.getValue());
					query.append(entry.getKey() + "=" + entry.getValue() + "&");
					bnvpair.add(param);
				}
				// version=3 is appended after the map's pairs; a map entry also named version
				// results in two version fields being sent.
				bnvpair.add(new BasicNameValuePair("version", "3"));
				httpPost.setEntity(new UrlEncodedFormEntity(bnvpair, "UTF-8"));
			}

			LogUtils.debug("请求uri: ", uri + "?" + query.toString());
			// 发送请求并等待响应
			HttpResponse httpResponse = httpClient.execute(httpPost);

			// 若状态码为200 ok
			LogUtils.debug("HttpUtil",
					"net request code : "
							+ httpResponse.getStatusLine().getStatusCode());
			// Only exactly 200 is parsed; any other status, including other 2xx codes, falls
			// through to the null return without reading the body.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 读返回数据
				String strResponse = EntityUtils.toString(
						httpResponse.getEntity(), "UTF-8"); // UTF-8解决中文乱码
				// 得到参数，传递给解析类去解析
				return requestInfo.jsonParser
						.parseJSON(strResponse);
			}
		} catch (UnsupportedEncodingException e1) {
			// JSONException comes from parseJSON; every failure here is only logged, and control
			// reaches the common null return.
			Log.d("UnsupportedEncodingException", "post UnsupportedEncodingException");
			e1.printStackTrace();
		} catch (ClientProtocolException e) {
			Log.d("ClientProtocolException", "post ClientProtocolException");
			e.printStackTrace();
		} catch (IOException e) {
			Log.d("IOException", "post IOException");
			e.printStackTrace();
		} catch (JSONException e) {
			Log.d("JSONException", "post JSONException");
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * httpPost : Request请求与HttpRespone返回值http通信方法，同时也完成对返回值对业务类型的分类和解析
	 *
	 * @param requestInfo
	 *            ：携带本次请求操作类型和请求参数
	 * @return 通信成功并且是正常业务返回 ： 解析结果
	 * @return 通信异常/业务异常 :null。
	 */
	public static Object sendMultipartPost(RequestInfo requestInfo
			,ArrayList<File> files) {
		HttpClient httpClient = HttpClientFactory.getHttpClient();
		String uri = ServerUrls.getRequestUrl();
		uri = uri.concat(requestInfo.requestUrl);
		HttpPost httpPost = new HttpPost(uri); // 创建HttpPost对象

		try {
			StringBuffer query = new StringBuffer();
			if (requestInfo.requestDataMap != null
					&& requestInfo.requestDataMap.size() > 0) {
				// Each text field becomes a UTF-8 StringBody; this variant adds no version field.
				MultipartEntity httpEntity = new MultipartEntity();
				for (Entry<String, String> entry : requestInfo.requestDataMap
						.entrySet()) {
					httpEntity.addPart(entry.getKey(), new StringBody(entry.getValue(),Charset.forName("UTF-8")));
					Log.d("post", entry.getKey() + ":" + entry.getValue());
					query.append(entry.getKey() + "=" + entry.getValue() + "&");
				}
				
				// Files are attached only inside the non-empty-map branch, so a request without
				// fields sends neither fields nor files; every file uses the same part name
				// addFiles.
				if(files != null && files.size() > 0){
					for (File file : files) {
						httpEntity.addPart("addFiles",new FileBody(file));
						query.append("file:" + file.getPath());
					}
				}
				
				httpPost.setEntity(httpEntity);
			}

			Log.d("post", "请求Url" + uri + "?" + query.toString());
			// 发送请求并等待响应
			HttpResponse httpResponse = httpClient.execute(httpPost);

			// 若状态码为200 ok
			Log.d("HttpUtil",
					"net request code : "
							+ httpResponse.getStatusLine().getStatusCode());
			// Same rule as sendPost: only 200 is parsed, everything else returns null.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 读返回数据
				String strResponse = EntityUtils.toString(
						httpResponse.getEntity(), "UTF-8"); // UTF-8解决中文乱码
				// 得到参数，传递给解析类去解析
				return requestInfo.jsonParser
						.parseJSON(strResponse);
			}
		} catch (UnsupportedEncodingException e1) {
			Log.d("post", "post UnsupportedEncodingException");
			e1.printStackTrace();
		} catch (ClientProtocolException e) {
			Log.d("post", "post ClientProtocolException");
			e.printStackTrace();
		} catch (IOException e) {
			Log.d("post", "post IOException");
			e.printStackTrace();
		} catch (JSONException e) {
			Log.d("post", "post JSONException");
			e.printStackTrace();
		}
		return null;
	}
	
	public static Header[] headers = new BasicHeader[10];
}
