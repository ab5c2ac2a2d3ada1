/*
 * Typed index record with the Year, Month and Day properties. YEAR_I, MONTH_I and DAY_I are
 * positions 0 to 2 in PROPERTY_NAME and must match its order.
 */
package g50.apl;

import g50.core.AttrRecord;

// ログ管理用インデックスレコード
public class OcTrendIndexRecord extends BaseRecord {
  public static final String OC_TREND_INDEX_RECORD = "OcTrendIndexRecord"; // レコード名
  private static final String YEAR = "Year"; // プロパティ名
  private static final String MONTH = "Month"; // プロパティ名
  private static final String DAY = "Day"; // プロパティ名
  private static final String[] PROPERTY_NAME = { YEAR, MONTH, DAY }; // プロパティ名の配列
  public static final int YEAR_I = 0; // プロパティ名のインデックス
  public static final int MONTH_I = 1; // プロパティ名のインデックス
  public static final int DAY_I = 2; // プロパティ名のインデックス

  /**
   * コンストラクタ
   * 
   * @param record ログ期間情報
   */
  public OcTrendIndexRecord(AttrRecord record) {
    super(record);
  }

  /*== implements ==*/
  public String[] getName() {
    // Returns a copy, so the shared array cannot be changed.
    return PROPERTY_NAME.clone();
  }

}
