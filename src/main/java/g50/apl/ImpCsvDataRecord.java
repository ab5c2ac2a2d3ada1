package g50.apl;

/**
 * CSVデータのフィールドを表すクラス
 */
interface ImpCsvDataRecord {

	/** CSVデータ RECORD */
	public static final String IMP_CSV_DATA_RECORD = "ImpCsvDataRecord";

}
