/*
 * Typed record with the single property PowerData, whose position in PROPERTY_NAME is
 * POWER_DATA_I, that is 0.
 */
package g50.apl;

import g50.core.AttrRecord;

// 演算器傾向管理用レコード
public class MeterTrendRecord extends BaseRecord {
  public static final String METER_TREND_RECORD = "MeterTrendRecord"; // レコード名
  private static final String POWER_DATA = "PowerData"; // プロパティ名
  private static final String[] PROPERTY_NAME = { POWER_DATA }; // プロパティ名の配列
  public static final int POWER_DATA_I = 0; // プロパティ名のインデックス

  /**
   * コンストラクタ
   * 
   * @param record 演算期間情報
   */
  public MeterTrendRecord(AttrRecord record) {
    super(record);
  }

  /*== implements ==*/
  public String[] getName() {
    // Returns a copy of the one-element name array.
    return PROPERTY_NAME.clone();
  }
}
