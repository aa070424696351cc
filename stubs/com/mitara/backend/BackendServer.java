// Replacement for the app's backend server, which cannot be had: it speaks the protocol the app's
// engines and parsers use (com.mitara.signinsteward.engine.impl) over HTTP on a loopback port, over an in-memory
// store seeded from stubs/backend-data.json, and runs the push server (PushServer) beside it.
package com.mitara.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {

	static final String TIME = "yyyy-MM-dd HH:mm:ss", DAY = "yyyy-MM-dd";
	/** Calls whose parser reads an array or a whole bean: a failure there is sent as a non-200 answer. */
	static final Pattern LISTS = Pattern.compile("/(checkin/list|checkin/search|regpoint/list|checkon/list|checkon/get|msg/list)\\b.*");

	private final HttpServer http;
	private final PushServer push;
	private final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, List<JSONObject>> signIns = new HashMap<String, List<JSONObject>>();
	private final Map<String, List<JSONObject>> clockings = new HashMap<String, List<JSONObject>>();
	private final Map<String, List<JSONObject>> notices = new HashMap<String, List<JSONObject>>();
	private final Map<String, List<JSONObject>> tracks = new HashMap<String, List<JSONObject>>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private int nextId = 1;

	/** A failure answer: {"code":1,"msg":...}; status is used only where the parser can't read it. */
	static class Failure extends RuntimeException {
		final int status;

		Failure(int status, String msg) {
			super(msg);
			this.status = status;
		}
	}

	public static BackendServer start(int port) throws IOException {
		return start(port, 0);
	}

	/** Starts on 127.0.0.1; 0 picks a free port. Data: -Dbackend.data, else stubs/backend-data.json. */
	public static BackendServer start(int port, int pushPort) throws IOException {
		String data = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.data", "stubs/backend-data.json"))), UTF_8);
		return new BackendServer(JSON.parseObject(data), port, pushPort);
	}

	BackendServer(JSONObject data, int port, int pushPort) throws IOException {
		for (Object o : data.getJSONArray("accounts")) {
			JSONObject acc = (JSONObject) o;
			String phone = acc.getString("phone");
			accounts.put(phone, acc);
			for (JSONObject s : list(acc.remove("signins"))) {
				signIn(phone, s.getDoubleValue("latitude"), s.getDoubleValue("longitude"), s.getIntValue("type"),
						s.getString("remarks"), fmt(DAY, daysAgo(s.getIntValue("daysAgo"))) + " " + s.getString("time"));
			}
			for (JSONObject c : list(acc.remove("clockings"))) {
				Map<String, String> f = new HashMap<String, String>();
				for (String k : new String[]{"type", "tAddress", "remarks"}) f.put(k, c.getString(k));
				f.put("cdtime", fmt(DAY, daysAgo(c.getIntValue("daysAgo"))));
				f.put("zttime", fmt(DAY, daysAgo(c.getIntValue("daysAgo") - c.getIntValue("days") + 1)));
				saveClocking(phone, null, f);
			}
			List<JSONObject> seeded = list(acc.remove("notices"));
			java.util.Collections.reverse(seeded); // each new notice goes first
			for (JSONObject n : seeded) {
				notice(phone, n.getString("header"), n.getString("msgbody"), n.getString("mtype")).put("status", n.getString("status"));
			}
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/rs/", this::handle);
		http.start();
		push = new PushServer(pushPort);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public int getPushPort() {
		return push.getPort();
	}

	public PushServer getPushServer() {
		return push;
	}

	public void stop() {
		http.stop(0);
		push.stop();
	}

	/** Stores a new unread notice for the phone (as /msg/list gives it) and pushes it if the phone is bound. */
	public JSONObject createNotice(String phone, String header, String body) {
		JSONObject n;
		synchronized (this) {
			account(phone);
			n = notice(phone, header, body, "0");
		}
		push.send(phone, "inform", n.toJSONString());
		return n;
	}

	/** Changes the account's track upload settings (given at the next /login) and pushes them. */
	public void setUpload(String phone, String upload, String rate) {
		synchronized (this) {
			account(phone).put("upload", upload);
			account(phone).put("rate", rate);
		}
		JSONObject body = new JSONObject(true);
		body.put("upload", upload);
		body.put("rate", rate);
		push.send(phone, "upload", body.toJSONString());
	}

	/** The track points /realtime/add/ stored for the phone. */
	public synchronized List<JSONObject> getTrack(String phone) {
		return new ArrayList<JSONObject>(list(tracks, phone));
	}

	private JSONObject account(String phone) {
		JSONObject acc = accounts.get(phone);
		if (acc == null) throw new IllegalArgumentException("no account " + phone);
		return acc;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (ex.getRequestMethod().equals("GET") && path.startsWith("/rs/uploadImages/")) {
			byte[] image;
			synchronized (this) {
				image = images.get(path.substring("/rs/uploadImages".length()));
			}
			send(ex, image == null ? 404 : 200, "image/png", image == null ? "no image".getBytes(UTF_8) : image);
			return;
		}
		Object answer;
		int status = 200;
		try {
			if (!ex.getRequestMethod().equals("POST") || !path.startsWith("/rs/m/")) throw new Failure(404, "no such call");
			Map<String, String> fields = new HashMap<String, String>();
			List<byte[]> files = new ArrayList<byte[]>();
			readBody(ex, fields, files);
			synchronized (this) {
				answer = call(path.substring("/rs/m".length()), fields, files);
			}
		} catch (Failure e) {
			status = LISTS.matcher(path.substring(Math.min(5, path.length()))).matches() ? e.status : 200;
			answer = state(1, e.getMessage());
		}
		send(ex, status, "application/json;charset=UTF-8", JSON.toJSONString(answer).getBytes(UTF_8));
	}

	private Object call(String path, Map<String, String> f, List<byte[]> files) {
		if (path.equals("/login")) return login(f.get("phone"), f.get("pwd"));
		String phone = sessions.get(f.get("sessionId"));
		if (phone == null) throw new Failure(401, "登录已失效，请重新登录");
		JSONObject acc = accounts.get(phone);
		String[] p = path.substring(1).split("/");
		String arg = p.length > 2 ? p[2] : f.get("id");
		switch (p[0] + "/" + (p.length > 1 ? p[1] : "")) {
			case "logout/":
				sessions.remove(f.get("sessionId"));
				return state(0, "已退出");
			case "server/": // the clock is read through Date, which Robolectric does not fake in tests
				return new JSONObject().fluentPut("currentTime", new Date().getTime());
			case "checkin/list":
				List<JSONObject> all = new ArrayList<JSONObject>(list(signIns, phone));
				java.util.Collections.reverse(all);
				return all;
			case "checkin/save": {
				JSONObject s = signIn(phone, Double.parseDouble(f.get("latitude")), Double.parseDouble(f.get("longitude")),
						Integer.parseInt(f.get("type")), f.get("remarks"), fmt(TIME, new Date()));
				addPhotos(phone, s, files);
				return s;
			}
			case "checkin/update": {
				JSONObject s = find(signIns, phone, arg, "签到记录不存在");
				if (f.get("remarks") != null) s.put("remarks", f.get("remarks"));
				addPhotos(phone, s, files);
				return state(0, "修改成功");
			}
			case "checkin/delete":
				list(signIns, phone).remove(find(signIns, phone, arg, "签到记录不存在"));
				return state(0, "删除成功");
			case "checkin/search": {
				List<JSONObject> found = new ArrayList<JSONObject>();
				for (JSONObject s : list(signIns, phone)) {
					if (s.getString("ctime").startsWith(String.valueOf(f.get("date")))) found.add(s);
				}
				return found;
			}
			case "regpoint/list": {
				JSONArray sites = new JSONArray();
				for (JSONObject site : list(acc.get("sites"))) {
					if (sites.size() == 10) break;
					sites.add(new JSONObject(true).fluentPut("address", site.getString("address")).fluentPut("lp", site.getString("lat"))
							.fluentPut("rp", site.getString("lng")).fluentPut("radius", site.getIntValue("radius")));
				}
				return sites;
			}
			case "checkon/list":
				return monthList(phone, f.get("date"));
			case "checkon/get":
				return find(clockings, phone, arg, "考勤记录不存在");
			case "checkon/save":
				return state(0, "保存成功").fluentPut("id", saveClocking(phone, null, f).getIntValue("id"));
			case "checkon/update":
				saveClocking(phone, find(clockings, phone, arg, "考勤记录不存在"), f);
				return state(0, "修改成功");
			case "checkon/delete":
				list(clockings, phone).remove(find(clockings, phone, arg, "考勤记录不存在"));
				return state(0, "删除成功");
			case "msg/list":
				return list(notices, phone);
			case "msg/read":
				find(notices, phone, arg, "通知不存在").put("status", "2");
				return state(0, "已读");
			case "msg/delete":
				list(notices, phone).remove(find(notices, phone, arg, "通知不存在"));
				return state(0, "删除成功");
			case "pwd/update":
				if (!acc.getString("password").equals(f.get("oldPwd"))) throw new Failure(200, "原密码错误");
				acc.put("password", f.get("newPwd"));
				return state(0, "密码修改成功");
			case "realtime/add":
				list(tracks, phone).add(new JSONObject(true).fluentPut("latitude", Double.parseDouble(f.get("latitude")))
						.fluentPut("longitude", Double.parseDouble(f.get("longitude"))).fluentPut("type", f.get("type"))
						.fluentPut("ctime", fmt(TIME, new Date())));
				return state(0, "上传成功");
			default:
				throw new Failure(404, "no such call");
		}
	}

	private JSONObject login(String phone, String pwd) {
		JSONObject acc = accounts.get(phone);
		if (acc == null || !acc.getString("password").equals(pwd)) throw new Failure(200, "用户名或密码错误");
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, phone);
		JSONObject user = new JSONObject(true);
		for (String k : new String[]{"phone", "name", "position", "rate", "upload"}) user.put(k, acc.getString(k));
		user.put("sessionId", token);
		user.put("sysdepart", acc.getJSONObject("department"));
		return user;
	}

	/** Stores a sign-in; scope and radius come from the distance to the account's nearest site. */
	private JSONObject signIn(String phone, double lat, double lng, int type, String remarks, String ctime) {
		JSONObject nearest = null;
		double best = Double.MAX_VALUE;
		for (JSONObject site : list(accounts.get(phone).get("sites"))) {
			double d = distance(lat, lng, site.getDoubleValue("lat"), site.getDoubleValue("lng"));
			if (d < best) {
				best = d;
				nearest = site;
			}
		}
		JSONObject s = new JSONObject(true);
		s.put("id", String.valueOf(nextId++));
		s.put("type", type);
		if (nearest == null) {
			s.put("scope", 2);
			s.put("address", lat + "," + lng);
		} else {
			double r = nearest.getDoubleValue("radius");
			s.put("scope", best <= r ? 0 : 1);
			// In range: the distance to the site; out of range: how far the edge still is.
			s.put("radius", String.valueOf(Math.round(best <= r ? best : best - r)));
			s.put("address", nearest.getString("address"));
		}
		s.put("ctime", ctime);
		s.put("remarks", remarks);
		s.put("latitude", lat);
		s.put("longitude", lng);
		list(signIns, phone).add(s);
		return s;
	}

	/** Keeps up to four photos per sign-in, served back under /rs/uploadImages + path. */
	private void addPhotos(String phone, JSONObject s, List<byte[]> files) {
		String paths = s.getString("paths");
		int n = paths == null ? 0 : paths.split("\\|").length;
		for (byte[] file : files) {
			if (n == 4) break;
			String path = "/" + phone + "/" + s.getString("id") + "_" + (++n) + ".png";
			images.put(path, file);
			paths = paths == null ? path : paths + "|" + path;
		}
		s.put("paths", paths);
	}

	/** Creates (record null) or updates an attendance record from the fields given. */
	private JSONObject saveClocking(String phone, JSONObject r, Map<String, String> f) {
		if (r == null) {
			r = new JSONObject(true);
			r.put("id", nextId++);
			r.put("phone", phone);
			r.put("type", "0");
			r.put("ctime", fmt(TIME, new Date()));
			list(clockings, phone).add(r);
		}
		for (String k : new String[]{"type", "tAddress", "cdtime", "zttime", "remarks"}) {
			if (f.get(k) != null) r.put(k, f.get(k));
		}
		Date day = parseDay(r.getString("cdtime"));
		String vday = fmt(DAY, day != null ? day : new Date());
		JSONObject acc = accounts.get(phone);
		r.put("vtime", vday + " 00:00:00");
		r.put("stime", vday + " " + acc.getString("onDuty"));
		r.put("etime", vday + " " + acc.getString("offDuty"));
		return r;
	}

	/** The account's records on the days of the month asked (yyyy-M-d), this month when none. */
	private JSONArray monthList(String phone, String date) {
		Date asked = date == null ? new Date() : parseDay(date);
		if (asked == null) throw new Failure(404, "日期格式错误");
		String month = fmt("yyyy-MM", asked);
		JSONArray out = new JSONArray();
		for (JSONObject r : list(clockings, phone)) {
			Calendar c = Calendar.getInstance();
			c.setTime(parseDay(r.getString("vtime")));
			Date end = parseDay(r.getString("zttime"));
			for (int i = 0; i < 62 && (i == 0 || (end != null && !c.getTime().after(end))); i++, c.add(Calendar.DATE, 1)) {
				if (fmt("yyyy-MM", c.getTime()).equals(month)) {
					out.add(new JSONObject(true).fluentPut("id", r.getIntValue("id")).fluentPut("type", r.getIntValue("type"))
							.fluentPut("month", String.valueOf(c.get(Calendar.DAY_OF_MONTH))));
				}
			}
		}
		return out;
	}

	private JSONObject notice(String phone, String header, String body, String mtype) {
		String now = fmt(TIME, new Date());
		JSONObject bmsg = new JSONObject(true).fluentPut("id", nextId++).fluentPut("header", header).fluentPut("msgbody", body)
				.fluentPut("mtype", mtype).fluentPut("ctime", now);
		JSONObject n = new JSONObject(true).fluentPut("id", nextId++).fluentPut("ctime", now).fluentPut("status", "1").fluentPut("bmsg", bmsg);
		list(notices, phone).add(0, n);
		return n;
	}

	private JSONObject find(Map<String, List<JSONObject>> store, String phone, String id, String missing) {
		for (JSONObject o : list(store, phone)) {
			if (o.getString("id").equals(id)) return o;
		}
		throw new Failure(404, missing);
	}

	private static List<JSONObject> list(Map<String, List<JSONObject>> store, String phone) {
		List<JSONObject> l = store.get(phone);
		if (l == null) store.put(phone, l = new ArrayList<JSONObject>());
		return l;
	}

	private static List<JSONObject> list(Object array) {
		return array == null ? new ArrayList<JSONObject>() : ((JSONArray) array).toJavaList(JSONObject.class);
	}

	private static JSONObject state(int code, String msg) {
		return new JSONObject(true).fluentPut("code", code).fluentPut("msg", msg);
	}

	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static String fmt(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	static Date parseDay(String s) {
		try {
			return new SimpleDateFormat("yyyy-M-d").parse(s);
		} catch (Exception e) {
			return null;
		}
	}

	static Date daysAgo(int days) {
		return new Date(new Date().getTime() - days * 86400000L);
	}

	/** Reads an urlencoded form, or a multipart one: text parts to fields, "addFiles" parts to files. */
	static void readBody(HttpExchange ex, Map<String, String> fields, List<byte[]> files) throws IOException {
		String raw = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		int b = type.indexOf("boundary=");
		if (b < 0) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
			return;
		}
		String boundary = "--" + type.substring(b + 9).split(";")[0].replace("\"", "").trim();
		for (String part : raw.split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (head < 0 || !name.find() || name.start() > head) continue;
			byte[] data = part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1);
			if (part.substring(0, head).contains("filename=")) {
				if (name.group(1).equals("addFiles")) files.add(data);
			} else {
				fields.put(name.group(1), new String(data, UTF_8));
			}
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/** Args: [http port, default 8080] [push port, default 7700, the port of the app's push.properties]; then operator commands on stdin. */
	public static void main(String[] args) throws IOException {
		BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 7700);
		System.out.println("backend: http://127.0.0.1:" + server.getPort() + "/rs/m  push: 127.0.0.1:" + server.getPushPort());
		String help = "commands: inform <phone> <header> <body> | upload <phone> <0|1> <rate ms> | quit";
		System.out.println(help);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			String[] w = line.trim().split("\\s+", 4);
			try {
				if (w[0].equals("inform") && w.length == 4) {
					System.out.println("notice " + server.createNotice(w[1], w[2], w[3]) + (server.push.isBound(w[1]) ? " pushed" : " stored"));
				} else if (w[0].equals("upload") && w.length == 4) {
					server.setUpload(w[1], w[2], w[3]);
					System.out.println("upload settings of " + w[1] + ": upload=" + w[2] + " rate=" + w[3]);
				} else if (w[0].equals("quit")) {
					server.stop();
					return;
				} else if (w[0].length() > 0) {
					System.out.println(help);
				}
			} catch (IllegalArgumentException e) {
				System.out.println(e.getMessage());
			}
		}
	}
}
