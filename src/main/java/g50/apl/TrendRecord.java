/*
 * Typed record with the Year, Month, Day and Data properties. YEAR_I to DATA_I (0 to 3) are their
 * positions in PROPERTY_NAME.
 */
package g50.apl;

import g50.core.AttrRecord;

// 傾向管理情報レコード
public class TrendRecord extends BaseRecord {
  public static final String TREND_RECORD = "TrendRecord"; // レコード名
  private static final String YEAR = "Year"; // プロパティ名
  private static final String MONTH = "Month"; // プロパティ名
  private static final String DAY = "Day"; // プロパティ名
  private static final String DATA = "Data"; // プロパティ名
  /**
   * Data comes last, at index 3, after the three date parts; the index constants below depend on
   * this order.
   */
  private static final String[] PROPERTY_NAME = { YEAR, MONTH, DAY, DATA }; // プロパティ名の配列
  public static final int YEAR_I = 0; // プロパティ名のインデックス
  public static final int MONTH_I = 1; // プロパティ名のインデックス
  public static final int DAY_I = 2; // プロパティ名のインデックス
  public static final int DATA_I = 3; // プロパティ名のインデックス

  /**
   * コンストラクタ
   * 
   * @param record 傾向管理情報
   */
  public TrendRecord(AttrRecord record) {
    super(record);
  }

  /*== implements ==*/
  public String[] getName() {
    // Returns a copy, so callers cannot change the name order.
    return PROPERTY_NAME.clone();
  }

}
