/*
 * Holds one device error history entry with Date, Address, NameCsv, UnitCsv and DataCsv.
 * ErrorCsvDataList builds one from each received AttrRecord, and the property names are public so
 * callers can pass them to getValue.
 */
package g50.apl;

import g50.core.AttrRecord;

/**
 * 機器異常履歴CSVデータのフィールドを表すクラス
 */
public class ErrorCsvDataRecord extends BaseRecord {

	private static final long serialVersionUID = 1L;
	
	/** 機器異常履歴CSVデータ RECORD */
	public static final String ERROR_CSV_DATA_RECORD = "ErrorCsvDataRecord";
	/** データが発生した日付時刻 */
	public static final String DATE          = "Date";
	/** ノードアドレス */
	public static final String ADDRESS       = "Address";
	/** データ名CSV */
	public static final String NAME_CSV      = "NameCsv";
	/** 単位CSV */
	public static final String UNIT_CSV      = "UnitCsv";
	/** データCSV */
	public static final String DATA_CSV      = "DataCsv";
	/** プロパティ名配列 */
	private static final String[] PROPERTY_NAME = {
		DATE,
		ADDRESS,
		NAME_CSV,
		UNIT_CSV,
		DATA_CSV,
	};

	public ErrorCsvDataRecord(AttrRecord record) {
		super(record);
	}
	/**
	 * 全てのデータ名を取得する<br>
	 * @return プロパティ名配列の複製
	 */
	public String[] getName()
	{
		// Returns a copy, so callers cannot change the shared name array.
		return PROPERTY_NAME.clone();
	}
	/**
	 * 指定したデータ名の値を取得する<br>
	 */
	public String getValue(String name)
	{
		// Adds nothing to BaseRecord.getValue; the override only delegates.
		return super.getValue(name);
	}
}
