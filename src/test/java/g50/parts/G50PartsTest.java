package g50.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Checks the date rules of G50Util, the character check of LimitTextField, and the mouse handling
 * of SimpleButton, NewPushPanel, PanelSelector and NewAppletDialog. The click helper sends a press
 * and a release at one point, and Recorder lists every callback as text, so that one assertion can
 * check both the order of calls and that disabled parts sent nothing.
 */
public class G50PartsTest {
	private static final String ALNUM = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	@Test
	public void dateRules() {
		// 2024 and 2000 are leap years and 1900 is not; a month without a leading zero is
		// accepted.
		assertEquals(Integer.valueOf(29), G50Util.getDayMax("2024", "02"));
		assertEquals(Integer.valueOf(29), G50Util.getDayMax("2000", "2"));
		assertEquals(Integer.valueOf(28), G50Util.getDayMax("1900", "02"));
		assertEquals(Integer.valueOf(28), G50Util.getDayMax("2023", "02"));
		assertEquals(Integer.valueOf(30), G50Util.getDayMax("2023", "04"));
		assertEquals(Integer.valueOf(31), G50Util.getDayMax("2023", "12"));
		// A month outside 1 to 12, a year that is not a number, or an empty month give null.
		assertNull(G50Util.getDayMax("2023", "13"));
		assertNull(G50Util.getDayMax("2023", "0"));
		assertNull(G50Util.getDayMax("abcd", "01"));
		assertNull(G50Util.getDayMax("2023", ""));

		assertTrue(G50Util.checkYearMonthDay("2024", "02", "29"));
		assertTrue(G50Util.checkYearMonthDay("2023", "12", "31"));
		assertFalse(G50Util.checkYearMonthDay("2023", "02", "29"));
		assertFalse(G50Util.checkYearMonthDay("2023", "04", "31"));
		// A day of 0, a day that is not a number, or a bad month make the check fail.
		assertFalse(G50Util.checkYearMonthDay("2023", "01", "0"));
		assertFalse(G50Util.checkYearMonthDay("2023", "01", "x"));
		assertFalse(G50Util.checkYearMonthDay("2023", "13", "1"));
	}

	@Test
	public void checkEnabledFindsDisallowedCharacters() {
		assertNull(LimitTextField.checkEnabled("User01", ALNUM));
		assertNull(LimitTextField.checkEnabled("", ALNUM));
		// Returns the first disallowed character in the input, so "-" is reported before the later
		// space; null means every character is allowed.
		assertEquals("-", LimitTextField.checkEnabled("ab-c d", ALNUM));
		assertEquals(" ", LimitTextField.checkEnabled("ab c", ALNUM));
	}

	/** 押して離す */
	private static void click(Component c, int x, int y) {
		// A press and a release at the same point inside the component meet SimpleButton's
		// condition for firing.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** 届いた通知を記録する */
	private static class Recorder implements ActionListener, PushPanelInterface, PanelSelectorInterface,
			AppletDialogInterface {
		final List<String> calls = new ArrayList<String>();

		public void actionPerformed(ActionEvent e) {
			// The boolean is appended without a space, which gives entries like "action unittrue".
			calls.add("action " + e.getActionCommand() + (e.getSource() instanceof SimpleButton));
		}

		public void PushPanelPress(Object target) {
			calls.add("push " + (target instanceof NewPushPanel));
		}

		public void PanelSelectorPress(Object target, int selectNo) {
			calls.add("select " + selectNo + (target instanceof PanelSelector));
		}

		private void dialog(String which, Object target) {
			// Records the dialog name and whether it was still visible when the handler ran.
			calls.add(which + " " + ((Component) target).getName() + " visible=" + ((Component) target).isVisible());
		}

		public void LeftButtonPress(Object target) {
			dialog("left", target);
		}

		public void CenterButtonPress(Object target) {
			dialog("center", target);
		}

		public void RightButtonPress(Object target) {
			dialog("right", target);
		}
	}

	@Test
	public void clicksFireCallbacksOnlyWhileEnabled() {
		Recorder r = new Recorder();
		Font font = new Font("Dialog", Font.PLAIN, 12);
		Image image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);

		SimpleButton button = new SimpleButton("007");
		button.setSize(40, 20);
		button.setActionCommand("unit");
		button.addActionListener(r);
		// Fires once with the command set above; the click after setEnabled(false) adds nothing.
		click(button, 5, 5);
		button.setEnabled(false);
		click(button, 5, 5);

		NewPushPanel push = new NewPushPanel(r, 1, "Update", font, image);
		assertTrue(push.getWidth() > 0 && push.getHeight() > 0);
		click(push, 2, 2);
		push.setEnabled(false);
		click(push, 2, 2);

		PanelSelector selector = new PanelSelector(true, false, 20, 0, new String[] { "Off", "On" },
				"Dialog", 12, image, image);
		selector.addInterface(r);
		selector.setSelectNo(0);
		// Clicking the right edge of the horizontal row lands on item 1, which becomes selected
		// and is reported.
		click(selector, selector.getWidth() - 1, selector.getHeight() / 2);
		assertEquals(1, selector.getSelectNo());
		selector.setEnabled(false);
		// While disabled, a click on item 0 leaves the selection at 1 and sends no notice.
		click(selector, 1, selector.getHeight() / 2);
		assertEquals(1, selector.getSelectNo());

		// One entry per part shows that each disabled click was dropped.
		assertEquals("[action unittrue, push true, select 1true]", r.calls.toString());
		r.calls.clear();

		NewAppletDialog dialog = new NewAppletDialog("Dialog", Font.PLAIN, 12, 800, 100, r);
		assertFalse(dialog.isVisible());
		// The name given to show is what getName returns in the callbacks.
		dialog.show("101", "Title", 1, "Save?", "Yes", "No");
		assertTrue(dialog.isVisible());
		Component[] buttons = dialog.getComponents();
		assertEquals(2, buttons.length);
		// With two buttons the first component is the left one, so clicking it calls
		// LeftButtonPress.
		assertTrue(buttons[0].getX() < buttons[1].getX());
		click(buttons[0], 2, 2);
		assertFalse(dialog.isVisible());
		// show replaces the old buttons, so the second component is again the right button.
		dialog.show("105", "Title", 1, "Undo?", "Yes", "No");
		click(dialog.getComponents()[1], 2, 2);
		// With one button the dialog holds a single component, and its click goes to
		// CenterButtonPress.
		dialog.show("103", "Title", 1, "Saved", "OK", null);
		assertEquals(1, dialog.getComponentCount());
		click(dialog.getComponent(0), 2, 2);
		// Every callback saw visible=false, because the dialog hides itself before it notifies the
		// handler.
		assertEquals("[left 101 visible=false, right 105 visible=false, center 103 visible=false]", r.calls.toString());
	}
}
