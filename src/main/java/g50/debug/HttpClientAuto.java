/*
 * Stands in for a controller by parsing each request and echoing its tables and records back,
 * answering setRequest with setResponse and any other command with getResponse.
 */
package g50.debug;

import g50.core.AttrRecord;
import g50.core.AttrTable;
import g50.core.HttpClient;
import g50.core.OpenDuet;

/**
 * デバッグ用: コントローラなしで応答するクライアント.
 * 取得要求には要求のテーブルとレコードをそのまま返し、設定要求にはsetResponseを返す.
 */
public class HttpClientAuto implements HttpClient {

	public String sendXML(String xml) {
		OpenDuet.Packet packet = OpenDuet.parse(xml);
		if (packet == null) {
			return null;
		}
		AttrTable[] tables = new AttrTable[packet.tables.size()];
		packet.tables.copyInto(tables);
		AttrRecord[] records = new AttrRecord[packet.records.size()];
		packet.records.copyInto(records);
		// Parsed rows keep their element names, so the echo keeps them too; a getAuthKey query
		// therefore returns "*", the wildcard it sent.
		if (OpenDuet.SET_REQUEST.equals(packet.command)) {
			return OpenDuet.toXML(OpenDuet.SET_RESPONSE, packet.name, tables, records);
		}
		return OpenDuet.toXML(OpenDuet.GET_RESPONSE, packet.name, tables, records);
	}
}
