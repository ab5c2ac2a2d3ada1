/*
 * Drives the maintenance mode screen (en/maintenancemode.html), which marks units by button
 * colour. Before logging in, the test stores normal-mode settings for addresses 1, 5 and 7 on the
 * controller; 7 is not in the unit list. It then switches modes, adds unit 12, saves, and searches
 * the units again. After each step it compares the screen colours, or the list that held() reads
 * from the controller, with the expected result. answer() waits for a dialog with a given name and
 * presses its first button.
 */
package vallerix;

import static org.junit.Assert.assertEquals;

import g50.apl.MaintenanceModeList;
import g50.apl.MaintenanceModeRecord;
import g50.parts.NewAppletDialog;
import g50.parts.NewPushPanel;
import g50.parts.PanelSelector;
import g50.parts.SimpleButton;

import java.applet.Applet;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.Test;

public class MaintenanceModeSettingsTest extends Jobs {
	private Applet applet;

	/** アドレスのボタンの色 */
	private Color unit(int address) {
		return unitButton(address).getBackground();
	}

	/**
	 * Buttons are found by component name "unitButton,<address>". Null when there is none, so
	 * unit() would then throw.
	 */
	private SimpleButton unitButton(int address) {
		for (SimpleButton b : Jobs.find(applet, SimpleButton.class)) {
			if (("unitButton," + address).equals(b.getName())) {
				return b;
			}
		}
		return null;
	}

	/** 番号のダイアログが出るのを待ち, 最初のボタン(Yes/OK)を押す */
	private void answer(String name) throws InterruptedException {
		// The screen reuses one dialog, so the first one found is the one to watch for each
		// answer.
		NewAppletDialog dialog = Jobs.find(applet, NewAppletDialog.class).get(0);
		// 表示中の内容を置き換える間はボタンがない
		Jobs.until(() -> dialog.isVisible() && name.equals(dialog.getName()) && !Jobs.find(dialog, SimpleButton.class).isEmpty());
		// Repeats the wait's condition so that a timeout fails here with the name that was
		// expected.
		assertEquals(name, dialog.isVisible() ? dialog.getName() : null);
		Jobs.click(Jobs.find(dialog, SimpleButton.class).get(0));
	}

	/** コントローラが設定ありとして持つアドレス(存在しないものは!付き) */
	private static String held(String mode) {
		String s = "";
		// Reads the controller directly, not the screen. An address whose Exist is not "true" gets
		// "!", e.g. "1 5 7! ".
		for (MaintenanceModeRecord r : MaintenanceModeList.getMaintenanceModeList(Jobs.client(), mode, true)) {
			if ("true".equals(r.getValue("Settings"))) {
				s += r.getValue("Address") + ("true".equals(r.getValue("Exist")) ? " " : "! ");
			}
		}
		return s;
	}

	@Test
	public void modeUnitsSaveAndReSearch() throws Exception {
		// 通常モードに, ユニットリストにないアドレス7の設定が残っている
		Vector normal = new Vector();
		for (String address : new String[] { "1", "5", "7" }) {
			normal.addElement(new MaintenanceModeRecord(address));
		}
		assertEquals("setResponse", MaintenanceModeList.setMaintenanceModeList(Jobs.client(), normal, "NORMAL"));
		Jobs.entry("maint", "maint1");
		applet = Jobs.open("en/maintenancemode.html");
		MaintenanceModeSettingsPanel panel = Jobs.find(applet, MaintenanceModeSettingsPanel.class).get(0);
		// Unit 5 turning green, with the panel enabled, marks the end of the first load.
		Jobs.until(() -> Color.green.equals(unit(5)) && panel.isEnabled());
		PanelSelector mode = Jobs.find(applet, PanelSelector.class).get(0);
		assertEquals(1, mode.getSelectNo());
		// Expected colours: 1 is set (green), 2 is not set (lightGray), 7 is black.
		assertEquals("green lightGray black", String.join(" ", name(unit(1)), name(unit(2)), name(unit(7))));

		// モードの選択(右端のMaintenance)で読み直す
		mode.dispatchEvent(new MouseEvent(mode, MouseEvent.MOUSE_PRESSED, 0, 0, mode.getWidth() - 2, 2, 1, false, MouseEvent.BUTTON1));
		Jobs.until(() -> Color.green.equals(unit(2)) && panel.isEnabled());
		assertEquals("lightGray green", name(unit(1)) + " " + name(unit(2)));

		Jobs.click(unitButton(12));
		// Refresh, Save settings, Search units
		Vector<NewPushPanel> push = Jobs.find(applet, NewPushPanel.class);
		Jobs.click(push.get(1));
		answer("101");
		answer("103");
		// With no mode given, the list comes in the controller's current mode, which the save has
		// just set.
		assertEquals("2 12 ", held(null));

		Jobs.click(push.get(2));
		// Until the two dialogs are answered, address 7 is still held in normal mode.
		assertEquals("1 5 7! ", held("NORMAL"));
		answer("109");
		answer("111");
		assertEquals("1 5 ", held("NORMAL"));
	}

	/**
	 * Turns the colours into readable names so that a failing assertion shows which colour was
	 * wrong.
	 */
	private static String name(Color c) {
		return Color.green.equals(c) ? "green" : Color.lightGray.equals(c) ? "lightGray" : Color.black.equals(c) ? "black" : String.valueOf(c);
	}
}
