/*
 * Drives the CSV data screen (en/csvdata.html) through the latest value, the value at a time, a
 * range of rows and a date that does not exist. Before the page opens, the test adds a unit at
 * address 101 to the controller's unit list and checks that it is left out of the address choice.
 * The private helpers read what the screen shows: button() waits until a button is usable, type()
 * fills the date fields in order, and latest() and table() turn the cards' private fields into
 * single strings. Each step waits on the same string it then asserts.
 */
package vallerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import g50.apl.Maintenance;
import g50.apl.UnitRecord;
import g50.core.Attr;
import g50.core.AttrRecord;
import g50.core.AttrTable;
import g50.core.OpenDuet;
import g50.parts.NewAppletDialog;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Choice;
import java.awt.TextField;
import java.util.Vector;

import org.junit.Test;

public class CsvDataListSettingsTest extends Jobs {
	private Applet applet;

	/** そのラベルのボタン(使えるようになってから) */
	private Button button(String label) throws InterruptedException {
		// Jobs.find walks the component tree depth first, so the first button with the label wins.
		// Jobs.until polls up to 200 times at 50 ms, about 10 s, and returns even if the button
		// never becomes enabled.
		for (Button b : Jobs.find(applet, Button.class)) {
			if (label.equals(b.getLabel())) {
				Jobs.until(b::isEnabled);
				return b;
			}
		}
		// Null when no button has that label, so the click that follows fails at once.
		return null;
	}

	/** 年, 月, 日, 開始の時, 分, 終了の時, 分を入力する */
	private void type(String... values) {
		// Relies on the first seven TextFields being the date and time fields in tree order. Fewer
		// values fill only the leading fields, so type("2025", "02", "30") leaves the hour and
		// minute fields as they were.
		Vector<TextField> fields = Jobs.find(applet, TextField.class);
		for (int i = 0; i < values.length; i++) {
			fields.get(i).setText(values[i]);
		}
	}

	/** 最新値・指定時刻のカード: 日時と各項目の名前(単位)=値 */
	private String latest() {
		Vector<CsvDataListRecordLatestPanel> panels = Jobs.find(applet, CsvDataListRecordLatestPanel.class);
		// Null until the card exists, which lets Jobs.until keep polling instead of throwing.
		if (panels.isEmpty()) {
			return null;
		}
		String[] name = (String[])field(panels.get(0), "name"), unit = (String[])field(panels.get(0), "unit");
		String s = (String)field(panels.get(0), "date");
		for (int i = 0; i < name.length; i++) {
			// Each item is its name, then its unit, then "=" and its value, e.g. "Inlet temp" +
			// "(C)" + "=" + "25.0".
			s += " " + name[i] + unit[i] + "=" + ((String[])field(panels.get(0), "data"))[i];
		}
		return s;
	}

	/** 一覧のカード: 行の日時, 項目名(単位), 行の値 */
	private String table() {
		String s = "";
		// Panels are read in tree order and each one ends with "|". The top header adds
		// name+unit+"," per column, e.g. "Pressure(MPa),". A left header is joined with spaces,
		// e.g. "2025/05/12 09:00". A body row is joined with commas, e.g. "22.9,11.8,2.45".
		for (CsvDataListRecordPanel p : Jobs.find(applet, CsvDataListRecordPanel.class)) {
			int type = (Integer)field(p, "panelType");
			if (type == CsvDataListRecordPanel.TYPE_TOP_HEADER) {
				for (String[] h : (String[][])field(p, "topHeaderStrs")) {
					s += h[0] + h[1] + ",";
				}
			}
			else {
				s += String.join(type == CsvDataListRecordPanel.TYPE_LEFT_HEADER ? " " : ",",
					(String[])field(p, type == CsvDataListRecordPanel.TYPE_LEFT_HEADER ? "leftHeaderStrs" : "bodyDataStrs"));
			}
			s += "|";
		}
		return s;
	}

	@Test
	public void latestAtTimeRangeAndDateCheck() throws Exception {
		// 1〜100の外のアドレス(101)のユニットは一覧に出ない
		AttrTable units = new AttrTable("UnitList");
		units.setRecordName("UnitRecord");
		for (UnitRecord unit : Maintenance.getUnitList(Jobs.client())) {
			units.record.addElement(unit.getAttrRecord());
		}
		AttrRecord outside = new AttrRecord();
		outside.addElement(new Attr("Address", "101"));
		units.record.addElement(outside);
		OpenDuet.setRequest(Jobs.client(), "Maintenance", new AttrTable[] { units });
		Jobs.entry("remote", "remote1");
		applet = Jobs.open("en/csvdata.html");
		Choice address = Jobs.find(applet, Choice.class).get(0);
		// With the unit at 101 added, the controller sends five units, but only four addresses are
		// expected in the choice.
		Jobs.until(() -> address.getItemCount() == 4);
		assertEquals("1 2 5 12", String.join(" ", address.getItem(0), address.getItem(1), address.getItem(2), address.getItem(3)));

		Jobs.click(button("Latest data"));
		String newest = "2025/05/13 10:00 Inlet temp(C)=25.0 Outlet temp(C)=13.5 Fan step(-)=2";
		Jobs.until(() -> newest.equals(latest()));
		assertEquals(newest, latest());

		type("2025", "05", "12", "10", "30", "10", "30");
		Jobs.click(button("Data at time"));
		String atTime = "2025/05/12 10:30 Inlet temp(C)=24.1 Outlet temp(C)=12.9 Fan step(-)=2";
		Jobs.until(() -> atTime.equals(latest()));
		assertEquals(atTime, latest());

		// 10:00の項目名と単位は09:30と同じなので空で届き, 前のレコードから補われる
		address.select("5");
		type("2025", "05", "12", "09", "00", "10", "00");
		Jobs.click(button("Get data"));
		// Three rows from 09:00 to 10:00 inclusive. The 09:00 row has "---" for Pressure.
		String range = "2025/05/12 09:00|2025/05/12 09:30|2025/05/12 10:00|Inlet temp(C),Outlet temp(C),Pressure(MPa),|"
			+ "22.4,12.0,---|22.9,11.8,2.45|23.3,11.5,2.51|";
		Jobs.until(() -> range.equals(table()));
		assertEquals(range, table());

		// 2月30日: 日時のダイアログが出て, 何も送らない
		type("2025", "02", "30");
		Jobs.click(button("Get data"));
		// Zero means no request was started for the invalid date.
		assertEquals(0, ((CsvDataListSettings)applet).getKickRequest());
		NewAppletDialog dialog = Jobs.find(applet, NewAppletDialog.class).get(0);
		assertTrue(dialog.isVisible());
		assertEquals("Set a correct date and time.", ((String[])field(dialog, "lines"))[0]);
		// The earlier table stays as it was.
		assertEquals(range, table());
	}
}
