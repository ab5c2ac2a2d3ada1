/*
 * Sends one detect order (Order=DETECT) to the "Maintenance" table as a single-record request
 * through OpenDuet.setRequest and returns the response string.
 */
package g50.apl;

import g50.core.Attr;
import g50.core.AttrRecord;
import g50.core.HttpClient;
import g50.core.OpenDuet;

// メンテナンス検出要求ヘッダ
public class MaintenanceRecord extends OpenDuet implements G50Table {
  private static final String MAINTENANCE_NAME = "Maintenance"; // テーブル名
  private static final String ORDER = "Order"; // プロパティ名
  private static final String ORDER_DETECT = "DETECT"; // プロパティの値

  /**
   * 検出要求リクエストを送信する。
   * 
   * @param httpClient HTTPクライアント
   * @return String レスポンス
   */
  public static String setDetect(HttpClient httpClient) {
    // Starts as an empty string, so a RuntimeException gives "" here, whereas the other request
    // methods give null.
    String rec = "";
    AttrRecord[] attrRecord = new AttrRecord[1]; // リクエストを格納するレコード
    AttrRecord ar = new AttrRecord();
    ar.addElement(new Attr(ORDER, ORDER_DETECT));
    attrRecord[0] = ar;
    try {
      // リクエスト
      rec = OpenDuet.setRequest(httpClient, MAINTENANCE_NAME, attrRecord);
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
    return rec;
  }
}
