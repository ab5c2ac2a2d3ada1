/*
 * Posts request XML to file + "/request" on the given host and returns the response body read as
 * UTF-8. Any exception, or a status other than 200, yields null, which OpenDuet treats as a failed
 * exchange.
 */
package g50.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * コントローラの &lt;file&gt;/request へXMLをPOSTするクライアント
 */
public class HttpClientNmlP implements HttpClient {
	private static final String REQUEST = "/request";
	private String protocol;
	private String host;
	private int port;
	private String file;

	/**
	 * @param port -1 はプロトコルの既定ポート
	 * @param file コードベースのフォルダ(最後の"/"なし)
	 */
	public HttpClientNmlP(String protocol, String host, int port, String file) {
		this.protocol = protocol;
		this.host = host;
		this.port = port;
		this.file = file;
	}

	public String sendXML(String xml) {
		try {
			// With file "/ctl" the path is "/ctl/request"; port -1 selects the protocol's default
			// port.
			URL url = new URL(protocol, host, port, file + REQUEST);
			HttpURLConnection con = (HttpURLConnection)url.openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(60000);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			OutputStream out = con.getOutputStream();
			// A null request is sent as an empty body.
			out.write((xml == null ? "" : xml).getBytes("UTF-8"));
			out.close();
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return read(con.getInputStream());
		}
		catch (Exception e) {
			return null;
		}
	}

	/**
	 * 応答本文をUTF-8で読む
	 */
	public static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		// Reads until end of stream, where read returns -1, then closes the stream, so the caller
		// must not reuse it.
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toString("UTF-8");
	}
}
