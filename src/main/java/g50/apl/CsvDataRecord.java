/*
 * Holds one CSV data entry with five properties: a date, an address, and three CSV strings for
 * data names, units and values. PROPERTY_NAME lists them in the order of DATE_I to DATA_CSV_I.
 */
package g50.apl;

import g50.core.AttrRecord;

/**
 * CSVデータのフィールドを表すクラス
 */
public class CsvDataRecord extends BaseRecord {

	/** CSVデータ RECORD */
	public static final String CSV_DATA_RECORD = "CsvDataRecord";

	/** データが発生した日付時刻 */
	private static final String DATE          = "Date";
	/** アドレス */
	private static final String ADDRESS       = "Address";
	/** データ名称CSV文字列 */
	private static final String NAME_CSV      = "NameCsv";
	/** データ単位CSV文字列 */
	private static final String UNIT_CSV      = "UnitCsv";
	/** データ値CSV文字列 */
	private static final String DATA_CSV      = "DataCsv";

	/** 全てのプロパティ一覧 */
	private static final String[] PROPERTY_NAME = {
		DATE,
		ADDRESS,
		NAME_CSV,
		UNIT_CSV,
		DATA_CSV,
	};

	/** データが発生した日付時刻 */
	public static final int DATE_I          = 0;
	/** アドレス */
	public static final int ADDRESS_I       = 1;
	/** データ名称CSV文字列 */
	public static final int NAME_CSV_I      = 2;
	/** データ単位CSV文字列 */
	public static final int UNIT_CSV_I      = 3;
	/** データ値CSV文字列 */
	public static final int DATA_CSV_I      = 4;

	public CsvDataRecord(AttrRecord record) {
		super(record);
	}
	/**
	 * Protected, so only subclasses and classes in this package can build a record from values;
	 * the five arguments follow PROPERTY_NAME order.
	 */
	protected CsvDataRecord(String date, String address, String nameCsv, String unitCsv, String dataCsv)
	{
		super(new String[]{date, address, nameCsv, unitCsv, dataCsv});
	}

	/**
	 * Returns a copy of the five names so callers cannot change the shared array.
	 */
	public String[] getName()
	{
		return PROPERTY_NAME.clone();
	}
}
