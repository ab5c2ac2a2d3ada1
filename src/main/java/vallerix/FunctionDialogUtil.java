package vallerix;

import g50.apl.FunctionRecord;
import g50.parts.NewAppletDialog;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/**
 * 機能別設定クラス。<br>
 */
public class FunctionDialogUtil {

	/**
	 * ダイアログ表示メッセージ。
	 */
	private String Msg_OK;
	private String Msg_TRIAL;
	private String Msg_TRIAL_Plural;
	private String Msg_TRIAL_Singular;
	private String Msg_RESERVED_Plural;
	private String Msg_RESERVED_Singular;
	private String Msg_DISABLE;

	/**
	 * コンストラクタ。
	 */
	public FunctionDialogUtil(Locale locale) {
		// All seven messages are loaded once here and passed to the static restrictDialog on every
		// call.
		ResourceBundle resource = ResourceBundle.getBundle(
				"vallerix.resource.FunctionDialog", locale);
		Msg_OK = resource.getString("Resource_OK");
		Msg_TRIAL = resource.getString("Resource_TRIAL_Forever");
		Msg_TRIAL_Plural = resource.getString("Resource_TRIAL_2");
		Msg_TRIAL_Singular = resource.getString("Resource_TRIAL_1");
		Msg_RESERVED_Plural = resource.getString("Resource_RESERVED_2");
		Msg_RESERVED_Singular = resource.getString("Resource_RESERVED_1");
		Msg_DISABLE = resource.getString("Resource_DISABLE");
	}
	
	/**
	 * 機能レコードリスト。
	 */
	private Hashtable FunctionList = new Hashtable();

	/**
	 * 機能レコードリストに、機能レコードクラスを1件追加する。<br>
	 * 既にIDが同一のレコードが存在した場合は、上書きする。<br>
	 * 
	 * @param record 機能レコードクラス
	 */
	public void setFunctionRecord(FunctionRecord record) {
		if (record == null) {
			return;
		}
		try {
			// Records are keyed by field 0, the ID. A failing getValue means the record is
			// silently not added.
			FunctionList.put(record.getValue(0), record);
		} catch (RuntimeException ex) {
		}
	}

	/**
	 * 機能レコードクラスのハッシュテーブルを設定する。<br>
	 * 既にIDが同一のレコードが混在した場合は、後から追加したもので上書きする。<br>
	 * 
	 * @param functionTable 機能レコードクラスのハッシュテーブル（キーはID）
	 * @see FunctionRecord
	 */
	public void setFunctionList(Hashtable functionTable) {
		if (functionTable == null) {
			return;
		}
		for (Enumeration keys = functionTable.keys(); keys.hasMoreElements();) {
			try {
				String key = (String) keys.nextElement();
				FunctionRecord record = (FunctionRecord) functionTable.get(key);
				if (record != null) {
					// The table's key is used as the ID, not the record's own field 0. A
					// non-String key fails the cast and that entry is skipped.
					FunctionList.put(key, record);
				}
			} catch (RuntimeException ex) {
			}
		}
	}

	/**
	 * 機能レコードリストから該当ID番目のレコードを取り出し、機能の使用可否を判断する。<br>
	 * 使用許可ならtrue、使用しない（ONとならない）あるいは、取り出しに失敗した場合はfalseを返す。<br>
	 * 
	 * @param addr ID番目の機能
	 * @return true:使用可、false:使用不可。
	 * @see FunctionDialogUtil#isAvailable(FunctionRecord)
	 */
	public boolean isAvailable(int addr) {
		// The lookup key is the decimal form of addr, so IDs must be stored as e.g. "12", not
		// "012". A missing ID gives null, which ends up as false.
		return isAvailable((FunctionRecord) FunctionList.get(Integer
				.toString(addr)));
	}

	/**
	 * 機能レコードクラスを解析して機能の使用可否を判断する。<br>
	 * 使用許可ならtrue、使用しない（ONとならない）あるいは、取り出しに失敗した場合はfalseを返す。<br>
	 * 
	 * @param record 機能判断対象の機能レコード
	 * @return true:使用可、false:使用不可。
	 * @see FunctionDialogUtil#isAvailable(int)
	 */
	public static boolean isAvailable(FunctionRecord record) {
		try {
			String flag = record.getValue(1);
			// Field 1 is the flag. TRIAL counts as usable as well as ENABLE. A null record throws
			// and returns false.
			return ("ENABLE".equals(flag) || "TRIAL".equals(flag));
		} catch (RuntimeException ex) {
		}
		return false;
	}

	/**
	 * 機能レコードリストから該当ID番目のレコードを取り出し、機能のオプション数の値を返す。<br>
	 * 取り出しに失敗した場合はnullを返す。<br>
	 * 
	 * @param addr ID番目の機能
	 * @return オプション数
	 * @see FunctionDialogUtil#getOption(FunctionRecord)
	 */
	public Integer getOption(int addr) {
		return getOption((FunctionRecord) FunctionList
				.get(Integer.toString(addr)));
	}

	/**
	 * 機能レコードクラスを解析して機能のオプション数を取り出して返す。<br>
	 * 取り出しに失敗した場合はnullを返す。<br>
	 * 
	 * @param record 機能判断対象の機能レコード
	 * @return オプション数
	 * @see FunctionDialogUtil#getOption(int)
	 */
	public static Integer getOption(FunctionRecord record) {
		try {
			String option = record.getValue(3);
			// Field 3 must be a decimal integer. Anything else throws NumberFormatException and
			// gives null.
			return new Integer(option);
		} catch (RuntimeException ex) {
		}
		return null;
	}

	/**
	 * 機能レコードリストから該当ID番目のレコードを取り出し、取り出したレコードに応じて機能設定ダイアログを
	 * 表示する。<br>
	 * 但し、機能が使用可（ENABLE）の場合はダイアログは表示せずにfalseを返す。<br>
	 * 
	 * @param addr ID番目の機能
	 * @param title ダイアログ表示するタイトル
	 * @param timeout ダイアログ表示するタイムアウト時間
	 * @param dialog NewAppletDialogダイアログ
	 * @return true:ダイアログを使用、false:ダイアログ未使用（機能使用可またはダイアログ表示オブジェクトなし）
	 * @see FunctionDialogUtil#restrictDialog(String, String, String, String,
	 *      String, String, String, FunctionRecord, String, int, NewAppletDialog)
	 */
	public boolean restrictDialog(int addr, String title, int timeout,
			NewAppletDialog dialog) {
		FunctionRecord record = (FunctionRecord) FunctionList.get(Integer
				.toString(addr));

		return restrictDialog(Msg_OK, Msg_TRIAL, Msg_TRIAL_Plural, Msg_TRIAL_Singular
				, Msg_RESERVED_Plural, Msg_RESERVED_Singular, Msg_DISABLE
				, record, title, timeout, dialog);
	}

	
	/**
	 * 機能レコードクラスを解析して機能設定ダイアログを表示する。<br>
	 * 但し、機能が使用可（ENABLE）の場合はダイアログは表示せずにfalseを返す。<br>
	 * 
	 * @param msg_ok OKボタン表示文字列
	 * @param msg_trial TRIAL（無期限）時のメッセージ
	 * @param msg_trial_p TRIAL（複数）時のメッセージ
	 * @param msg_trial_s TRIAL（単数）時のメッセージ
	 * @param msg_reserved_p RESERVED（複数）時のメッセージ
	 * @param msg_reserved_s RESERVED（単数）時のメッセージ
	 * @param msg_disable 使用不可時のメッセージ
	 * @param record 機能判断対象の機能レコード
	 * @param title ダイアログ表示するタイトル
	 * @param timeout ダイアログ表示するタイムアウト時間
	 * @param dialog NewAppletDialogダイアログ
	 * @return true:ダイアログを使用、false:ダイアログ未使用（機能使用可またはダイアログ表示オブジェクトなし）
	 * @see FunctionDialogUtil#restrictDialog(int, String, int, NewAppletDialog)
	 */
	public static boolean restrictDialog(String msg_ok
			, String msg_trial, String msg_trial_p, String msg_trial_s
			, String msg_reserved_p, String msg_reserved_s, String msg_disable
			, FunctionRecord record, String title, int timeout,
			NewAppletDialog dialog) {
		// These returns of false mean no dialog was shown, not that the function is usable.
		if (record == null || dialog == null) {
			return false;
		}
		try {
			String flag = record.getValue(1);
			String profile = record.getValue(2);
			if ("ENABLE".equals(flag)) {
				return false;
			}
			if ("TRIAL".equals(flag)) {
				// Field 2 must be numeric for TRIAL and RESERVED. Otherwise the exception is
				// caught, no dialog is shown and the method returns false.
				Integer profileInt = new Integer(profile);
				String msg;
				// A magnitude of 9999 selects the no-expiry message. Above 1 selects the plural
				// message, and 0 or 1 the singular, e.g. -3 gives plural.
				if (Math.abs(profileInt.intValue()) == 9999) {
					msg = msg_trial;
				} else if (Math.abs(profileInt.intValue()) > 1) {
					msg = msg_trial_p;
				} else {
					msg = msg_trial_s;
				}

				// ダイアログ表示
				dialog.show(Integer.toString(timeout), title,
						1, new MessageFormat(msg)
								.format(new Object[] { profileInt }), msg_ok, null);
				return true;
			}
			if ("RESERVED".equals(flag)) {
				Integer profileInt = new Integer(profile);
				String msg;
				if (Math.abs(profileInt.intValue()) > 1) {
					msg = msg_reserved_p;
				} else {
					msg = msg_reserved_s;
				}

				// ダイアログ表示
				dialog.show(Integer.toString(timeout), title,
						1, new MessageFormat(msg)
								.format(new Object[] { profileInt }), null, null);
				return true;
			} else {
				// ダイアログ表示
				dialog.show(Integer.toString(timeout), title,
						1, msg_disable, null, null);
				return true;
			}
		} catch (RuntimeException ex) {
		}
		return false;
	}
}
