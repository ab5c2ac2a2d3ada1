package vallerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import g50.apl.UserAuth;
import g50.apl.UserRecord;
import g50.parts.NewAppletDialog;
import g50.parts.NewPushPanel;
import g50.parts.SimpleButton;

import java.awt.TextField;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** The user settings (en/user.html), in the host stand-in. */
public class UserSettingsTest extends Jobs {
	private UserSettings applet;
	private Vector<TextField> fields;
	private NewAppletDialog dialog;

	@Before
	public void enter() throws Exception {
		Jobs.entry("remote", "remote1");
		applet = (UserSettings)Jobs.open("en/user.html");
		fields = Jobs.find(applet, TextField.class);
		dialog = Jobs.find(applet, NewAppletDialog.class).get(0);
		Jobs.until(() -> Jobs.find(applet, NewPushPanel.class).get(1).isEnabled() && applet.getKickRequest() == 0);
	}

	/** Types name and passwords, clicks Save settings and gives the name of the dialog shown. */
	private String save(String name, String pass, String retype) {
		fields.get(0).setText(name);
		fields.get(1).setText(pass);
		fields.get(2).setText(retype);
		Jobs.click(Jobs.find(applet, NewPushPanel.class).get(1));
		return dialog.isVisible() ? dialog.getName() : null;
	}

	/** The remote monitor users on the controller: {name, password}. */
	private static String[] remoteUser() {
		String auth = UserAuth.changeAuthID(UserAuth.getAuthKey(Jobs.client()));
		Vector users = UserAuth.getUserList(Jobs.client(), auth, "RemoteMonitor");
		assertEquals(1, users.size());
		UserRecord user = (UserRecord)users.firstElement();
		return new String[] { user.getValue(0), UserAuth.changePasswordReal(user.getValue(1), user.getValue(2)) };
	}

	/** The four lists loaded: the remote user in the fields, the other lists' names refused as taken. */
	@Test
	public void loadedAndChecked() throws Exception {
		assertEquals("remote", fields.get(0).getText());
		assertEquals("remote1", fields.get(1).getText());
		assertEquals("remote1", fields.get(2).getText());
		String[][] refused = {
			{ "", "pass1", "pass1", "1" },
			{ "re-mote", "pass1", "pass1", "2" },
			{ "remote12345678901234567", "pass1", "pass1", "1" },
			{ "remote", "pass1", "pass2", "4" },
			{ "remote", "pass-1", "pass-1", "2" },
			{ "remote", "p1", "p1", "5" },
			{ "maint", "pass1", "pass1", "3" },
			{ "admin", "pass1", "pass1", "3" },
			{ "guest", "pass1", "pass1", "3" },
		};
		for (String[] r : refused) {
			assertEquals(r[0] + "/" + r[1] + "/" + r[2], r[3], save(r[0], r[1], r[2]));
			Jobs.click(Jobs.find(dialog, SimpleButton.class).get(0));
		}
		assertArrayEquals(new String[] { "remote", "remote1" }, remoteUser());
	}

	/** No controller: Refresh, Yes and Save, Yes end in their failure dialogs; the session keeps its user. */
	@Test
	public void controllerGone() throws Exception {
		Jobs.controller.stop();
		Jobs.click(Jobs.find(applet, NewPushPanel.class).get(0));
		Jobs.click(Jobs.find(dialog, SimpleButton.class).get(0));
		Jobs.until(() -> "107".equals(dialog.getName()));
		assertEquals("107", dialog.getName());
		assertEquals("remote", fields.get(0).getText());
		Jobs.click(Jobs.find(dialog, SimpleButton.class).get(0));
		assertEquals("101", save("monitor2", "pass22", "pass22"));
		Jobs.click(Jobs.find(dialog, SimpleButton.class).get(0));
		Jobs.until(() -> "104".equals(dialog.getName()));
		assertEquals("104", dialog.getName());
		assertEquals("remote", applet.getUser());
	}

	/** A valid change, Yes: the controller holds it and the session's user is the new one. */
	@Test
	public void saved() throws Exception {
		assertEquals("101", save("monitor2", "pass22", "pass22"));
		Jobs.click(Jobs.find(dialog, SimpleButton.class).get(0));
		Jobs.until(() -> "103".equals(dialog.getName()));
		assertEquals("103", dialog.getName());
		assertArrayEquals(new String[] { "monitor2", "pass22" }, remoteUser());
		assertEquals("monitor2", applet.getUser());
		assertEquals("pass22", applet.getPass());
	}
}
