package g50.apl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import g50.core.HttpClient;
import g50.core.HttpClientNmlP;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Vector;

import org.junit.Test;

import stub.ControllerStub;

/**
 * Runs Alarm and Measure get and set calls against a local controller started on a free port and
 * reached over HTTP. Each set is checked by reading the data back, so the assertions depend on the
 * controller keeping its state between calls and on the order in which they run.
 */
public class DataCallsTest {
	/** レコードごとに名前の値を":"で, レコードを" "でつなぐ */
	private static String values(Vector records, String... names) {
		// Example: two records with AlarmCode 1302/4116 and PriorityLevel 2/2 give "1302:2
		// 4116:2"; trim removes the last space, and an empty vector gives "".
		String s = "";
		for (int i = 0; i < records.size(); i++) {
			for (int j = 0; j < names.length; j++) {
				s += ((BaseRecord)records.elementAt(i)).getValue(names[j]) + (j < names.length - 1 ? ":" : " ");
			}
		}
		return s.trim();
	}

	private static Vector list(Object... records) {
		return new Vector(Arrays.asList(records));
	}

	@Test
	public void getsGiveTheControllersDataAndSetsChangeIt() throws Exception {
		// The controller is stopped in the finally block, so its port is released even when an
		// assertion fails.
		ControllerStub controller = new ControllerStub(0);
		try {
			HttpClient c = new HttpClientNmlP("http", "127.0.0.1", controller.getPort(), "/en");
			// Reads the mail log, clears it with a set, and then expects the read to return no
			// records.
			assertEquals("4116:NG", values(Alarm.getMailLogList(c), "AlarmCode", "SendStatus"));
			assertEquals("setResponse", Alarm.setMailLogList(c));
			assertEquals("", values(Alarm.getMailLogList(c), "AlarmCode"));

			assertEquals("1302:2 4116:2 6602:1", values(Alarm.getAlarmCodeList(c), "AlarmCode", "PriorityLevel"));
			// The set replaces the whole list; the three earlier codes are gone afterwards.
			assertEquals("setResponse", Alarm.setAlarmCodeList(c, list(new AlarmCodeRecord("7000", "3"))));
			assertEquals("7000:3", values(Alarm.getAlarmCodeList(c), "AlarmCode", "PriorityLevel"));

			assertEquals("2:maint@example.com", values(Alarm.getAlarmRouteList(c), "PriorityLevel", "SendAddress"));
			assertEquals("setResponse", Alarm.setAlarmRouteList(c, list(new AlarmRouteRecord("3", "a@example.com"))));
			assertEquals("3:a@example.com", values(Alarm.getAlarmRouteList(c), "PriorityLevel", "SendAddress"));

			assertEquals("Controller alarm", Measure.getMailTitleList(c)[0].getValue("Title"));
			assertEquals("setResponse", Measure.setMailTitleList(c, new MailTitleRecord[] { new MailTitleRecord("0", "New title") }));
			assertEquals("New title", Measure.getMailTitleList(c)[0].getValue("Title"));

			assertEquals("maint@example.com", values(Measure.getMailRouteList(c)[0], "SendAddress"));
			assertEquals("setResponse", Measure.setMailRouteList(c, new Vector[] { list(new MailRouteRecord("b@example.com")) }));
			assertEquals("b@example.com", values(Measure.getMailRouteList(c)[0], "SendAddress"));

			// A fixed day passed to the meter and outdoor trend calls.
			Calendar day = Calendar.getInstance();
			day.set(2025, Calendar.MAY, 12);
			// Each trend record carries a Day and a comma-separated Data string.
			assertEquals("12:22.5,22.8,23.1 13:23.0,23.4,23.2", values(Measure.getTrendList(c, 0, 3, 1), "Day", "Data"));
			assertEquals("1.2 1.5", values(Measure.getMeterTrendList(c, 0, 3, 1, day), "PowerData"));
			assertEquals("12 13", values(Measure.getMeterTrendIndexList(c, 0, 3, 1), "Day"));
			assertEquals("3.2:3.4", values(Measure.getOcTrendList(c, 0, 51, day), "PowerData", "COPData"));
			assertEquals("2025:5:12", values(Measure.getOcTrendIndexList(c, 0, 51), "Year", "Month", "Day"));

			// The field arrays are indexed by address up to OC_ADDRESS_MAX; only addresses 3 and
			// 51 are filled, and the result uses the same indexes.
			String[][] fields = new String[Measure.OC_ADDRESS_MAX + 1][];
			fields[3] = new String[] { Measure.SENSOR_VALUE_1, Measure.UNIT_1 };
			fields[51] = new String[] { Measure.POWER };
			String[][] data = Measure.getAddressData(c, 0, fields);
			assertArrayEquals(new String[] { "22.5", "KWH" }, data[3]);
			assertArrayEquals(new String[] { "3200" }, data[51]);
			// Only address 3 gets new values; reading it back shows the written value and the unit
			// as "M3".
			String[][] values = new String[fields.length][];
			values[3] = new String[] { "30.5", Measure.UNIT_M3 };
			assertEquals("setResponse", Measure.setAddressData(c, 0, fields, values));
			assertArrayEquals(new String[] { "30.5", "M3" }, Measure.getAddressData(c, 0, fields)[3]);
		}
		finally {
			controller.stop();
		}
	}
}
