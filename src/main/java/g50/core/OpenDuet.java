/*
 * Builds and parses the XML packets exchanged with the controller and ties them to an HttpClient.
 * toXML writes a request, send passes it to the client, and parse turns the reply into a Packet;
 * the getRequest and setRequest overloads then pick out tables, records or the command. A packet
 * holds a Command element followed by one element named after the module, which contains tables
 * (list elements with row elements) and flat Record elements. Parsed rows remember their element
 * name in a private subclass, so they are written back under the same name.
 */
package g50.core;

import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 要求と応答のXML(Packet)を組み立て、解析し、HttpClientで送受信する
 */
public class OpenDuet {
	public static final String GET_REQUEST        = "getRequest";
	public static final String SET_REQUEST        = "setRequest";
	public static final String GET_RESPONSE       = "getResponse";
	public static final String SET_RESPONSE       = "setResponse";
	public static final String GET_ERROR_RESPONSE = "getErrorResponse";
	public static final String SET_ERROR_RESPONSE = "setErrorResponse";
	/** レコード形式の要素名 */
	public static final String RECORD             = "Record";

	/**
	 * 解析したPacket: コマンド、モジュール名、テーブル(AttrTable)とレコード(AttrRecord)
	 */
	public static class Packet {
		/**
		 * command holds the trimmed Command text and name the module element; tables holds
		 * AttrTables and records holds AttrRecords, both in document order.
		 */
		public String command;
		public String name;
		public Vector tables = new Vector();
		public Vector records = new Vector();
	}

	/**
	 * テーブル形式の取得要求
	 * @return 応答のうちlistNameのテーブル(recordNameのレコードだけ). 失敗時はnull.
	 */
	public static AttrTable[] getRequest(HttpClient client, String name, String listName, String recordName, AttrTable[] tables) {
		Packet packet = send(client, toXML(GET_REQUEST, name, tables, null));
		// Any other command, getErrorResponse included, counts as failure.
		if (packet == null || !GET_RESPONSE.equals(packet.command)) {
			return null;
		}
		Vector list = new Vector();
		for (int i = 0; i < packet.tables.size(); i++) {
			AttrTable table = (AttrTable)packet.tables.elementAt(i);
			// Only tables named listName are kept; when none match the result is an empty array,
			// not null.
			if (!table.getListName().equals(listName)) {
				continue;
			}
			AttrTable ret = new AttrTable(listName);
			ret.setRecordName(recordName);
			// The attribute list is shared with the parsed table rather than rebuilt.
			ret.listAttr = table.listAttr;
			for (int j = 0; j < table.record.size(); j++) {
				AttrRecord record = (AttrRecord)table.record.elementAt(j);
				// Only rows whose remembered element name equals recordName are kept; rows with no
				// remembered name are dropped.
				if (recordName.equals(getRecordName(record))) {
					ret.record.addElement(record);
				}
			}
			list.addElement(ret);
		}
		AttrTable[] ret = new AttrTable[list.size()];
		list.copyInto(ret);
		return ret;
	}

	/**
	 * レコード形式の取得要求
	 * @return 応答のRecord. 失敗時はnull.
	 */
	public static AttrRecord[] getRequest(HttpClient client, String name, AttrRecord[] records) {
		Packet packet = send(client, toXML(GET_REQUEST, name, null, records));
		if (packet == null || !GET_RESPONSE.equals(packet.command)) {
			return null;
		}
		// Every Record element in reply order; the array may be empty.
		AttrRecord[] ret = new AttrRecord[packet.records.size()];
		packet.records.copyInto(ret);
		return ret;
	}

	/**
	 * テーブル形式の設定要求
	 * @return 応答のコマンド. 失敗時はnull.
	 */
	public static String setRequest(HttpClient client, String name, AttrTable[] tables) {
		Packet packet = send(client, toXML(SET_REQUEST, name, tables, null));
		// Returns whatever command came back, setErrorResponse included; callers compare it
		// themselves.
		return packet == null ? null : packet.command;
	}

	/**
	 * レコード形式の設定要求
	 * @return 応答のコマンド. 失敗時はnull.
	 */
	public static String setRequest(HttpClient client, String name, AttrRecord[] records) {
		Packet packet = send(client, toXML(SET_REQUEST, name, null, records));
		return packet == null ? null : packet.command;
	}

	private static Packet send(HttpClient client, String xml) {
		// A null body from the client becomes a null packet through parse.
		return parse(client.sendXML(xml));
	}

	/**
	 * レコードの要素名(AttrTable.recordに入れる時にRecordNameとして覚える)
	 */
	private static String getRecordName(AttrRecord record) {
		// A plain AttrRecord gives null, so toXML falls back to the table's record name.
		return record instanceof NamedRecord ? ((NamedRecord)record).recordName : null;
	}

	/**
	 * Type of every parsed row and list attribute, so a row's element name survives a round trip.
	 */
	private static class NamedRecord extends AttrRecord {
		private static final long serialVersionUID = 1;
		String recordName;
	}

	/**
	 * Packetを書く. nullの要素は飛ばす.
	 */
	public static String toXML(String command, String name, AttrTable[] tables, AttrRecord[] records) {
		StringBuffer xml = new StringBuffer();
		// The command and all element names are written as given; only attribute values are
		// escaped.
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Packet>\n");
		xml.append("<Command>").append(command).append("</Command>\n");
		xml.append("<").append(name).append(">\n");
		for (int i = 0; tables != null && i < tables.length; i++) {
			AttrTable table = tables[i];
			if (table == null) {
				continue;
			}
			xml.append("<").append(table.getListName());
			appendAttr(xml, table.listAttr);
			xml.append(">\n");
			for (int j = 0; j < table.record.size(); j++) {
				AttrRecord record = (AttrRecord)table.record.elementAt(j);
				String recordName = getRecordName(record);
				// A row's remembered element name wins over the table's record name.
				xml.append("<").append(recordName != null ? recordName : table.getRecordName());
				appendAttr(xml, record);
				xml.append("/>\n");
			}
			xml.append("</").append(table.getListName()).append(">\n");
		}
		for (int i = 0; records != null && i < records.length; i++) {
			if (records[i] == null) {
				continue;
			}
			xml.append("<").append(RECORD);
			appendAttr(xml, records[i]);
			xml.append("/>\n");
		}
		xml.append("</").append(name).append(">\n</Packet>\n");
		return xml.toString();
	}

	private static void appendAttr(StringBuffer xml, AttrRecord record) {
		for (int i = 0; i < record.size(); i++) {
			// A null value is written as an empty attribute. Markup characters and quotes become
			// entities, and characters below space become numeric references, so a newline is
			// written as "&#10;" and survives parsing.
			xml.append(' ').append(record.getAttrName(i)).append("=\"");
			String val = record.getAttrValue(i);
			for (int k = 0; val != null && k < val.length(); k++) {
				char c = val.charAt(k);
				switch (c) {
				case '&': xml.append("&amp;"); break;
				case '<': xml.append("&lt;"); break;
				case '>': xml.append("&gt;"); break;
				case '"': xml.append("&quot;"); break;
				default:
					if (c < ' ') {
						xml.append("&#").append((int)c).append(';');
					}
					else {
						xml.append(c);
					}
				}
			}
			xml.append('"');
		}
	}

	/**
	 * Packetを読む
	 * @return 読めない時はnull.
	 */
	public static Packet parse(String xml) {
		if (xml == null) {
			return null;
		}
		final Packet packet = new Packet();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), new DefaultHandler() {
				private int depth;
				private AttrTable table;
				private StringBuffer text;

				public void startElement(String uri, String local, String qName, Attributes attrs) {
					// Depth 1 is Packet; depth 2 is Command or the module element; depth 3 is a
					// table or a Record; depth 4 is a table row.
					depth++;
					if (depth == 2 && qName.equals("Command")) {
						// Text is collected only between the start and the end of Command.
						text = new StringBuffer();
					}
					else if (depth == 2) {
						packet.name = qName;
					}
					else if (depth == 3 && qName.equals(RECORD)) {
						packet.records.addElement(toRecord(qName, attrs));
					}
					else if (depth == 3) {
						// The table stays current until its end tag, so depth-4 rows attach to it;
						// rows under a Record find table null and are ignored.
						table = new AttrTable(qName);
						table.listAttr = toRecord(null, attrs);
						packet.tables.addElement(table);
					}
					else if (depth == 4 && table != null) {
						// The first row's element name becomes the table's record name.
						if (table.getRecordName() == null) {
							table.setRecordName(qName);
						}
						table.record.addElement(toRecord(qName, attrs));
					}
				}

				public void endElement(String uri, String local, String qName) {
					// Only Command sets text, so this closes it; an end tag at depth 3 clears the
					// current table.
					if (depth == 2 && text != null) {
						packet.command = text.toString().trim();
						text = null;
					}
					else if (depth == 3) {
						table = null;
					}
					depth--;
				}

				public void characters(char[] ch, int start, int length) {
					if (text != null) {
						text.append(ch, start, length);
					}
				}
			});
		}
		catch (Exception e) {
			return null;
		}
		// A packet without a Command element gives null, as malformed XML does.
		return packet.command == null ? null : packet;
	}

	private static AttrRecord toRecord(String recordName, Attributes attrs) {
		// List attributes also come through here, with a null name.
		NamedRecord record = new NamedRecord();
		record.recordName = recordName;
		for (int i = 0; i < attrs.getLength(); i++) {
			record.addElement(new Attr(attrs.getQName(i), attrs.getValue(i)));
		}
		return record;
	}
}
