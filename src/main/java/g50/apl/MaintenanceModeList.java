/*
 * Reads and writes the maintenance mode list of the "Maintenance" table through OpenDuet. The read
 * method sends an optional Mode and a Detail flag. It stores the Mode attribute of the response
 * list in a static field, which getMode returns, and converts the response records into
 * MaintenanceModeRecord objects. The write method sends the given records and optional mode with
 * setRequest and returns the response string. Failures are printed and produce null.
 */
package g50.apl;

import g50.core.Attr;
import g50.core.AttrRecord;
import g50.core.AttrTable;
import g50.core.HttpClient;
import g50.core.OpenDuet;

import java.util.Enumeration;
import java.util.Vector;

// 現在のモードの取得ヘッダ
public class MaintenanceModeList extends OpenDuet implements G50Table {
  private static final String MAINTENANCE_NAME = "Maintenance"; // テーブル名
  private static final String MAINTENANCE_MODE_LIST = "MaintenanceModeList"; // リスト名
  private static final String MODE = "Mode"; // プロパティ名
  private static final String DETAIL = "Detail"; // プロパティ名
  // プロパティの値
  public static final String MODE_OFF = "OFF";
  public static final String MODE_NORMAL = "NORMAL";
  public static final String MODE_MAINTE = "MAINTENANCE";

  /**
   * Shared by all callers and holds null until a response carrying Mode arrives.
   */
  private static String mode = null; // 最後に取得した時のモード

  /**
   * 現在のモードを取得する。
   * @return String モード
   */
  public static String getMode() {
    return mode;
  }

  /**
   * モード取得リクエストを送信する。
   * 
   * @param httpClient HTTPクライアント
   * @param mode       モード（OFF、NORMAL、MAINTENANCE）
   * @param detail     詳細フラグ
   * @return MaintenanceModeRecord メンテナンスモードパラメータ
   */
  public static MaintenanceModeRecord[] getMaintenanceModeList(HttpClient httpClient, String mode, boolean detail) {
    try {
      AttrTable[] attrTable = new AttrTable[1]; // リクエストを格納するテーブル
      AttrTable at = new AttrTable(MAINTENANCE_MODE_LIST);
      if (mode != null)
        at.listAttr.addElement(new Attr(MODE, mode));
      // Detail is always sent, as the text true or false.
      at.listAttr.addElement(new Attr(DETAIL, String.valueOf(detail)));
      at.setRecordName(MaintenanceModeRecord.MAINTENANCE_MODE_RECORD);
      attrTable[0] = at;
      AttrTable[] responseTable = OpenDuet.getRequest(httpClient, MAINTENANCE_NAME, MAINTENANCE_MODE_LIST, MaintenanceModeRecord.MAINTENANCE_MODE_RECORD, attrTable); // リクエスト
      // AttrTable型からRecord型にして返す。
      if (responseTable == null)
        return null;
      if (responseTable.length < 1)
        return null;
      AttrTable ret = responseTable[0];
      // メンテナンスモードを保持
      MaintenanceModeList.mode = null;
      for (int i = 0; i < ret.listAttr.size(); i++) {
        // If the list carries Mode more than once, the last one wins.
        if (MODE.equals(ret.listAttr.getAttrName(i)))
          MaintenanceModeList.mode = ret.listAttr.getAttrValue(i);
      }
      // メンテナンスモードリストを生成
      MaintenanceModeRecord[] record = new MaintenanceModeRecord[ret.record.size()];
      for (int i = 0; i < ret.record.size(); i++) {
        AttrRecord temp = (AttrRecord) ret.record.elementAt(i);
        record[i] = new MaintenanceModeRecord(temp);
      }
      return record;
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
    return null;

  }

  /**
   * メンテナンスモードリストを設定する。
   * @param httpClient HTTPクライアント
   * @param records    データレコード
   * @param mode       モード（OFF、NORMAL、MAINTENANCE）
   * @return String レスポンス
   */
  public static String setMaintenanceModeList(HttpClient httpClient, Vector records, String mode) {
    try {
      AttrTable[] attrTable = new AttrTable[1]; // リクエストを格納するテーブル
      AttrTable at = new AttrTable(MAINTENANCE_MODE_LIST);
      if (mode != null) // モード
        at.listAttr.addElement(new Attr(MODE, mode));
      at.setRecordName(MaintenanceModeRecord.MAINTENANCE_MODE_RECORD);
      if (records != null) {
        for (Enumeration e = records.elements(); e.hasMoreElements();) {
          // Every element must be a MaintenanceModeRecord; anything else throws
          // ClassCastException, which is caught below and gives null.
          BaseRecord r = (MaintenanceModeRecord) e.nextElement();
          at.record.addElement(r.getAttrRecord());
        }
      }
      attrTable[0] = at;
      // The response string from setRequest is returned as is.
      return OpenDuet.setRequest(httpClient, MAINTENANCE_NAME, attrTable); // リクエスト

    } catch (RuntimeException e) {
      e.printStackTrace();
    }
    return null;
  }
}
