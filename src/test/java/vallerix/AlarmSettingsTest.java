package vallerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import g50.apl.Alarm;
import g50.apl.ErrorCsvDataRecord;
import g50.core.Attr;
import g50.core.AttrRecord;
import g50.core.OpenDuet;
import g50.parts.AutoManualSwitch;
import g50.parts.FineLabel;
import g50.parts.NewAppletDialog;
import g50.parts.NewPushPanel;
import g50.parts.SimpleButton;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** The alarm log (en/alarm.html, PriorityLevel 2), in the host stand-in. */
public class AlarmSettingsTest extends Jobs {
	@Before
	public void enter() throws Exception {
		Jobs.entry("remote", "remote1");
	}

	/** The texts of the FineLabels in c. */
	private static String text(Container c) {
		String s = "";
		for (FineLabel l : Jobs.find(c, FineLabel.class)) {
			s += l.getText() + " ";
		}
		return s;
	}

	private static <T extends Component> Vector<T> shown(Container c, Class<T> type) {
		Vector<T> found = Jobs.find(c, type);
		found.removeIf(x -> !x.isVisible());
		return found;
	}

	/** Shown rows, once the applet's request has ended (a click while one runs is dropped). */
	private static Vector<AlarmRecordPanel> rows(Applet a, int count) throws InterruptedException {
		Jobs.until(() -> shown(a, AlarmRecordPanel.class).size() == count && ((Settings)a).getKickRequest() == 0);
		return shown(a, AlarmRecordPanel.class);
	}

	@Test
	public void listDisplayAutoAndClear() throws Exception {
		Applet applet = Jobs.open("en/alarm.html");
		Vector<AlarmRecordPanel> rows = rows(applet, 3);
		// newest index (3) first
		assertTrue(text(rows.get(0)), text(rows.get(0)).contains("2025/05/13 17:45:59 002 (002) 2502"));
		assertTrue(text(rows.get(1)), text(rows.get(1)).contains("2025/05/12 09:12:07 005 (051) 4116"));
		assertTrue(text(rows.get(2)), text(rows.get(2)).contains("1302 2025/05/10 14:30:00"));

		Jobs.click(Jobs.find(applet, AutoManualSwitch.class).get(0));
		assertTrue(((AlarmSettings)applet).getAutoUpdate());

		// Display of index 2: a header and its two records (dates and data), then Close
		Jobs.click(Jobs.find(rows.get(1), SimpleButton.class).get(0));
		ErrorCsvDataListDialog csv = Jobs.find(applet, ErrorCsvDataListDialog.class).get(0);
		Jobs.until(() -> csv.isVisible());
		assertEquals(5, Jobs.find(csv, CsvDataListRecordPanel.class).size());
		rows(applet, 3);
		Jobs.click(Jobs.find(csv, SimpleButton.class).get(0));
		assertFalse(csv.isVisible());

		// Clear log: No keeps the log, Yes clears it
		NewAppletDialog dialog = Jobs.find(applet, NewAppletDialog.class).get(0);
		Jobs.click(shown(applet, NewPushPanel.class).get(1));
		Jobs.click(Jobs.find(dialog, SimpleButton.class).get(1));
		assertEquals(3, rows(applet, 3).size());
		assertEquals(3, Alarm.getAlarmList(Jobs.client(), 0, 2).size());
		Jobs.click(shown(applet, NewPushPanel.class).get(1));
		assertTrue(dialog.isVisible());
		Jobs.click(Jobs.find(dialog, SimpleButton.class).get(0));
		assertEquals(0, rows(applet, 0).size());
		assertEquals(0, Alarm.getAlarmList(Jobs.client(), 0, 2).size());
		assertEquals(2, Alarm.getAlarmList(Jobs.client(), 0, 0).size());
	}

	/**
	 * PriorityLevel 0: no page of the project has it, so the host opens a page of the test's own
	 * whose code base is the controller's en/ folder. No Display column; Update reloads.
	 */
	@Test
	public void levelZeroHasNoDisplayAndUpdates() throws Exception {
		File page = File.createTempFile("alarm0", ".html");
		page.deleteOnExit();
		Files.write(page.toPath(), ("<applet code=\"vallerix.AlarmSettings.class\" codebase=\"" + Jobs.url("en/")
			+ "\" width=\"800\" height=\"420\"><param name=\"PriorityLevel\" value=\"0\"></applet>").getBytes("UTF-8"));
		Jobs.host.open(page.toURI().toURL());
		Applet applet = Jobs.host.getApplets()[0];
		AlarmRecordPanel row = rows(applet, 2).get(0);
		assertTrue(text(row).contains("6831"));
		assertEquals(0, Jobs.find(row, SimpleButton.class).size());
		assertEquals(0, Jobs.find(applet, ErrorCsvDataListDialog.class).size());

		Alarm.setAlarmList(Jobs.client(), 0, 0);
		Jobs.click(shown(applet, NewPushPanel.class).get(0));
		assertEquals(0, rows(applet, 0).size());
	}

	/** A data-before-error record of one value at that address and date. */
	private static ErrorCsvDataRecord record(String address, String date) {
		AttrRecord r = new AttrRecord();
		r.addElement(new Attr(ErrorCsvDataRecord.DATE, date));
		r.addElement(new Attr(ErrorCsvDataRecord.ADDRESS, address));
		r.addElement(new Attr(ErrorCsvDataRecord.NAME_CSV, "Pressure"));
		r.addElement(new Attr(ErrorCsvDataRecord.UNIT_CSV, "MPa"));
		r.addElement(new Attr(ErrorCsvDataRecord.DATA_CSV, "2.95"));
		return new ErrorCsvDataRecord(r);
	}

	/**
	 * Data before error: dates without a time or zero padding are shown in date order; a first
	 * record of an address outside 1 to 100 leaves the panel empty.
	 */
	@Test
	public void dataBeforeErrorOfUnusualRecords() {
		ResourceBundle text = ResourceBundle.getBundle("vallerix.resource.AlarmLog", Locale.US);
		ErrorCsvDataRecordPanel panel = new ErrorCsvDataRecordPanel(text, 720, 340,
			new ErrorCsvDataRecord[] { record("1", "2005/3/10"), record("1", "2005/3/2") });
		Vector<CsvDataListRecordPanel> rows = Jobs.find(panel, CsvDataListRecordPanel.class);
		assertEquals("2005/3/2 ", String.join(" ", (String[])Jobs.field(rows.get(0), "leftHeaderStrs")));
		assertEquals("2005/3/10 ", String.join(" ", (String[])Jobs.field(rows.get(1), "leftHeaderStrs")));

		panel = new ErrorCsvDataRecordPanel(text, 720, 340, new ErrorCsvDataRecord[] { record("101", "2005/3/2 10:00") });
		assertEquals(0, Jobs.find(panel, CsvDataListRecordPanel.class).size());
	}

	/** EC and BM models: the alarm log and the user settings show the "disabled" text. */
	@Test
	public void ecModelIsDisabled() throws Exception {
		AttrRecord model = new AttrRecord();
		model.addElement(new Attr("Model", "PAC-YG50EC"));
		OpenDuet.setRequest(Jobs.client(), "SystemData", new AttrRecord[] { model });
		Jobs.entry("remote", "remote1");
		String disabled = "This function is not available on this model.";
		assertEquals(disabled + " ", text(Jobs.open("en/alarm.html")));
		assertEquals(disabled + " ", text(Jobs.open("en/user.html")));
	}
}
