/*
 * Covers what happens before or without a login: the page without a language folder, Keep, the
 * pages that need a session, and the debug HTTP clients. Most tests open a page and wait for the
 * host to reach a path. The last test uses a temporary code base that holds saved XML replies, so
 * the controller answers none of its calls.
 */
package vallerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import g50.apl.SystemData;
import g50.apl.UserAuth;
import g50.core.HttpClient;

import java.applet.Applet;
import java.awt.Dimension;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The language check, Keep, pages without a login, debug clients. */
public class StartJobsTest extends Jobs {
	/**
	 * A fresh folder for each test, deleted afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void languageCheckOpensTheLocaleLoginPage() throws Exception {
		// The page outside any language folder is expected to move to the English login page.
		Jobs.open("maintenance.html");
		Jobs.until(() -> Jobs.host.getPage().getPath().equals("/en/maintenance.html"));
		assertEquals(Jobs.url("en/maintenance.html").toString(), Jobs.host.getPage().toString());
	}

	@Test
	public void keepIsOnePixelAndItsDestroyWaits() throws Exception {
		Jobs.open("en/maintenance.html");
		// Keep is the second applet on the login page.
		Applet keep = Jobs.host.getApplets()[1];
		assertTrue(keep instanceof Keep);
		assertEquals(new Dimension(1, 1), keep.getSize());
		long begin = System.nanoTime();
		keep.destroy();
		// The destroy call must block at least 9900 ms, measured with nanoTime and converted to
		// milliseconds.
		assertTrue((System.nanoTime() - begin) / 1000000 >= 9900);
	}

	@Test
	public void pagesThatNeedALoginOpenTheLoginPage() throws Exception {
		for (String page : new String[] { "alarm", "user", "csvdata", "maintenancemode" }) {
			// None of these pages has a session, since Jobs.stop clears every stored session, so
			// each one is expected to go back to the login page.
			Jobs.open("en/" + page + ".html");
			Jobs.until(() -> Jobs.host.getPage().getPath().equals("/en/maintenance.html"));
			assertEquals(page, "/en/maintenance.html", Jobs.host.getPage().getPath());
		}
	}

	/** Saved replies in a folder of this test (the code base), so neither src/main/web nor the jar holds them. */
	@Test
	public void debugClientsAnswerWithoutTheController() throws Exception {
		save("xml/Ec2/system.xml", "Ec2");
		save("xml/system.xml", "Main");
		final URL base = folder.getRoot().toURI().toURL();
		G50Applet applet = Jobs.applet(base);
		String[] model = { "Model" };
		// Client 2 is expected to read xml/Ec2/system.xml. Client 3 and the client without a
		// number are expected to read xml/system.xml.
		assertEquals("Ec2", SystemData.getData(applet.getHttpClientGet(2, "system.xml"), model)[0]);
		assertEquals("Main", SystemData.getData(applet.getHttpClientGet(3, "system.xml"), model)[0]);
		assertEquals("Main", SystemData.getData(applet.getHttpClientGet("system.xml"), model)[0]);
		HttpClient auto = applet.getHttpClientAuto();
		// The auto client answers a read with "*" and a write with setResponse.
		assertEquals("*", SystemData.getData(auto, model)[0]);
		assertEquals("setResponse", UserAuth.setUserList(auto, "id", "RemoteMonitor", new Vector()));
	}

	private void save(String path, String model) throws Exception {
		File file = new File(folder.getRoot(), path);
		// Creates the xml or xml/Ec2 folders before writing.
		file.getParentFile().mkdirs();
		// A minimal getResponse packet holding one SystemData record with only Model.
		// Files.writeString writes UTF-8, which matches the declared encoding.
		Files.writeString(file.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Packet>\n<Command>getResponse</Command>\n"
			+ "<SystemData>\n<Record Model=\"" + model + "\"/>\n</SystemData>\n</Packet>\n");
	}
}
