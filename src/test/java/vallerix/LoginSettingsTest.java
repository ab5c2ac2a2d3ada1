/*
 * Tests the login applet on en/maintenance.html against the local controller. The controller
 * reports function 28 as DISABLE, so a login with the right password still ends in the licence
 * error. To get past that check, licensed() writes an enabled FunctionRecord into the applet's
 * private field by reflection. The tests then cover a wrong password, the right one and a missing
 * controller. Separate tests check that entry() refuses a null value and that a second resource
 * base is read from its own file.
 */
package vallerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import g50.apl.FunctionRecord;
import g50.core.Attr;
import g50.core.AttrRecord;
import g50.parts.FineLabel;
import g50.parts.LimitTextField;

import java.awt.Button;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

/** The login on en/maintenance.html. */
public class LoginSettingsTest extends Jobs {
	/**
	 * Messages are compared by resource key in the US locale, so the assertions follow the bundle
	 * text instead of literals.
	 */
	private static final ResourceBundle TEXT = ResourceBundle.getBundle("vallerix.resource.Login", Locale.US);
	private LoginSettings login;
	private TextField name, pass;
	private Button button;
	private FineLabel message;

	@Before
	public void open() throws Exception {
		// The first LimitTextField is the user name and the second the password. Both are taken in
		// component tree order.
		login = (LoginSettings)Jobs.open("en/maintenance.html");
		name = Jobs.find(login, LimitTextField.class).get(0);
		pass = Jobs.find(login, LimitTextField.class).get(1);
		button = Jobs.find(login, Button.class).get(0);
		message = Jobs.find(login, FineLabel.class).get(0);
	}

	/** Types name and password, logs in (Enter in the password field or the button) and gives the message shown. */
	private String login(String user, String password, boolean enter) throws Exception {
		name.setText(user);
		pass.setText(password);
		if (enter) {
			// A KEY_PRESSED with VK_ENTER in the password field is the Enter path. The button path
			// uses Jobs.click instead.
			pass.dispatchEvent(new KeyEvent(pass, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
		}
		else {
			Jobs.click(button);
		}
		// A login is treated as finished once the button is enabled again or the host has left
		// maintenance.html. Either ends the wait, which is at most about 10 s.
		Jobs.until(() -> button.isEnabled() || !Jobs.host.getPage().getPath().equals("/en/maintenance.html"));
		return message.getText();
	}

	/** Test code only: hands the login an available function 28, as a licensed controller would. */
	private void licensed() throws Exception {
		AttrRecord record = new AttrRecord();
		record.addElement(new Attr("ID", "28"));
		record.addElement(new Attr("Status", "ENABLE"));
		// The private field is set after the page has opened, so the applet's next login sees an
		// enabled function 28.
		Field remote = LoginSettings.class.getDeclaredField("FunctionRemote");
		remote.setAccessible(true);
		remote.set(login, new FunctionRecord(record));
	}

	@Test
	public void loginEndsInTheLicenceError() throws Exception {
		String licence = TEXT.getString("Resource_LicenseError_1");
		// Both a correct user and an unknown user with an empty password give the same licence
		// message.
		assertEquals(licence, login("remote", "remote1", false));
		assertEquals(licence, login("nobody", "", true));
	}

	@Test
	public void loginBehindTheLicenceCheck() throws Exception {
		licensed();
		String entry = TEXT.getString("Resource_EntryError_1");
		assertEquals(entry, login("remote", "wrong1", false));
		// After a refused login the user name field keeps what was typed.
		assertEquals("remote", name.getText());
		assertEquals(entry, login("remote", "", true));
		login("remote", "remote1", true);
		Jobs.until(() -> Jobs.host.getPage().getPath().equals("/en/remote.html"));
		assertEquals("/en/remote.html", Jobs.host.getPage().getPath());
		// A page opened afterwards sees the stored session and its user. removeEntry() clears it
		// again.
		G50Applet later = (G50Applet)Jobs.open("en/alarm.html");
		assertTrue(later.isEntry());
		assertEquals("remote", later.getUser());
		later.removeEntry();
	}

	@Test
	public void loginWithoutControllerShowsTheNetworkError() throws Exception {
		licensed();
		Jobs.controller.stop();
		assertEquals(TEXT.getString("Resource_NetworkError_1"), login("remote", "remote1", false));
	}

	/** A session is stored only with every value a login gathers. */
	@Test
	public void entryRefusesANullValue() {
		// Each pass sets one of the nine arguments to null in turn. The ninth is the function
		// table, passed as null rather than as an empty Hashtable on that pass.
		for (int i = 0; i < 9; i++) {
			String[] v = { "remote", "remote1", "remote", "1.0", "1.0", "AG-150A", "yyyy/MM/dd", "HH:mm", "" };
			v[i] = null;
			assertFalse(login.entry(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8] == null ? null : new Hashtable()));
		}
	}

	/** A second resource base reads its own file, not the one the first base cached. */
	@Test
	public void secondResourceBaseReadsItsOwnFile() {
		assertEquals("Login", TEXT.getString("Resource_Login"));
		// The "other" base must give "Sign in", not the "Login" already read through the first
		// base.
		assertEquals("Sign in", ResourceBundle.getBundle("other", "vallerix.resource.Login", Locale.US).getString("Resource_Login"));
	}
}
