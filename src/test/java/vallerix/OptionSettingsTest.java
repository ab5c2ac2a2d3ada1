/*
 * Opens the option licence page, which needs no session. Waiting until the Register button is
 * enabled marks the end of loading. The test checks the version line and shows that each of the
 * two options reads "Not registered". It then sends a full licence number that the controller
 * refuses, and confirms that option 37 stays DISABLE. A last step presses Enter with one field too
 * short and expects nothing to be sent.
 */
package vallerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import g50.apl.FunctionControl;
import g50.apl.FunctionRecord;
import g50.parts.FineLabel;
import g50.parts.LimitTextField;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import org.junit.Test;

/** The option licences (en/option.html, no session), in the host stand-in. */
public class OptionSettingsTest extends Jobs {

	@Test
	public void statusAndRefusedRegistration() throws Exception {
		OptionSettings applet = (OptionSettings)Jobs.open("en/option.html");
		Button register = Jobs.find(applet, Button.class).get(0);
		Jobs.until(() -> register.isEnabled());
		Vector<FineLabel> labels = Jobs.find(applet, FineLabel.class);
		FineLabel status = labels.get(0), result = labels.get(1);
		String version = "";
		// All label texts are joined with "|" so the check matches one whole label. The joined
		// text also serves as the failure message.
		for (Label l : Jobs.find(applet, Label.class)) {
			version += l.getText() + "|";
		}
		assertTrue(version, version.contains("AE-200E          Ver.  7.31 (4.10)|"));

		// each option of the model: not available
		Choice choice = Jobs.find(applet, Choice.class).get(0);
		assertEquals(2, choice.getItemCount());
		for (int i = 0; i < choice.getItemCount(); i++) {
			choice.select(i);
			// Choice.select does not fire ItemEvents in AWT, so the listeners are called by hand
			// for each item.
			for (ItemListener l : choice.getItemListeners()) {
				l.itemStateChanged(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, choice.getItem(i), ItemEvent.SELECTED));
			}
			assertEquals(choice.getItem(i), "Not registered", status.getText());
		}

		// 6 x 4 characters, Register: refused, and the option stays unavailable
		Vector<LimitTextField> fields = Jobs.find(applet, LimitTextField.class);
		// Every LimitTextField gets four characters, a complete number in form only.
		for (LimitTextField f : fields) {
			f.setText("AB12");
		}
		Jobs.click(register);
		// The result label being filled and Register being enabled again mark the refusal as
		// finished.
		Jobs.until(() -> result.getText().length() > 0 && register.isEnabled());
		assertEquals("Type the license number correctly.", result.getText());
		// Read from the controller itself: the refusal did not enable option 37.
		FunctionRecord option = FunctionControl.getFunctionRecord(Jobs.client(), 37);
		assertEquals("DISABLE", option.getValue(1));

		// Enter in the last field with a short field: nothing sent
		fields.get(2).setText("AB1");
		LimitTextField last = fields.lastElement();
		// Enter is delivered by calling the last field's key listeners directly.
		for (KeyListener l : last.getKeyListeners()) {
			l.keyPressed(new KeyEvent(last, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
		}
		// Zero pending requests: the short number was not sent, and the earlier message remains.
		assertEquals(0, applet.getKickRequest());
		assertTrue(register.isEnabled());
		assertEquals("Type the license number correctly.", result.getText());
	}
}
