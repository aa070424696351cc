/*
 * Hands every caller the same lazily built Apache HttpClient, backed by a pooling connection
 * manager.
 */
package com.mitara.signinsteward.net;

import org.apache.http.client.HttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * 共享的HttpClient: one pooled client for all worker threads. The app talks plain HTTP, so only
 * the http scheme is registered.
 */
public class HttpClientFactory {

	private static HttpClient httpClient;

	/**
	 * synchronized so two threads that arrive before the first build cannot each create their own
	 * client and pool.
	 */
	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager(
					RegistryBuilder.<ConnectionSocketFactory> create()
							.register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
			// Up to ten pooled connections per route, so ten concurrent requests to one server can
			// share the client.
			manager.setDefaultMaxPerRoute(10);
			httpClient = HttpClients.custom().setConnectionManager(manager).build();
		}
		return httpClient;
	}
}
