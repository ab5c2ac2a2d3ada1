/*
 * Ignores the request body and returns a stored response read from path resolved against base,
 * printing failures to standard error unless quiet is set.
 */
package g50.debug;

import g50.core.HttpClient;
import g50.core.HttpClientNmlP;

import java.net.URL;

/**
 * デバッグ用: 要求を無視し、保存した応答(base+path)をGETで読むクライアント
 */
public class HttpClientGet implements HttpClient {
	private URL base;
	private String path;
	private boolean quiet;

	public HttpClientGet(URL base, String path) {
		this(base, path, false);
	}

	/**
	 * @param quiet trueなら読めなくても何も出さない(有無を調べる時)
	 */
	public HttpClientGet(URL base, String path, boolean quiet) {
		this.base = base;
		this.path = path;
		this.quiet = quiet;
	}

	public String sendXML(String xml) {
		try {
			// path is resolved as a relative URL, so "a.xml" against a base ending in "/dir/"
			// reads "/dir/a.xml"; an unreadable file yields null.
			return HttpClientNmlP.read(new URL(base, path).openStream());
		}
		catch (Exception e) {
			if (!quiet) {
				System.err.println("HttpClientGet: " + base + path + ": " + e);
			}
			return null;
		}
	}
}
