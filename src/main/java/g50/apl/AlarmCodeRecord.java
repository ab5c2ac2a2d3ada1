/*
 * Holds one alarm code entry of the AlarmCodeList table with two properties, AlarmCode and
 * PriorityLevel, listed in PROPERTY_NAME in the order of ALARM_CODE_I and PRIORITY_LEVEL_I.
 */
package g50.apl;

import g50.core.AttrRecord;

/**
 * アラームの種類リスト
 */
public class AlarmCodeRecord extends BaseRecord {

	/** アラームコードRECORD */
	public static final String ALARM_CODE_RECORD = "AlarmCodeRecord";
	
	/** アラームコード */
	private static final String ALARM_CODE       = "AlarmCode";
	/** 優先度 */
	private static final String PRIORITY_LEVEL   = "PriorityLevel";
	
	/** 全てのプロパティ一覧 */
	private static final String[] PROPERTY_NAME = {
		ALARM_CODE,
		PRIORITY_LEVEL,
	};
	
	/** アラームコード */
	public static final int ALARM_CODE_I       = 0;
	/** 優先度 */
	public static final int PRIORITY_LEVEL_I   = 1;

	public AlarmCodeRecord(AttrRecord record) {
		super(record);
	}
	/**
	 * Values are passed in PROPERTY_NAME order: code first, level second.
	 */
	public AlarmCodeRecord(String aCode, String PriLevel) {
		super(new String[]{aCode, PriLevel});
	}
	/**
	 * Returns a copy, so a caller changing the array cannot alter PROPERTY_NAME.
	 */
	public String[] getName()
	{
		return PROPERTY_NAME.clone();
	}
}
