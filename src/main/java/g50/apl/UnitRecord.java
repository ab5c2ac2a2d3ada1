/*
 * Typed record with the Address, State and TypeCode properties. Maintenance.getUnitList builds one
 * from each response record, and ADDRESS_I to TYPE_CODE_I are positions 0 to 2 in PROPERTY_NAME.
 */
package g50.apl;

import g50.core.AttrRecord;

// ユニットレコード
public class UnitRecord extends BaseRecord {
  public static final String UNIT_RECORD = "UnitRecord"; // レコード名
  private static final String ADDRESS = "Address"; // プロパティ名
  private static final String STATE = "State"; // プロパティ名
  private static final String TYPE_CODE = "TypeCode"; // プロパティ名
  private static final String[] PROPERTY_NAME = { ADDRESS, STATE, TYPE_CODE }; // プロパティ名の配列
  public static final int ADDRESS_I = 0; // プロパティ名のインデックス
  public static final int STATE_I = 1; // プロパティ名のインデックス
  public static final int TYPE_CODE_I = 2; // プロパティ名のインデックス

  /**
   * コンストラクタ
   * @param record パラメータ
   */
  public UnitRecord(AttrRecord record) {
    super(record);
  }

  /*== implements ==*/
  public String[] getName() {
    // Returns a copy of the three names, so the shared array cannot be changed.
    return PROPERTY_NAME.clone();
  }

}
