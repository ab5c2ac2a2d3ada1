/*
 * Typed record with the Address, Settings and Exist properties. It is built either from a response
 * AttrRecord or from an address alone, for sending with setMaintenanceModeList.
 */
package g50.apl;

import g50.core.AttrRecord;

// メンテナンスモードレコード
public class MaintenanceModeRecord extends BaseRecord {
  private static final long serialVersionUID = 1;
  public static final String MAINTENANCE_MODE_RECORD = "MaintenanceModeRecord"; // レコード名
  public static final String ADDRESS = "Address"; // プロパティ名
  public static final String SETTINGS = "Settings"; // プロパティ名
  public static final String EXIST = "Exist"; // プロパティ名
  private static final String[] PROPERTY_NAME = { ADDRESS, SETTINGS, EXIST }; // プロパティ名

  /**
   * コンストラクタ
   * @param record パラメータ
   */
  public MaintenanceModeRecord(AttrRecord record) {
    super(record);
  }

  /**
   * コンストラクタ
   * @param address アドレス
   */
  public MaintenanceModeRecord(String address) {
    // Passes a one-element value array holding only the address, which is first in PROPERTY_NAME.
    super(new String[] { address });
  }

  /*== implements ==*/
  public String[] getName() {
    // Returns a copy, so callers cannot change the shared name array.
    return PROPERTY_NAME.clone();
  }

  /*== override ==*/
  public String getValue(String name) {
    return super.getValue(name);
  }

}
