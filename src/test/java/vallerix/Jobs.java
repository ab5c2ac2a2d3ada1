package vallerix;

import g50.apl.FunctionControl;
import g50.apl.SystemData;
import g50.core.HttpClient;
import g50.core.HttpClientNmlP;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import stub.ControllerStub;
import stub.HostStub;

/**
 * Helpers of the job tests: the controller stand-in on a free port, the host stand-in that opens
 * its pages, and a session created by test code behind the licence check.
 */
public class Jobs {
	static ControllerStub controller;
	static HostStub host;

	@Before
	public void startStandIns() throws Exception {
		start();
	}

	@After
	public void stopStandIns() {
		stop();
	}

	/** A fresh controller (its data as loaded) and host. */
	static void start() throws Exception {
		stop();
		controller = new ControllerStub(0);
		host = new HostStub();
	}

	/** Closes the host and the controller and forgets every session. */
	static void stop() {
		if (host != null) {
			host.close();
		}
		if (controller != null) {
			controller.stop();
		}
		host = null;
		controller = null;
		try {
			Field sessions = G50Applet.class.getDeclaredField("CommonDataTb");
			sessions.setAccessible(true);
			((Vector)sessions.get(null)).clear();
		}
		catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static URL url(String page) throws Exception {
		return new URL("http://127.0.0.1:" + controller.getPort() + "/" + page);
	}

	static HttpClient client() {
		return new HttpClientNmlP("http", "127.0.0.1", controller.getPort(), "/en");
	}

	/** Opens the page in the host and gives its first applet. */
	static Applet open(String page) throws Exception {
		host.open(url(page));
		return host.getApplets()[0];
	}

	/**
	 * Stores a session as a login would, with the controller's own system data and function list.
	 */
	static void entry(String user, String pass) throws Exception {
		G50Applet applet = applet(url("en/remote.html"));
		applet.init();
		String[] data = SystemData.getData(client(), new String[] {"Version", "VersionIF", "Model", "DateFormat", "TimeFormat"});
		Hashtable functions = FunctionControl.getFunctionList(client());
		applet.entry(user, pass, "remote", data[0], data[1], data[2], data[3], data[4], functions);
		applet.destroy();
	}

	/** A plain applet whose document and code base are that URL. */
	static G50Applet applet(final URL base) {
		G50Applet applet = new G50Applet() {};
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) { return null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		return applet;
	}

	static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
	}

	/** The components of the tree of that class, in order. */
	static <T extends Component> Vector<T> find(Container c, Class<T> type) {
		Vector<T> found = new Vector<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(find((Container)child, type));
			}
		}
		return found;
	}

	/** The value of that field of o, as the screen's parts hold it. */
	static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		}
		catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** A user's click: press and release over the component. */
	static void click(Component c) {
		long now = System.currentTimeMillis();
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, MouseEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, now, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
	}
}
