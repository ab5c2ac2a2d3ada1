/*
 * Stand-in for the web browser: browsers no longer run applets, so this host does the browser's part
 * and no more. One Frame fetches a page over HTTP, runs its <applet> tags in this JVM (the applets
 * share their login session through G50Applet's static table) and shows its <a href> links as buttons.
 */
package stub;

import g50.core.HttpClientNmlP;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HostStub {
	private static final Pattern TOKEN = Pattern.compile("<(/?)(\\w+)([^>]*)>|([^<]+)");
	private static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

	private final Frame frame = new Frame();
	private final Label status = new Label();
	private Panel pagePanel;
	private boolean closed;
	private volatile URL page;
	private volatile Stub[] stubs = new Stub[0];

	/** The one AppletContext of this host: only showDocument and showStatus do something. */
	private final AppletContext context = new AppletContext() {
		public AudioClip getAudioClip(URL url) { return null; }
		public Image getImage(URL url) { return null; }
		public Applet getApplet(String name) { return null; }
		public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
		public void showDocument(URL url) { showDocument(url, "_self"); }
		/** Any target opens the page in this Frame, on a new thread (the caller may be in init). */
		public void showDocument(URL url, String target) {
			openLater(url);
		}
		public void showStatus(String msg) { status.setText(msg); }
		public void setStream(String key, InputStream stream) {}
		public InputStream getStream(String key) { return null; }
		public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
	};

	/** An applet's link to the page: code base, document base and its <param>s. */
	private class Stub implements AppletStub {
		Applet applet;
		final URL documentBase, codeBase;
		final Hashtable<String, String> params = new Hashtable<String, String>();
		volatile boolean active;

		Stub(URL documentBase, URL codeBase) {
			this.documentBase = documentBase;
			this.codeBase = codeBase;
		}
		public boolean isActive() { return active; }
		public URL getDocumentBase() { return documentBase; }
		public URL getCodeBase() { return codeBase; }
		public String getParameter(String name) { return params.get(name.toLowerCase()); }
		public AppletContext getAppletContext() { return context; }
		/** The applet has already resized itself. */
		public void appletResize(int width, int height) {}
	}

	/** Creates and shows the Frame; closing it ends the JVM. */
	public HostStub() {
		frame.setLayout(new BorderLayout());
		frame.add(status, BorderLayout.SOUTH);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setSize(400, 300);
		frame.setVisible(true);
	}

	/**
	 * Opens a page: fetches it, stops and destroys the old page's applets on a new thread, then runs
	 * init and start of the new page's applets on the calling thread and returns. Links and
	 * showDocument call it on a new thread of their own. A page that cannot be fetched is reported in
	 * the status line and the old page stays. Does nothing after close.
	 */
	public synchronized void open(URL url) {
		if (closed) {
			return;
		}
		String html;
		try {
			html = HttpClientNmlP.read(url.openStream());
		}
		catch (IOException e) {
			status.setText("Cannot open " + url + ": " + e);
			return;
		}

		leave();

		Panel panel = new Panel(null);
		Panel links = new Panel(new FlowLayout(FlowLayout.LEFT));
		Vector<Stub> list = new Vector<Stub>();
		int y = 0, width = 300;
		Stub stub = null;
		String href = null, text = "";
		Matcher m = TOKEN.matcher(html);
		while (m.find()) {
			String tag = m.group(2) == null ? "" : m.group(2).toLowerCase();
			boolean end = "/".equals(m.group(1));
			Hashtable<String, String> attrs = m.group(3) == null ? null : attributes(m.group(3));
			if (m.group(4) != null) {
				if (href != null) {
					text += m.group(4).trim();
				}
			}
			else if (tag.equals("applet") && !end) {
				int w = Integer.parseInt(attrs.get("width"));
				int h = Integer.parseInt(attrs.get("height"));
				String code = attrs.get("code").replace('/', '.');
				if (code.endsWith(".class")) {
					code = code.substring(0, code.length() - 6);
				}
				String codebase = attrs.containsKey("codebase") ? attrs.get("codebase") : ".";
				try {
					stub = new Stub(url, new URL(url, codebase.endsWith("/") ? codebase : codebase + "/"));
					stub.applet = (Applet)Class.forName(code).getDeclaredConstructor().newInstance();
				}
				catch (ReflectiveOperationException | MalformedURLException e) {
					e.printStackTrace();
					status.setText("Cannot load " + code + ": " + e);
					stub = null;
					continue;
				}
				stub.applet.setStub(stub);
				stub.applet.setBounds(0, y, w, h);
				panel.add(stub.applet);
				list.addElement(stub);
				y += h;
				width = Math.max(width, w);
			}
			else if (tag.equals("param") && !end && stub != null) {
				stub.params.put(attrs.get("name").toLowerCase(), attrs.get("value"));
			}
			else if (tag.equals("applet") && end) {
				stub = null;
			}
			else if (tag.equals("a") && !end && attrs.containsKey("href")) {
				href = attrs.get("href");
				text = "";
			}
			else if (tag.equals("a") && end && href != null) {
				addLink(links, url, href, text.length() > 0 ? text : href);
				href = null;
			}
		}
		panel.add(links);

		pagePanel = panel;
		page = url;
		Stub[] now = list.toArray(new Stub[list.size()]);
		stubs = now;
		frame.setTitle(url.toString());
		frame.add(panel, BorderLayout.CENTER);
		// The buttons know their size once the page is in the Frame.
		Dimension size = links.getPreferredSize();
		width = Math.max(width, size.width);
		links.setBounds(0, y, width, size.height);
		panel.setPreferredSize(new Dimension(width, y + size.height));
		frame.pack();

		for (int i = 0; i < now.length; i++) {
			now[i].applet.init();
		}
		for (int i = 0; i < now.length; i++) {
			now[i].active = true;
			now[i].applet.start();
		}
		// Lays out what init and start added, as a browser does.
		frame.validate();
	}

	/** Takes the page off the Frame and stops and destroys its applets on a new thread. */
	private void leave() {
		final Stub[] old = stubs;
		final Panel oldPanel = pagePanel;
		stubs = new Stub[0];
		pagePanel = null;
		if (oldPanel == null) {
			return;
		}
		frame.remove(oldPanel);
		new Thread("HostStub destroy") {
			public void run() {
				for (int i = 0; i < old.length; i++) {
					old[i].active = false;
					old[i].applet.stop();
				}
				for (int i = 0; i < old.length; i++) {
					old[i].applet.destroy();
				}
				oldPanel.removeAll();
			}
		}.start();
	}

	/** For tests: leaves the page as a navigation does and disposes the Frame. */
	public synchronized void close() {
		closed = true;
		leave();
		frame.dispose();
	}

	private void addLink(Panel links, URL base, String href, String text) {
		final URL target;
		try {
			target = new URL(base, href);
		}
		catch (MalformedURLException e) {
			return;
		}
		Button button = new Button(text);
		button.addActionListener(e -> openLater(target));
		links.add(button);
	}

	private void openLater(final URL url) {
		new Thread("HostStub open") {
			public void run() {
				open(url);
			}
		}.start();
	}

	private static Hashtable<String, String> attributes(String text) {
		Hashtable<String, String> attrs = new Hashtable<String, String>();
		Matcher m = ATTR.matcher(text);
		while (m.find()) {
			String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
			attrs.put(m.group(1).toLowerCase(), value);
		}
		return attrs;
	}

	/** The applets of the page shown now, in page order. */
	public Applet[] getApplets() {
		Stub[] now = stubs;
		Applet[] applets = new Applet[now.length];
		for (int i = 0; i < now.length; i++) {
			applets[i] = now[i].applet;
		}
		return applets;
	}

	/** The page shown now. */
	public URL getPage() {
		return page;
	}

	/** Args: [port] (default 8080). Starts the controller stand-in and opens its maintenance.html. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		ControllerStub controller = new ControllerStub(port);
		new HostStub().open(new URL("http://127.0.0.1:" + controller.getPort() + "/maintenance.html"));
	}
}
