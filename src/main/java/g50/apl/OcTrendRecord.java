/*
 * Typed record with six data properties: PowerData, PeakPowerData, COPData, FData, HS63Data and
 * LS63Data. Each *_I constant is that property's position in PROPERTY_NAME.
 */
package g50.apl;

import g50.core.AttrRecord;

// ログ管理用レコード
public class OcTrendRecord extends BaseRecord {
  public static final String OC_TREND_RECORD = "OcTrendRecord"; // レコード名
  private static final String POWER_DATA = "PowerData"; // プロパティ名
  private static final String PEAK_POWER_DATA = "PeakPowerData"; // プロパティ名
  private static final String COP_DATA = "COPData"; // プロパティ名
  private static final String F_DATA = "FData"; // プロパティ名
  private static final String HS63_DATA = "HS63Data"; // プロパティ名
  private static final String LS63_DATA = "LS63Data"; // プロパティ名
  /**
   * The order here fixes the index constants below, from POWER_DATA_I = 0 to LS63_DATA_I = 5;
   * reordering one without the other mismatches them.
   */
  private static final String[] PROPERTY_NAME = { POWER_DATA, PEAK_POWER_DATA, COP_DATA, F_DATA, HS63_DATA, LS63_DATA }; // プロパティ名の配列
  public static final int POWER_DATA_I = 0; // プロパティ名のインデックス
  public static final int PEAK_POWER_DATA_I = 1; // プロパティ名のインデックス
  public static final int COP_DATA_I = 2; // プロパティ名のインデックス
  public static final int F_DATA_I = 3; // プロパティ名のインデックス
  public static final int HS63_DATA_I = 4; // プロパティ名のインデックス
  public static final int LS63_DATA_I = 5; // プロパティ名のインデックス

  /**
   * コンストラクタ
   * 
   * @param record ログ期間情報
   */
  public OcTrendRecord(AttrRecord record) {
    super(record);
  }

  /*== implements ==*/
  public String[] getName() {
    // Returns a copy of the six names, so the shared array cannot be changed.
    return PROPERTY_NAME.clone();
  }

}
