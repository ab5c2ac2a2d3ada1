/*
 * Base applet that works out the server protocol, host, port and directory from its code base, and
 * the locale and user category from its parameters. Logged-in data lives in a CommonData shared
 * through a static table, keyed by host, port and user category, so applet instances in the same
 * class loader see one another's entries. init must run first, because CommonD and StatusMgr are
 * created there and every getter, entry method and status helper uses them. entry fills and
 * publishes the shared data. isEntry and logout send the browser to maintenance.html beside the
 * page.
 */
package vallerix;

import g50.core.HttpClient;
import g50.core.HttpClientNmlP;
import g50.debug.HttpClientAuto;
import g50.debug.HttpClientGet;

import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public abstract class G50Applet extends Applet {
	protected static final boolean DEBUG_OFFLINE = false;
	private static final boolean DEBUG = false;
	private static final boolean DEBUG_FLAG = false;

	/**
	 * Static, so it is shared by every instance. It holds at most one CommonData per host, port
	 * and category, and the lookup and store helpers synchronize on the Vector itself.
	 */
	private static Vector CommonDataTb = new Vector(1);
	private String Protocol;
	private String Host;
	private int Port;
	private String File;
	private String UserCategory;
	private Locale Loc;

	private CommonData CommonD;

	private StatusManager StatusMgr;

	/**
	 * Defaults kept when init cannot read the code base; a port of -1 means no explicit port, as
	 * URL.getPort reports it.
	 */
	public G50Applet() {
		super();

		Protocol = "http";
		Host = "";
		Port = -1;
		File = "";
		UserCategory = "RemoteMonitor";
	}

	public void init() {
		super.init();


		try {
			URL url = null;

			url = getCodeBase();

			if (url != null) {
				String protocol = url.getProtocol();

				if (protocol != null) {
					Protocol = protocol;
				}

				String host = url.getHost();
				int port = url.getPort();

				// Host and port are taken only when the code base names a host; a port of -1 (none
				// in the URL) keeps the default.
				if (host.length() != 0) {
					Host = host;

					if (port != -1) {
						Port = port;
					}
				}

				String file = url.getFile();

				if (file != null) {
					// Drops everything from the last slash on, so a code base file "/g50/applet/"
					// becomes "/g50/applet"; a path with no slash is kept whole.
					int end = file.lastIndexOf("/");
					if (end >= 0) {
						file = file.substring(0, end);
					}
					File = file;
				}
			}
		}
		catch(RuntimeException e) {
		}

		try {
			String country = getParameter("Country");
			String language = getParameter("Language");

			// A locale is built only when both parameters are present; otherwise the en_US
			// fallback below applies.
			if (   country  != null
					&& language != null) {
				Loc = new Locale(language, country);
			}
		}
		catch(RuntimeException e) {
		}

		if (Loc == null) {
			Loc = new Locale("en", "US");
		}

		try {
			String user = getParameter("User");

			if (   user    != null
					&& "REMOTEMONITOR".equals(user)) {
				UserCategory = "RemoteMonitor";
			}
		}
		catch(RuntimeException e) {
		}

		// Reuses an entry already published by another instance for the same host, port and
		// category. A new CommonData joins the shared table only when entry succeeds.
		CommonData common = getCommonData(Host, Port, UserCategory);
		if (common == null) {
			common = new CommonData(Host, Port, UserCategory);
		}
		CommonD = common;

		// Created last; the dsp helpers and destroy depend on it.
		StatusMgr = new StatusManager(this);
	}

	public final void start() {
		super.start();
	}

	public final void stop() {
		super.stop();
	}

	public void destroy() {
		super.destroy();

		// If init never created StatusMgr, the resulting RuntimeException is swallowed so destroy
		// still completes.
		try {
			StatusMgr.end();
		}
		catch(RuntimeException e) {
		}
	}

	public String getUserCategory() {
		return UserCategory;
	}

	public Locale getLoc() {
		return Loc;
	}

	/**
	 * True when the shared table contains this CommonD, compared with equals. Otherwise it opens
	 * maintenance.html in the top frame and returns false.
	 */
	protected boolean isEntry() {
		if (CommonDataTb.contains(CommonD)) {
			return true;
		}
		else {
			String html = "maintenance";

			try {
				URL url = null;

				String base = getDocumentBase().toString();
				base = new String(base.toCharArray(), 0, base.lastIndexOf("/") + 1)
				+ html + ".html";

				url = new URL(base);

				try {
					// 100 ms pauses before and after the navigation request; an interrupt only
					// ends a pause early.
					Thread.sleep(100);
				}
				catch(InterruptedException e) {
				}

				getAppletContext().showDocument(url, "_top");

				try {
					Thread.sleep(100);
				}
				catch(InterruptedException e) {
				}
			}
			catch(MalformedURLException e) {
			}
			catch (RuntimeException e) {
			}
			return false;
		}
	}

	/**
	 * Any null argument rejects the call and leaves CommonD unchanged. Otherwise it fills CommonD
	 * and stores it in place of any table entry for the same key.
	 */
	protected boolean entry(String user, String pass, String htmlReal, String version, String versionIF, String model, String dateFormat, String timeFormat, Hashtable functionList) {
		if (   user       == null
				|| pass       == null
				|| htmlReal   == null
				|| version    == null
				|| versionIF  == null
				|| model      == null
				|| dateFormat == null
				|| timeFormat == null
				|| functionList == null) {
			return false;
		}

		CommonD.set(user, pass, htmlReal, version, versionIF, model, dateFormat, timeFormat, functionList);
		putCommonData(CommonD);
		return true;
	}

	/**
	 * Removes the first element equal to CommonD, so isEntry then fails until entry runs again.
	 */
	protected void removeEntry() {
		CommonDataTb.removeElement(CommonD);
	}

	/**
	 * Same redirect as isEntry, but the shared entry is kept.
	 */
	protected void logout() {
		String html = "maintenance";

		try {
			URL url = null;

			String base = getDocumentBase().toString();
			base = new String(base.toCharArray(), 0, base.lastIndexOf("/") + 1)
			+ html + ".html";

			url = new URL(base);

			try {
				Thread.sleep(100);
			}
			catch(InterruptedException e) {
			}

			getAppletContext().showDocument(url, "_top");

			try {
				Thread.sleep(100);
			}
			catch(InterruptedException e) {
			}
		}
		catch(MalformedURLException e) {
		}
		catch (RuntimeException e) {
		}
	}

	protected boolean setRemoteUser(String user, String pass) {
		if (user == null || pass == null) {
			return false;
		}

		CommonD.setRemoteUser(user, pass);
		return true;
	}

	protected boolean setFunctionList(Hashtable functionList) {
		if (functionList == null) {
			return false;
		}

		CommonD.setFunctionList(functionList);
		return true;
	}

	protected void setAutoUpdate(boolean autoUpdate) {
		CommonD.setAutoUpdate(autoUpdate);
	}

	protected boolean getAutoUpdate() {
		return CommonD.isAutoUpdate();
	}

	protected String getVersion() {
		return CommonD.getVersion();
	}

	protected String getVersionIF() {
		return CommonD.getVersionIF();
	}

	protected String getModel() {
		return CommonD.getModel();
	}

	protected String getDateFormat() {
		return CommonD.getDateFormat();
	}

	protected String getTimeFormat() {
		return CommonD.getTimeFormat();
	}

	/**
	 * Only index 0 is set; the other three keep Java's default of false.
	 */
	protected boolean[] existEC() {
		boolean exists[] = new boolean[4];

		exists[0] = true;

		return exists;
	}

	protected Hashtable getFunctionList() {
		return CommonD.getFunctionList();
	}

	protected String getUser() {
		return CommonD.getUser();
	}

	protected String getPass() {
		return CommonD.getPass();
	}

	/**
	 * Builds a new client on each call from the parts read in init.
	 */
	protected HttpClient getHttpClient() {
		return new HttpClientNmlP(Protocol, Host, Port, File);
	}

	protected HttpClient getHttpClient(String g50user, String g50pass) {
		return getHttpClient();
	}

	protected HttpClient getHttpClientAuto() {
		return new HttpClientAuto();
	}

	/**
	 * For a nonzero channel, it first probes "xml/Ec<n>/<name>" and keeps that prefix if
	 * sendXML(null) returns non-null; otherwise it falls back to "xml/<name>". Example: channel 2
	 * with "a.xml" tries "xml/Ec2/a.xml".
	 */
	protected HttpClient getHttpClientGet(int paramECChannel, String paramECName) {
		String prefix = "xml/";
		URL base = getCodeBase();

		if (paramECChannel != 0) {
			String prefix2 = prefix + "Ec" + Integer.toString(paramECChannel) + "/";
			HttpClient client2 = new HttpClientGet(base, prefix2 + paramECName, true);
			if (client2.sendXML(null) != null) {
				prefix = prefix2;
			}
		}

		return new HttpClientGet(base, prefix + paramECName);
	}

	protected HttpClient getHttpClientGet(String paramName) {
		return getHttpClientGet(0, paramName);
	}

	/**
	 * Linear scan that returns the first match or null. An element whose comparison throws a
	 * RuntimeException, such as one with a null host, is skipped.
	 */
	private static CommonData getCommonData(String host, int port, String userCategory) {
		synchronized (CommonDataTb) {
			for (int i = 0; i < CommonDataTb.size(); i++) {
				try {
					CommonData commonD = (CommonData)CommonDataTb.elementAt(i);
					if (   commonD.getHost().equals(host)
							&& commonD.getPort() == port
							&& commonD.getUserCategory().equals(userCategory)) {
						return commonD;
					}
				}
				catch(RuntimeException e) {
				}
			}

			return null;
		}
	}

	/**
	 * Overwrites the first matching slot in place, which keeps one entry per key; otherwise it
	 * appends.
	 */
	private static void putCommonData(CommonData commonD) {
		synchronized (CommonDataTb) {
			for (int i = 0; i < CommonDataTb.size(); i++) {
				try {
					CommonData commonD2 = (CommonData)CommonDataTb.elementAt(i);
					if (   commonD2.getHost().equals(commonD.getHost())
							&& commonD2.getPort() == commonD.getPort()
							&& commonD2.getUserCategory().equals(commonD.getUserCategory())) {
						CommonDataTb.setElementAt(commonD, i);
						return;
					}
				}
				catch(RuntimeException e) {
				}
			}

			CommonDataTb.addElement(commonD);
		}
	}

	/**
	 * Fixed status messages use TIMES_DEFAULT, dspWait uses TIMES_WAIT_DEFAULT, and dspMsg passes
	 * the caller's text and duration through.
	 */
	protected void dspMonOK() {
		StatusMgr.set(StatusMgr.MON_OK, StatusManager.TIMES_DEFAULT);
	}

	protected void dspMonNG() {
		StatusMgr.set(StatusMgr.MON_NG, StatusManager.TIMES_DEFAULT);
	}

	protected void dspSetOK() {
		StatusMgr.set(StatusMgr.SET_OK, StatusManager.TIMES_DEFAULT);
	}

	protected void dspSetNG() {
		StatusMgr.set(StatusMgr.SET_NG, StatusManager.TIMES_DEFAULT);
	}

	protected void dspWait() {
		StatusMgr.set(StatusMgr.WAIT, StatusManager.TIMES_WAIT_DEFAULT);
	}

	protected void dspMsg(String msg, int sec) {
		StatusMgr.set(msg, sec);
	}
}
