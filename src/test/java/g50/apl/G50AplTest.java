package g50.apl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import g50.core.Attr;
import g50.core.AttrRecord;
import g50.core.HttpClient;
import g50.core.OpenDuet;

import org.junit.Test;

/**
 * Tests UserAuth's password and page encoding, SystemData's model rules, and the requests built by
 * the getData methods. The reply helper serves as the HTTP client: it records the request XML in
 * sent and answers with one record, so each test can check both what was sent and how the answer
 * was read.
 */
public class G50AplTest {
	/**
	 * The last request XML, written by every client that reply builds.
	 */
	private String sent;

	/** 送られたXMLを覚え、moduleの応答にRecordを一つ返す(namesがnullなら応答なし) */
	private HttpClient reply(String module, String[] names, String[] values) {
		// HttpClient is implemented by a lambda; it returns null when names is null, so the tests
		// can cover a missing reply.
		return xml -> {
			sent = xml;
			if (names == null) {
				return null;
			}
			AttrRecord record = new AttrRecord();
			for (int i = 0; i < names.length; i++) {
				record.addElement(new Attr(names[i], values[i]));
			}
			return OpenDuet.toXML(OpenDuet.GET_RESPONSE, module, null, new AttrRecord[] { record });
		};
	}

	@Test
	public void passwordAndPageEncodingRoundTripAndRefusals() {
		// changePassword returns an encoded text and a key; calling it twice with the same input
		// gives different keys, and each pair decodes back to the input.
		String[] first = UserAuth.changePassword("abc123");
		String[] second = UserAuth.changePassword("abc123");
		assertNotEquals("abc123", first[0]);
		assertNotEquals(first[1], second[1]);
		assertEquals("abc123", UserAuth.changePasswordReal(first[0], first[1]));
		assertEquals("abc123", UserAuth.changePasswordReal(second[0], second[1]));
		// The empty string survives the round trip, while a null input or a null part gives null.
		String[] empty = UserAuth.changePassword("");
		assertEquals("", UserAuth.changePasswordReal(empty[0], empty[1]));
		assertNull(UserAuth.changePassword(null));
		assertNull(UserAuth.changePasswordReal(null, first[1]));
		assertNull(UserAuth.changePasswordReal(first[0], null));
		// Encoded texts that do not decode with the key give null.
		assertNull(UserAuth.changePasswordReal("abc", first[1]));
		assertNull(UserAuth.changePasswordReal("zz", first[1]));

		String[] page = UserAuth.changePassword("user1.html");
		// changeHtmlReal returns the page name without ".html", whether or not the encoded name
		// had the suffix.
		assertEquals("user1", UserAuth.changeHtmlReal(page[0], page[1]));
		assertEquals("user1", UserAuth.changeHtmlReal(UserAuth.encode("user1", "unit"), "unit"));
		// A wrong key, a name that is only ".html", a path with "..", null or "*" each give null.
		assertNull(UserAuth.changeHtmlReal(UserAuth.encode("user1.html", "unit"), "other"));
		assertNull(UserAuth.changeHtmlReal(UserAuth.encode(".html", "unit"), "unit"));
		assertNull(UserAuth.changeHtmlReal(UserAuth.encode("../x", "unit"), "unit"));
		assertNull(UserAuth.changeHtmlReal(null, "unit"));
		assertNull(UserAuth.changeHtmlReal("*", "unit"));
	}

	@Test
	public void modelRules() {
		// Each family accepts the base model and its suffixed variants.
		assertTrue(SystemData.isEC("PAC-YG50EC") && SystemData.isEC("PAC-YG50ECA"));
		assertTrue(SystemData.isBM("BAC-HD150") && SystemData.isBM("BAC-HD150A"));
		assertTrue(SystemData.isAG("AG-150") && SystemData.isAG("AG-150A-A"));
		assertTrue(SystemData.isEB("EB-50GU") && SystemData.isEB("EB-50GU-A"));
		// A model outside the four families, and a model of another family, match none of the
		// checks.
		assertFalse(SystemData.isEC("AE-200J") || SystemData.isBM("AE-200J") || SystemData.isAG("AE-200J") || SystemData.isEB("AE-200J"));
		assertFalse(SystemData.isAG("EB-50GU") || SystemData.isEB("AG-150A"));
		// The cases show the J variant and the base names counted as Japanese, and the A and E
		// variants not.
		assertTrue(SystemData.isJapanese("AG-150") && SystemData.isJapanese("PAC-YG50EC") && SystemData.isJapanese("AE-200J"));
		assertFalse(SystemData.isJapanese("AG-150A") || SystemData.isJapanese("PAC-YG50ECA") || SystemData.isJapanese("AE-200E")
				|| SystemData.isJapanese("EW-50A"));
		// null is accepted and gives false for every check.
		assertFalse(SystemData.isEC(null) || SystemData.isBM(null) || SystemData.isAG(null) || SystemData.isEB(null)
				|| SystemData.isJapanese(null));
	}

	@Test
	public void getDataSendsNamesAndReadsReply() {
		String[] names = { "Model", "Version", "DateFormat" };
		// The reply lists Version before Model and leaves out DateFormat, so the result is matched
		// by name, with null for a missing name.
		assertArrayEquals(new String[] { "AE-200J", "7.9", null },
				SystemData.getData(reply("SystemData", new String[] { "Version", "Model" }, new String[] { "7.9", "AE-200J" }), names));
		// Each requested name is sent with the value "*", in the order asked.
		assertTrue(sent, sent.contains("<SystemData>\n<Record Model=\"*\" Version=\"*\" DateFormat=\"*\"/>"));
		assertNull(SystemData.getData(reply("SystemData", null, null), names));

		String[] page = UserAuth.changePassword("user1");
		// The result is HtmlFile, HtmlUnit and UserCategory in that order, taken from the reply.
		String[] login = UserAuth.getData(reply("UserAuth", new String[] { "UserCategory", "HtmlFile", "HtmlUnit" },
				new String[] { "RemoteMonitor", page[0], page[1] }), "remote", "0a1b", "k1", "RemoteMonitor");
		assertArrayEquals(new String[] { page[0], page[1], "RemoteMonitor" }, login);
		assertTrue(sent, sent.contains("<UserAuth>\n<Record User=\"remote\" Password=\"0a1b\" Key=\"k1\" UserCategory=\"RemoteMonitor\""
				+ " HtmlFile=\"*\" HtmlUnit=\"*\"/>"));
		// A reply without HtmlUnit gives "" for it, and HtmlFile keeps the empty value it was
		// sent.
		assertArrayEquals(new String[] { "", "", "RemoteMonitor" }, UserAuth.getData(reply("UserAuth",
				new String[] { "UserCategory", "HtmlFile" }, new String[] { "RemoteMonitor", "" }), "remote", "0a1b", "k1", "RemoteMonitor"));
		assertNull(UserAuth.getData(reply("UserAuth", null, null), "remote", "0a1b", "k1", "RemoteMonitor"));
	}
}
