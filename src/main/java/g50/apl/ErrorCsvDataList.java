/*
 * Fetches the device error history from the Maintenance object. getErrorCsvDataList turns each
 * non-empty argument into a filter attribute of one ErrorCsvDataList table through
 * addListAttrIfSet. It sends the table with the inherited getRequest and wraps each record of the
 * first response table in an ErrorCsvDataRecord. Null stands for a missing argument, no response,
 * or a caught exception.
 */
package g50.apl;

import g50.core.Attr;
import g50.core.AttrRecord;
import g50.core.AttrTable;
import g50.core.HttpClient;
import g50.core.OpenDuet;

/**
 * 機器異常履歴のリスト<br>
 */
public class ErrorCsvDataList extends OpenDuet implements G50Table {

	/** 装置 */
	private static final String MAINTENANCE_NAME = "Maintenance";
	/** 機器異常履歴リスト */
	private static final String ERROR_CSV_DATA_LIST = "ErrorCsvDataList";
	/** ノードアドレス */
	private static final String ADDRESS          = "Address";
	/** アラーム発生年 */
	private static final String YEAR             = "Year";
	/** アラーム発生月 */
	private static final String MONTH            = "Month";
	/** アラーム発生日 */
	private static final String DAY              = "Day";
	/** アラーム発生時 */
	private static final String HOUR             = "Hour";
	/** アラーム発生分 */
	private static final String MINUTE           = "Minute";
	/** アラーム発生秒 */
	private static final String SECOND           = "Second";
	/** アラームコード */
	private static final String ALARM_CODE       = "AlarmCode";

	// POST用属性値設定(空文字は設定しない)
	private static void addListAttrIfSet(AttrTable table, String key, String param)
	{
		// An empty param means "no filter on this field" and adds nothing. For example, addr "1"
		// with every other argument empty yields a request carrying only Address="1".
		if(!"".equals(param))
			table.listAttr.addElement(new Attr(key, param));
	}
	// 履歴リストの取得
	public static ErrorCsvDataRecord[] getErrorCsvDataList(
		HttpClient client, String addr, String year, String month,
		String day, String hour, String minute, String second, String errCode)
	{
		// All eight arguments must be non-null, because addListAttrIfSet filters out only empty
		// strings; pass "" to leave a field unfiltered.
		if(addr   == null || year  == null  || month  == null  || day    == null ||
		   hour   == null || minute == null || second == null  || errCode == null  ) {
			return null;
		}

		try {
			//＜リクエスト 送信パラメータ検索＞
			AttrTable tables[] = new AttrTable[1];
			AttrTable table = new AttrTable(ERROR_CSV_DATA_LIST);
			addListAttrIfSet(table, ADDRESS,    addr);
			addListAttrIfSet(table, YEAR,       year);
			addListAttrIfSet(table, MONTH,      month);
			addListAttrIfSet(table, DAY,        day);
			addListAttrIfSet(table, HOUR,       hour);
			addListAttrIfSet(table, MINUTE,     minute);
			addListAttrIfSet(table, SECOND,     second);
			addListAttrIfSet(table, ALARM_CODE, errCode);
			table.setRecordName(ErrorCsvDataRecord.ERROR_CSV_DATA_RECORD);
			tables[0] = table;
			//＜応答 受信機器異常履歴リストテーブル　記録レコード取得＞
			AttrTable response[] = getRequest(client, MAINTENANCE_NAME, ERROR_CSV_DATA_LIST, ErrorCsvDataRecord.ERROR_CSV_DATA_RECORD, tables);
			if( response == null ) return null;
			// An empty response array also yields null, and only response[0] is read; later tables
			// are ignored.
			if(response.length < 1) return null;

			table = response[0];
			//リストをErrorCsvDataRecord[]で返す.
			ErrorCsvDataRecord[] list = new ErrorCsvDataRecord[table.record.size()];
			//リストにErrorCsvDataRecordを追加する.
			for(int j = 0; j < table.record.size(); j++) {
				AttrRecord record = (AttrRecord)table.record.elementAt(j);
				ErrorCsvDataRecord errorRecord = new ErrorCsvDataRecord(record);
				list[j] = errorRecord;
			}
			return list;
		}
		catch (RuntimeException e) {
			// The stack trace goes to standard error, and the method falls through to return null.
			e.printStackTrace();
		}
		return null;
	}
}
