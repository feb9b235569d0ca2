package android.slcore.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTP/HTTPS 连接: opens a GET connection to a URL with fixed connect and read timeouts.
 */
public class HttpxConnection {

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	/**
	 * 获取HTTP连接
	 */
	public static HttpURLConnection getHttpConn(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setDoInput(true);
		return conn;
	}

	/**
	 * 获取HTTPS连接 (the URL must be an https address)
	 */
	public static HttpsURLConnection getHttpsConn(String url) throws IOException {
		return (HttpsURLConnection) getHttpConn(url);
	}
}
