/*
 * Describes one alarm entry of the AlarmList table as seventeen named properties: index, location,
 * address, detect state, alarm code, and the occurrence and recovery dates split from year down to
 * second. PROPERTY_NAME lists them in the order of the _I constants 0 to 16. Only the address,
 * alarm code and occurrence date names are public. Alarm.getAlarmList builds one instance per
 * AttrRecord of the matching response table.
 */
package g50.apl;

import g50.core.AttrRecord;

/**
 * アラーム情報のフィールドを表すクラス
 */
public class AlarmRecord extends BaseRecord {

	/** アラームRECORD */
	public static final String ALARM_RECORD    = "AlarmRecord";

	/** アラーム番号 */
	private static final String INDEX          = "Index";
	/** ロケーションid */
	private static final String LOCATION_ID    = "LocationID";
	/** ノードアドレス */
	public static final String ADDRESS         = "Address";
	/** 動作状態 */
	private static final String DETECT         = "Detect";
	/** アラームコード */
	public static final String ALARM_CODE      = "AlarmCode";
	/** アラーム発生日付_発生年 */
	public static final String YEAR            = "Year";
	/** アラーム発生日付_発生月 */
	public static final String MONTH           = "Month";
	/** アラーム発生日付_発生日 */
	public static final String DAY             = "Day";
	/** アラーム発生日付_発生時 */
	public static final String HOUR            = "Hour";
	/** アラーム発生日付_発生分 */
	public static final String MINUTE          = "Minute";
	/** アラーム発生日付_発生秒 */
	public static final String SECOND          = "Second";
	/** アラーム復帰日付_復帰年 */
	private static final String RECOV_YEAR     = "RecovYear";
	/** アラーム復帰日付_復帰月 */
	private static final String RECOV_MONTH    = "RecovMonth";
	/** アラーム復帰日付_復帰日 */
	private static final String RECOV_DAY      = "RecovDay";
	/** アラーム復帰日付_復帰時 */
	private static final String RECOV_HOUR     = "RecovHour";
	/** アラーム復帰日付_復帰分 */
	private static final String RECOV_MINUTE   = "RecovMinute";
	/** アラーム復帰日付_復帰秒 */
	private static final String RECOV_SECOND   = "RecovSecond";

	/** 全てのプロパティ一覧 */
	private static final String[] PROPERTY_NAME = {
		INDEX,
		LOCATION_ID,
		ADDRESS,
		DETECT,
		ALARM_CODE,
		YEAR,
		MONTH,
		DAY,
		HOUR,
		MINUTE,
		SECOND,
		RECOV_YEAR,
		RECOV_MONTH,
		RECOV_DAY,
		RECOV_HOUR,
		RECOV_MINUTE,
		RECOV_SECOND
	};

	/** アラーム番号 */
	public static final int INDEX_I          = 0;
	/** ロケーションid */
	public static final int LOCATION_ID_I    = 1;
	/** ノードアドレス */
	public static final int ADDRESS_I        = 2;
	/** 動作状態 */
	public static final int DETECT_I         = 3;
	/** アラームコード */
	public static final int ALARM_CODE_I     = 4;
	/** アラーム発生日付_発生年 */
	public static final int YEAR_I           = 5;
	/** アラーム発生日付_発生月 */
	public static final int MONTH_I          = 6;
	/** アラーム発生日付_発生日 */
	public static final int DAY_I            = 7;
	/** アラーム発生日付_発生時 */
	public static final int HOUR_I           = 8;
	/** アラーム発生日付_発生分 */
	public static final int MINUTE_I         = 9;
	/** アラーム発生日付_発生秒 */
	public static final int SECOND_I         = 10;
	/** アラーム復帰日付_復帰年 */
	public static final int RECOV_YEAR_I     = 11;
	/** アラーム復帰日付_復帰月 */
	public static final int RECOV_MONTH_I    = 12;
	/** アラーム復帰日付_復帰日 */
	public static final int RECOV_DAY_I      = 13;
	/** アラーム復帰日付_復帰時 */
	public static final int RECOV_HOUR_I     = 14;
	/** アラーム復帰日付_復帰分 */
	public static final int RECOV_MINUTE_I   = 15;
	/** アラーム復帰日付_復帰秒 */
	public static final int RECOV_SECOND_I   = 16;

	/**
	 * Only built from a received AttrRecord; unlike the code and route records, there is no
	 * constructor taking values.
	 */
	public AlarmRecord(AttrRecord record) {
		super(record);
	}
	/**
	 * Each call returns a fresh copy of the seventeen names, so callers may change it without
	 * affecting PROPERTY_NAME.
	 */
	public String[] getName()
	{
		return PROPERTY_NAME.clone();
	}

	/**
	 * Delegates unchanged to BaseRecord and adds no lookup of its own.
	 */
	public String getValue(String name)
	{
		return super.getValue(name);
	}
}
