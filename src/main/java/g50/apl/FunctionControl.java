/*
 * Reads the controller's function list and registers a license number through the FunctionControl
 * module. getList sends a FunctionList table query, optionally narrowed by an ID list attribute,
 * and wraps each FunctionRecord row of the first returned table; getFunctionList and
 * getFunctionRecord build on it. The key fetch and registration go through SystemData.getRecord
 * instead, as a flat Record request.
 */
package g50.apl;

import g50.core.Attr;
import g50.core.AttrRecord;
import g50.core.AttrTable;
import g50.core.HttpClient;
import g50.core.OpenDuet;

import java.util.Hashtable;

/**
 * 機能(オプション)の一覧とライセンス登録
 */
public class FunctionControl extends OpenDuet implements G50Table {
	/** "FunctionControl" */
	public static final String FUNCTION_CONTROL_NAME = "FunctionControl";
	/** "FunctionList" */
	public static final String FUNCTION_LIST = "FunctionList";

	/**
	 * @return 機能レコード(キーは10進のID). 失敗時はnull.
	 */
	public static Hashtable getFunctionList(HttpClient client) {
		// A null ID sends no filter, so every function is requested.
		FunctionRecord[] records = getList(client, null);
		if (records == null) {
			return null;
		}
		Hashtable list = new Hashtable();
		// Records without an ID are skipped; with a repeated ID the later record replaces the
		// earlier one.
		for (int i = 0; i < records.length; i++) {
			if (records[i].getValue(0) != null) {
				list.put(records[i].getValue(0), records[i]);
			}
		}
		return list;
	}

	/**
	 * @return IDの機能レコード. ない時と失敗時はnull.
	 */
	public static FunctionRecord getFunctionRecord(HttpClient client, int id) {
		FunctionRecord[] records = getList(client, Integer.toString(id));
		// Even with the filter, only a record whose ID equals the plain decimal string is
		// returned, so ID 5 matches "5" but not "05".
		for (int i = 0; records != null && i < records.length; i++) {
			if (Integer.toString(id).equals(records[i].getValue(0))) {
				return records[i];
			}
		}
		return null;
	}

	private static FunctionRecord[] getList(HttpClient client, String id) {
		try {
			AttrTable table = new AttrTable(FUNCTION_LIST);
			table.setRecordName(FunctionRecord.FUNCTION_RECORD);
			if (id != null) {
				table.listAttr.addElement(new Attr("ID", id));
			}
			AttrTable[] response = OpenDuet.getRequest(client, FUNCTION_CONTROL_NAME, FUNCTION_LIST, FunctionRecord.FUNCTION_RECORD,
					new AttrTable[] { table });
			// An empty array from getRequest means no FunctionList table came back, and it is
			// treated as failure.
			if (response == null || response.length < 1) {
				return null;
			}
			// Only the first matching table is used; a table without rows gives an empty array,
			// not null.
			FunctionRecord[] records = new FunctionRecord[response[0].record.size()];
			for (int i = 0; i < records.length; i++) {
				records[i] = new FunctionRecord((AttrRecord)response[0].record.elementAt(i));
			}
			return records;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * @return コントローラが発行した一度限りの鍵. 失敗時はnull.
	 */
	public static String getFunctionKey(HttpClient client) {
		String[] values = SystemData.getRecord(client, FUNCTION_CONTROL_NAME, new String[] { "FunctionKey" }, new String[1]);
		return values == null ? null : values[0];
	}

	/**
	 * @return IDと鍵からコントローラが確かめる値(id + ":" + 鍵のSHA-256の16進). nullはnull.
	 */
	public static String changeFunctionID(Integer id, String key) {
		// The whole string is hashed: ID 3 with key "k" yields the SHA-256 hex of "3:k".
		return id == null || key == null ? null : UserAuth.sha(id + ":" + key);
	}

	/**
	 * ライセンス番号を登録する
	 * @return {Return, ErrCode}. 失敗時はnull.
	 */
	public static String[] setData(HttpClient client, Integer id, String functionKey, String status, String keyCode) {
		if (id == null) {
			return null;
		}
		// Null arguments and the two result fields are sent as "*"; Return and ErrCode come back
		// at positions 4 and 5.
		String[] values = SystemData.getRecord(client, FUNCTION_CONTROL_NAME,
				new String[] { "ID", "FunctionKey", "Status", "KeyCode", "Return", "ErrCode" },
				new String[] { id.toString(), functionKey, status, keyCode, null, null });
		return values == null ? null : new String[] { values[4], values[5] };
	}
}
