/*
 * Holds one entry of the MailLogList table read by Alarm.getMailLogList, describing an alarm
 * together with its mail sending state. PROPERTY_NAME lists fifteen properties, from Index through
 * Ec, in the same order as the _I constants 0 to 14, so PROPERTY_NAME[SEND_STATUS_I] is
 * "SendStatus". All property names are private, and the only constructor takes a received
 * AttrRecord. Unlike the route and title records, instances cannot be built from plain values.
 */
package g50.apl;

import g50.core.AttrRecord;

/**
 * アラームの種類リスト
 * 送信状況
 * "0"：送信対象の異常は発生していない
 * "1"：送信待ちの異常が存在する
 * "2"：送信済みの異常が存在する
 * "3"：送信異常が発生している
 */
public class MailLogRecord extends BaseRecord {

	/** 送信異常ログRECORD */
	public static final String MAIL_LOG_RECORD    = "MailLogRecord";
	
	/** アラーム番号(0-119の通信異常, 120-127のDIDO, 140-147のDI) */
	private static final String INDEX             = "Index";
	/** ロケーションID(機器アドレス) */
	private static final String LOCATION_ID       = "LocationID";
    /** ノードアドレス */
	private static final String ADDRESS           = "Address";
	/** 1:ONの状態, 0:OFFあるいは制御モードが有効の状態 */
	private static final String DETECT            = "Detect";
	/** アラームの種類 */
	private static final String ALARM_TYPE        = "AlarmType";
	/** 0:機器,ルータ以外の接続不可能, 1:機器の接続不可能, 2:機器などの異常・警報, 3:ルータの接続不可能 */
	private static final String PRIORITY_LEVEL    = "PriorityLevel";
	/** アラームコード(Infoを参照) */
	private static final String ALARM_CODE        = "AlarmCode";
	/**  アラームが発生した日付・年 */
	private static final String YEAR              = "Year";
	/**  アラームが発生した日付・月 */
	private static final String MONTH             = "Month";
	/**  アラームが発生した日付・日 */
	private static final String DAY               = "Day";
	/**  アラームが発生した日付・時 */
	private static final String HOUR              = "Hour";
	/**  アラームが発生した日付・分 */
	private static final String MINUTE            = "Minute";
	/**  アラームが発生した日付・秒 */
	private static final String SECOND            = "Second";
	/** 送信状況
	 * "0":送信対象の異常は発生していない
	 * "1":送信待ちの異常が存在する
	 * "2":送信済みの異常が存在する
	 * "3":送信異常が発生している */
	private static final String SEND_STATUS       = "SendStatus";
	/** 異常が発生した装置コード */
	private static final String EC                = "Ec";
	
	/** 全てのプロパティ一覧 */
	private static final String[] PROPERTY_NAME = {
		INDEX,
		LOCATION_ID,
		ADDRESS,
		DETECT,
		ALARM_TYPE,
		PRIORITY_LEVEL,
		ALARM_CODE,
		YEAR,
		MONTH,
		DAY,
		HOUR,
		MINUTE,
		SECOND,
		SEND_STATUS,
		EC,
	};
	
	/** アラーム番号(0-119の通信異常, 120-127のDIDO, 140-147のDI) */
	public static final int INDEX_I             = 0;
	/** ロケーションID(機器アドレス) */
	public static final int LOCATION_ID_I       = 1;
    /** ノードアドレス */
	public static final int ADDRESS_I           = 2;
	/** 1:ONの状態, 0:OFFあるいは制御モードが有効の状態 */
	public static final int DETECT_I            = 3;
	/** アラームの種類 */
	public static final int ALARM_TYPE_I        = 4;
	/** 0:機器,ルータ以外の接続不可能, 1:機器の接続不可能, 2:機器などの異常・警報, 3:ルータの接続不可能 */
	public static final int PRIORITY_LEVEL_I    = 5;
	/** アラームコード(Infoを参照) */
	public static final int ALARM_CODE_I        = 6;
	/**  アラームが発生した日付・年 */
	public static final int YEAR_I              = 7;
	/**  アラームが発生した日付・月 */
	public static final int MONTH_I             = 8;
	/**  アラームが発生した日付・日 */
	public static final int DAY_I               = 9;
	/**  アラームが発生した日付・時 */
	public static final int HOUR_I              = 10;
	/**  アラームが発生した日付・分 */
	public static final int MINUTE_I            = 11;
	/**  アラームが発生した日付・秒 */
	public static final int SECOND_I            = 12;
	/** 送信状況
	 * "0":送信対象の異常は発生していない
	 * "1":送信待ちの異常が存在する
	 * "2":送信済みの異常が存在する
	 * "3":送信異常が発生している */
	public static final int SEND_STATUS_I       = 13;
	/** 異常が発生した装置コード */
	public static final int EC_I                = 14;
	
	/**
	 * Wraps a received AttrRecord; Alarm.getMailLogList calls this once per record of the first
	 * response table.
	 */
	public MailLogRecord(AttrRecord record) {
		super(record);
	}
	/**
	 * Returns a new copy of the fifteen names on each call, so callers cannot alter the static
	 * array.
	 */
	public String[] getName()
	{
		return PROPERTY_NAME.clone();
	}
}
