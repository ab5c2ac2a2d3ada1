package g50.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Checks the XML that OpenDuet writes for getRequest and setRequest and how each reads the reply.
 * The reply helper returns a fixed answer and keeps the request in sent, and packet wraps a body
 * in the header and Command element that the replies use.
 */
public class OpenDuetTest {
	private String sent;

	private HttpClient reply(final String xml) {
		return new HttpClient() {
			public String sendXML(String request) {
				sent = request;
				return xml;
			}
		};
	}

	private static String packet(String command, String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Packet><Command>" + command + "</Command>" + body + "</Packet>";
	}

	@Test
	public void tableRequestIsWrittenAndReplyFiltered() {
		// A table whose list attributes carry XML special characters, to check the escaping.
		AttrTable table = new AttrTable("AlarmList");
		table.setRecordName("AlarmRecord");
		table.listAttr.addElement(new Attr("PriorityLevel", "2"));
		table.listAttr.addElement(new Attr("Note", "a<b&\"c\""));
		// The null first entry of the table array is skipped, so only one AlarmList is written.
		AttrTable[] res = OpenDuet.getRequest(reply(packet("getResponse",
				"<Alarm><AlarmList PriorityLevel=\"2\"><AlarmRecord Index=\"1\" Address=\"5\"/><Other X=\"1\"/>"
				+ "<AlarmRecord Index=\"2\" Address=\"a&amp;b\"/></AlarmList><MailLogList/></Alarm>")),
				"Alarm", "AlarmList", "AlarmRecord", new AttrTable[] {null, table});

		// The list attributes are written on the list element with <, & and " escaped, and the
		// element has no record children.
		assertTrue(sent, sent.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Packet>\n<Command>getRequest</Command>\n<Alarm>\n"
				+ "<AlarmList PriorityLevel=\"2\" Note=\"a&lt;b&amp;&quot;c&quot;\">\n</AlarmList>\n</Alarm>"));
		// Only AlarmRecord children of AlarmList are kept; the Other element and the MailLogList
		// are left out.
		assertEquals(1, res.length);
		assertEquals("PriorityLevel", res[0].listAttr.getAttrName(0));
		assertEquals(2, res[0].record.size());
		AttrRecord second = (AttrRecord)res[0].record.elementAt(1);
		assertEquals("Address", second.getAttrName(1));
		// The entity &amp; in the reply comes back as a plain "&".
		assertEquals("a&b", second.getAttrValue(1));
	}

	@Test
	public void recordRequestIsWrittenAndReplyParsed() {
		AttrRecord record = new AttrRecord();
		record.addElement(new Attr("Address", "1"));
		record.addElement(new Attr("SensorValue1", "*"));
		// The null records are skipped, so the request holds one Record and the result one record.
		AttrRecord[] res = OpenDuet.getRequest(reply(packet("getResponse",
				"<Measure><Record Address=\"1\" SensorValue1=\"25.0\"/></Measure>")),
				"Measure", new AttrRecord[] {null, record, null});

		assertTrue(sent, sent.contains("<Measure>\n<Record Address=\"1\" SensorValue1=\"*\"/>\n</Measure>"));
		assertEquals(1, res.length);
		assertEquals("25.0", res[0].getAttrValue(1));
	}

	@Test
	public void failedRepliesGiveNullAndSetGivesCommand() {
		AttrRecord[] none = new AttrRecord[0];
		// No reply, an error command, a cut-off packet and text that is not XML each make
		// getRequest return null.
		assertNull(OpenDuet.getRequest(reply(null), "Measure", none));
		assertNull(OpenDuet.getRequest(reply(packet("getErrorResponse", "<Measure/>")), "Measure", none));
		assertNull(OpenDuet.getRequest(reply("<Packet><Command>getResponse"), "Measure", none));
		assertNull(OpenDuet.getRequest(reply("not xml"), "Alarm", "AlarmList", "AlarmRecord", new AttrTable[0]));
		// setRequest returns null without a reply, and otherwise returns the reply's command,
		// including the error command.
		assertNull(OpenDuet.setRequest(reply(null), "Alarm", new AttrTable[0]));
		assertEquals("setErrorResponse", OpenDuet.setRequest(reply(packet("setErrorResponse", "<Alarm/>")), "Alarm", new AttrTable[0]));
		assertEquals("setResponse", OpenDuet.setRequest(reply(packet("setResponse", "<Maintenance/>")), "Maintenance", none));
		assertTrue(sent, sent.contains("<Command>setRequest</Command>"));
	}
}
