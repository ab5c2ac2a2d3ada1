/*
 * Holds one route entry of the AlarmRouteList table, pairing a PriorityLevel with a SendAddress.
 * Alarm.getAlarmRouteList builds these from received records, and setAlarmRouteList sends them
 * back through getAttrRecord.
 */
package g50.apl;

import g50.core.AttrRecord;

/**
 * アラームルートの種類リスト
 */
public class AlarmRouteRecord extends BaseRecord {

	/** アラームルートRECORD */
	public static final String ALARM_ROUTE_RECORD = "AlarmRouteRecord";
	
	/** 優先度 */
	private static final String PRIORITY_LEVEL    = "PriorityLevel";
	/** 送信先アドレス */
	private static final String SEND_ADDRESS      = "SendAddress";
	
	/** 全てのプロパティ一覧 */
	private static final String[] PROPERTY_NAME = {
		PRIORITY_LEVEL,
		SEND_ADDRESS,
	};
	
	/** 優先度 */
	public static final int PRIORITY_LEVEL_I     = 0;
	/** 送信先アドレス */
	public static final int SEND_ADDRESS_I       = 1;	
	
	public AlarmRouteRecord(AttrRecord record) {
		super(record);
	}
	/**
	 * Arguments follow PROPERTY_NAME order: the level at index 0, the address at index 1.
	 */
	public AlarmRouteRecord(String pLevel, String address) {
		super(new String[]{pLevel, address});
	}
	/**
	 * Returns a copy so the shared name array stays fixed.
	 */
	public String[] getName()
	{
		return PROPERTY_NAME.clone();
	}

}
