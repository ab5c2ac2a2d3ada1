/*
 * Queries the SystemData module for named values and classifies controller model names. getRecord
 * is the flat-record exchange also used by FunctionControl and UserAuth. It turns parallel name
 * and value arrays into one Record request, where a null value becomes the wildcard "*", and maps
 * the first Record of the reply back into the same name order. The model checks are exact,
 * case-sensitive lookups in fixed lists.
 */
package g50.apl;

import g50.core.Attr;
import g50.core.AttrRecord;
import g50.core.HttpClient;
import g50.core.OpenDuet;

/**
 * システム情報(バージョン, 型名, 日付形式など)と型名の判定
 */
public class SystemData extends OpenDuet implements G50Table {
	/** "SystemData" */
	public static final String SYSTEM_DATA_NAME = "SystemData";

	//型名(ModelUtilの一覧より)
	private static final String[] MODEL_EC = { "PAC-YG50EC", "PAC-YG50ECA" };
	private static final String[] MODEL_BM = { "BAC-HD150", "BAC-HD150A" };
	private static final String[] MODEL_AG = { "AG-150", "AG-150A", "AG-150A-A" };
	private static final String[] MODEL_EB = { "EB-50GU", "EB-50GU-J", "EB-50GU-A" };
	/** 国内向け(海外向けはA/E付き) */
	private static final String[] MODEL_JAPANESE = {
		"AG-150", "GB-50AD", "GB-50ADA-J", "PAC-YG50EC", "BAC-HD150", "EB-50GU", "EB-50GU-J",
		"AE-200J", "AE-50J", "EW-50J",
	};

	/**
	 * 名前ごとの値を取得する
	 * @return 名前の順の値(ない値はnull). 失敗時はnull.
	 */
	public static String[] getData(HttpClient client, String[] names) {
		// Every value starts null, so each name is asked for with "*".
		return names == null ? null : getRecord(client, SYSTEM_DATA_NAME, names, new String[names.length]);
	}

	/**
	 * レコード形式の取得要求(値がnullの名前は"*"で問い合わせる)
	 * @return 応答の最初のRecordから名前の順に取り出した値. 失敗時はnull.
	 */
	static String[] getRecord(HttpClient client, String module, String[] names, String[] values) {
		try {
			AttrRecord request = new AttrRecord();
			// A values array shorter than names throws here, and the catch below turns that into
			// null.
			for (int i = 0; i < names.length; i++) {
				request.addElement(new Attr(names[i], values[i] != null ? values[i] : "*"));
			}
			AttrRecord[] response = OpenDuet.getRequest(client, module, new AttrRecord[] { request });
			if (response == null || response.length < 1) {
				return null;
			}
			String[] ret = new String[names.length];
			for (int i = 0; i < names.length; i++) {
				// The inner loop does not stop at a match, so a name repeated in the reply takes
				// its last value; names missing from the reply stay null.
				for (int j = 0; j < response[0].size(); j++) {
					if (names[i].equals(response[0].getAttrName(j))) {
						ret[i] = response[0].getAttrValue(j);
					}
				}
			}
			return ret;
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static boolean isEC(String model) {
		return isIn(MODEL_EC, model);
	}

	public static boolean isBM(String model) {
		return isIn(MODEL_BM, model);
	}

	public static boolean isAG(String model) {
		return isIn(MODEL_AG, model);
	}

	public static boolean isEB(String model) {
		return isIn(MODEL_EB, model);
	}

	public static boolean isJapanese(String model) {
		return isIn(MODEL_JAPANESE, model);
	}

	/**
	 * A null model matches nothing, since equals(null) is false.
	 */
	private static boolean isIn(String[] models, String model) {
		for (int i = 0; i < models.length; i++) {
			if (models[i].equals(model)) {
				return true;
			}
		}
		return false;
	}
}
