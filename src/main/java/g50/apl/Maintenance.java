/*
 * Builds request tables for the "Maintenance" table, sends them with OpenDuet.getRequest and turns
 * the records of the first response table into typed records. getUnitList asks for the unit list.
 * The two public CSV methods share one private worker, which picks the list and record names from
 * impFlag and adds Address, the optional StartDate and EndDate, and From=LOCAL. For the import
 * variant, each record's name and unit columns are filled from the nearest earlier non-empty
 * value. Null arguments, a null or empty response, and any RuntimeException all produce null.
 */
package g50.apl;

import g50.core.Attr;
import g50.core.AttrRecord;
import g50.core.AttrTable;
import g50.core.HttpClient;
import g50.core.OpenDuet;

import java.util.Vector;

// メンテナンス
public abstract class Maintenance extends OpenDuet {
  /**
   * Every request in this class is sent to this same table name.
   */
  private static final String MAINTENANCE_NAME = "Maintenance"; // テーブル名
  private static final String UNIT_LIST = "UnitList"; // リスト名
  private static final String CSV_DATA_LIST = "CsvDataList";
  private static final String IMP_CSV_DATA_LIST = "ImpCsvDataList";
  private static final String ADDRESS = "Address"; // プロパティ名
  private static final String START_DATE = "StartDate"; // プロパティ名
  private static final String END_DATE = "EndDate"; // プロパティ名
  private static final String FROM = "From"; // プロパティ名
  private static final String FROM_LOCAL = "LOCAL"; // プロパティの値

  /**
   * ユニットリスト取得リクエストを送信する。
   * 
   * @param httpClient HTTPクライアント
   * @return UnitRecord ユニットパラメータ
   */
  public static UnitRecord[] getUnitList(HttpClient httpClient) {
    try {
      AttrTable[] attrTable = new AttrTable[1]; // リクエストを格納するテーブル
      AttrTable at = new AttrTable(UNIT_LIST);
      at.setRecordName(UnitRecord.UNIT_RECORD);
      attrTable[0] = at;
      // getRequest takes the table, list and record names plus the request table, and answers with
      // an array of tables.
      AttrTable[] responseTable = OpenDuet.getRequest(httpClient, MAINTENANCE_NAME, UNIT_LIST, UnitRecord.UNIT_RECORD, attrTable);// リクエスト

      // AttrTable型からRecord型にして返す。
      if (responseTable == null)
        return null;
      // Only the first response table is read; any further tables are ignored.
      if (responseTable.length < 1)
        return null;
      AttrTable ret = responseTable[0];
      // The array is sized to the record count, so a response with no records gives a zero-length
      // array rather than null.
      UnitRecord[] record = new UnitRecord[ret.record.size()];
      for (int i = 0; i < ret.record.size(); i++) {
        AttrRecord temp = (AttrRecord) ret.record.elementAt(i);
        record[i] = new UnitRecord(temp);
      }
      return record;
    } catch (RuntimeException e) {
    }
    // Reached only when a RuntimeException was swallowed, so the caller cannot tell a failure from
    // a null response.
    return null;
  }

    /**
     * Null address or dates return null at once; an empty date string is allowed and just leaves
     * that bound out of the request.
     */
    private static CsvDataRecord[] getCsvDataList(HttpClient httpClient, String address, String startDate, String endDate, boolean impFlag) {
    if (address == null || startDate == null || endDate == null)
      return null;
    try {
            String listName = nameList(impFlag);
            String recordName = nameRecord(impFlag);
      AttrTable[] attrTable = new AttrTable[1]; // リクエストを格納するテーブル
      AttrTable at = new AttrTable(listName);
      at.listAttr.addElement(new Attr(ADDRESS, address));
      // An empty startDate or endDate means no bound, so that attribute is not sent at all.
      if (!"".equals(startDate)) {
        at.listAttr.addElement(new Attr(START_DATE, startDate));
      }
      if (!"".equals(endDate)) {
        at.listAttr.addElement(new Attr(END_DATE, endDate));
      }
      // From is always sent with the value LOCAL, for both the plain and the import list.
      at.listAttr.addElement(new Attr(FROM, FROM_LOCAL));
            at.setRecordName(recordName);
      attrTable[0] = at;
            AttrTable[] responseTable = OpenDuet.getRequest(httpClient, MAINTENANCE_NAME, listName, recordName, attrTable);// リクエスト
      // AttrTable型からRecord型にして返す。
      if (responseTable == null)
        return null;
      if (responseTable.length < 1)
        return null;
      AttrTable ret = responseTable[0];
      Vector<BaseRecord> vector = new Vector<BaseRecord>();
      for (int i = 0; i < ret.record.size(); i++) {
        AttrRecord temp = (AttrRecord) ret.record.elementAt(i);
        // Records are built as CsvDataRecord even when the import record name was requested.
        vector.addElement(new CsvDataRecord(temp));
      }
            // impFlag is passed on so that only the import list gets its blank name and unit
            // columns filled.
            return changeCsvDataList(vector, impFlag);
    } catch (RuntimeException e) {
    }
    return null;
  }
  
    private static String nameList(boolean impFlag) {
        return impFlag ? IMP_CSV_DATA_LIST : CSV_DATA_LIST;
    }
    
    private static String nameRecord(boolean impFlag) {
        return impFlag ? ImpCsvDataRecord.IMP_CSV_DATA_RECORD : CsvDataRecord.CSV_DATA_RECORD;
    }
  
  /**
   * CSVデータリストを取得します
   * @param httpClient HTTPクライアント
   * @param address アドレス
   * @param startDate 開始日
   * @param endDate 終了日
   * @return CSVデータレコード
   */
  public static CsvDataRecord[] getCsvDataList(HttpClient httpClient, String address, String startDate, String endDate) {
        return getCsvDataList(httpClient, address, startDate, endDate, false);
    }
    
    /**
     * インポート用CSVデータリストを取得します
     * @param httpClient HTTPクライアント
     * @param address アドレス
     * @param startDate 開始日
     * @param endDate 終了日
     * @return CSVデータレコード
     */
    public static CsvDataRecord[] getImpCsvDataList(HttpClient httpClient, String address,
            String startDate, String endDate) {
        return getCsvDataList(httpClient, address, startDate, endDate, true);
    }
  
  /**
   * Each element is cast back to CsvDataRecord, so the vector must hold only that type; a null
   * vector gives null.
   */
  private static CsvDataRecord[] changeCsvDataList(Vector<BaseRecord> vector, boolean impFlag) {
    if (vector == null)
      return null;
    CsvDataRecord[] record = new CsvDataRecord[vector.size()];
    for (int i = 0; i < record.length; i++) {
      record[i] = (CsvDataRecord) vector.elementAt(i);
            // The raw record is stored first so that the fill step can see its own values at index
            // i. Entries are replaced in increasing order, so the backward scan already sees
            // filled earlier entries. If one entry becomes null, any later scan that reaches it
            // throws, and that later entry also becomes null.
            if (impFlag) record[i] = changeCsvDataRecord(record, i);
    }
    return record;
  }
  
  // 項目2と3が空の場合は直前までのレコードの値で補完する
  private static CsvDataRecord changeCsvDataRecord(CsvDataRecord[] csvRecords, int index) {
    // Date, address and data are copied unchanged; only the name and unit columns go through the
    // backward fill. Any RuntimeException turns this entry into null.
    try {
            CsvDataRecord record = csvRecords[index];
            return new CsvDataRecord(
                record.getValue(CsvDataRecord.DATE_I),
        record.getValue(CsvDataRecord.ADDRESS_I),
                changeCsvDataVal(csvRecords, index, CsvDataRecord.NAME_CSV_I),
                changeCsvDataVal(csvRecords, index, CsvDataRecord.UNIT_CSV_I),
                record.getValue(CsvDataRecord.DATA_CSV_I)
      );
    } catch (RuntimeException e) {
    }
    return null;
  }
  
  /**
   * Scans from index back to 0 and returns the first value that is not "". Column 2 of
   * "A","","B","" becomes "A","A","B","B". If every earlier value is empty, the result is "". A
   * null value counts as non-empty and is returned as it is.
   */
  private static String changeCsvDataVal(CsvDataRecord[] csvRecords, int index, int column) {
    for (int j = index; j >= 0; j--) {
      String val = csvRecords[j].getValue(column);
      if (!"".equals(val)) return val;
    }
    return "";
  }
}
