// Replacement for the app's push server (part of the backend replacement, started by
// BackendServer): TCP on a loopback port, one JSON object per line (UTF-8). The app's location
// service sends {"cmd":"bind","id":phone,"app":name}, {"cmd":"unbind","id":phone} and
// {"cmd":"report","id":phone,"data":"<location report JSON>"}; a bound phone is sent
// {"app":name,"method":"inform"|"upload","body":"<JSON text>"}.
package com.mitara.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

public class PushServer {

	/** One bound phone: the connection it was bound on and the app name it gave. */
	private static class Binding {
		final Writer out;
		final String app;

		Binding(Writer out, String app) {
			this.out = out;
			this.app = app;
		}
	}

	private final ServerSocket socket;
	private final Map<String, Binding> bound = new ConcurrentHashMap<String, Binding>();
	private final Map<String, JSONObject> positions = new ConcurrentHashMap<String, JSONObject>();

	PushServer(int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			while (!socket.isClosed()) {
				try {
					Socket client = socket.accept();
					Thread t = new Thread(() -> serve(client), "push-client");
					t.setDaemon(true);
					t.start();
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "push-accept");
		accept.setDaemon(true);
		accept.start();
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public void stop() {
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isBound(String phone) {
		return bound.containsKey(phone);
	}

	/** The last position the phone reported: {loctype, lon, lat, radius}, or null. */
	public JSONObject getLastPosition(String phone) {
		return positions.get(phone);
	}

	private void serve(Socket client) {
		Writer out = null;
		try {
			out = new OutputStreamWriter(client.getOutputStream(), UTF_8);
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), UTF_8));
			for (String line; (line = in.readLine()) != null; ) {
				if (line.trim().isEmpty()) continue;
				JSONObject m = JSON.parseObject(line);
				String id = m.getString("id");
				if ("bind".equals(m.getString("cmd"))) {
					bound.put(id, new Binding(out, m.getString("app")));
				} else if ("unbind".equals(m.getString("cmd"))) {
					bound.remove(id);
				} else if ("report".equals(m.getString("cmd"))) {
					positions.put(id, JSON.parseObject(m.getString("data")));
				}
			}
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		} finally {
			for (Map.Entry<String, Binding> b : bound.entrySet()) {
				if (b.getValue().out == out) bound.remove(b.getKey());
			}
			try {
				client.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Sends {"app","method","body"} to the phone's connection; false when it is not bound. */
	boolean send(String phone, String method, String body) {
		Binding b = bound.get(phone);
		if (b == null) return false;
		JSONObject m = new JSONObject(true).fluentPut("app", b.app).fluentPut("method", method).fluentPut("body", body);
		try {
			synchronized (b.out) {
				b.out.write(m.toJSONString() + "\n");
				b.out.flush();
			}
			return true;
		} catch (IOException e) {
			bound.remove(phone, b);
			return false;
		}
	}
}
