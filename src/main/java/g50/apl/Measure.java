/*
 * Reads and writes the measuring module's settings and logged data through static helpers that
 * wrap each request in AttrTable or AttrRecord structures, pass them with the module name to the
 * inherited getRequest or setRequest, and turn the reply into record objects, Vectors or string
 * arrays. The list readers send one table of key attributes, then accept only a returned table
 * whose key attributes parse and equal the requested ones. The address-data pair index per-device
 * arrays by device address and leave slot 0 unused. Every method catches RuntimeException and
 * reports any failure, including a rejected argument, as null, so callers cannot tell an argument
 * error from a server error.
 */
package g50.apl;

import g50.core.Attr;
import g50.core.AttrRecord;
import g50.core.AttrTable;
import g50.core.HttpClient;
import g50.core.OpenDuet;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

/**
*	計測器ﾓｼﾞｭｰﾙのﾃﾞｰﾀﾍﾞｰｽにｱｸｾｽするためのﾒｿｯﾄﾞ群を提供するｸﾗｽ。
*/
public abstract class Measure extends OpenDuet {

	/**
	 * Module name passed as the second argument to every getRequest and setRequest call in this
	 * class, so every request here is tagged with this one name.
	 */
	private static final String MEASURE_NAME = "Measure";

	/** ﾒｰﾙﾀｲﾄﾙﾘｽﾄのﾘｸｴｽﾄ名<br>value=MailTitleList */
	private static final String MAIL_TITLE_LIST = "MailTitleList";

	/** ﾒｰﾙﾙｰﾄのﾘｸｴｽﾄ名<br>value=MailRouteList */
	private static final String MAIL_ROUTE_LIST = "MailRouteList";

	/** ﾄﾚﾝﾄﾞﾘｽﾄのﾘｸｴｽﾄ名<br>value=TrendList */
	private static final String TREND_LIST = "TrendList";

	/** 積算ﾄﾚﾝﾄﾞﾘｽﾄのﾘｸｴｽﾄ名<br>value=MeterTrendList */
	private static final String METER_TREND_LIST = "MeterTrendList";

	/** OCﾄﾚﾝﾄﾞﾘｽﾄのﾘｸｴｽﾄ名<br>value=OcTrendList<br>addr=51～100 */
	private static final String OC_TREND_LIST = "OcTrendList";

	/** 積算ﾄﾚﾝﾄﾞIDxﾘｽﾄのﾘｸｴｽﾄ名<br>value=MeterTrendIndexList */
	private static final String METER_TREND_INDEX_LIST = "MeterTrendIndexList";

	/** OCﾄﾚﾝﾄﾞIDxﾘｽﾄのﾘｸｴｽﾄ名<br>value=OcTrendIndexList<br>addr=51～100 */
	private static final String OC_TREND_INDEX_LIST = "OcTrendIndexList";

	/** ↓各ﾘｸｴｽﾄ名の各ﾚｺｰﾄﾞに存在する属性名↓ */

	/** 属性名<br> value=Ec */
	private static final String EC = "Ec";

	/** 属性名<br> value=Address<br>addr=1～100 */
	private static final String ADDRESS = "Address";

	/** 属性名<br> value=Type */
	private static final String TYPE = "Type";

	/** 属性名<br> value=SensorNo<br>sensor=1～2 */
	private static final String SENSOR_NO = "SensorNo";

	/** 属性名<br> value=MeterNo */
	private static final String METER_NO = "MeterNo";

	/** 属性名<br> value=Year */
	private static final String YEAR = "Year";

	/** 属性名<br> value=Month */
	private static final String MONTH = "Month";

	/** 属性名<br> value=Day */
	private static final String DAY = "Day";

	/** ↑各ﾘｸｴｽﾄ名の各ﾚｺｰﾄﾞに存在する属性名↑ */

	/** ↓setAddressData/getAddressDataの検索属性名に使用可能な属性名↓ */

	/** センサ値1（温度/湿度/圧力・機能なし）<br>value=SensorValue1 */
	public  static final String SENSOR_VALUE_1 = "SensorValue1";

	/** センサ値2（機能なし）<br>value=SensorValue2 */
	public  static final String SENSOR_VALUE_2 = "SensorValue2";

	/** アラーム符号（温度上限）<br>value=AlarmSignHi1 */
	public  static final String ALARM_SIGN_HI_1 = "AlarmSignHi1";

	/** アラーム符号（温度下限）<br>value=AlarmSignLo1 */
	public  static final String ALARM_SIGN_LO_1 = "AlarmSignLo1";

	/** アラーム符号（湿度/圧力/機能なし）<br>value=AlarmSignHi2 */
	public  static final String ALARM_SIGN_HI_2 = "AlarmSignHi2";

	/** アラーム符号（湿度/圧力/機能なし）<br>value=AlarmSignLo2 */
	public  static final String ALARM_SIGN_LO_2 = "AlarmSignLo2";

	/** アラーム上限値（温度）<br>value=AlarmHi1 */
	public  static final String ALARM_HI_1 = "AlarmHi1";

	/** 復帰値（温度上限）<br>value=RecovHi1 */
	public  static final String RECOV_HI_1 = "RecovHi1";

	/** アラーム下限値（温度）<br>value=AlarmLo1 */
	public  static final String ALARM_LO_1 = "AlarmLo1";

	/** 復帰値（温度下限）<br>value=RecovLo1 */
	public  static final String RECOV_LO_1 = "RecovLo1";

	/** アラーム上限値（湿度/圧力/機能なし）<br>value=AlarmHi2 */
	public  static final String ALARM_HI_2 = "AlarmHi2";

	/** 復帰値（湿度/圧力/機能なし）<br>value=RecovHi2 */
	public  static final String RECOV_HI_2 = "RecovHi2";

	/** アラーム下限値（湿度/圧力/機能なし）<br>value=AlarmLo2 */
	public  static final String ALARM_LO_2 = "AlarmLo2";

	/** 復帰値（湿度/圧力/機能なし）<br>value=RecovLo2 */
	public  static final String RECOV_LO_2 = "RecovLo2";

	/** ACTIVE時の上限値（温度）<br>value=TopValue1 */
	public  static final String TOP_VALUE_1 = "TopValue1";

	/** 基準値（温度）<br>value=MidValue1 */
	public  static final String MID_VALUE_1 = "MidValue1";

	/** ACTIVE時の下限値（温度）<br>value=BottomValue1 */
	public  static final String BOTTOM_VALUE_1 = "BottomValue1";

	/** オフセット値（温度）<br>value=Offset1 */
	public  static final String OFFSET_1 = "Offset1";

	/** センサの種類（温度/湿度/圧力/機能なし）<br>value=Sensor1 */
	public  static final String SENSOR_1 = "Sensor1";

	/** ACTIVE時の上限値（湿度/圧力/機能なし）<br>value=TopValue2 */
	public  static final String TOP_VALUE_2 = "TopValue2";

	/** 基準値（湿度/圧力/機能なし）<br>value=MidValue2 */
	public  static final String MID_VALUE_2 = "MidValue2";

	/** ACTIVE時の下限値（湿度/圧力/機能なし）<br>value=BottomValue2 */
	public  static final String BOTTOM_VALUE_2 = "BottomValue2";

	/** オフセット値（湿度/圧力/機能なし）<br>value=Offset2 */
	public  static final String OFFSET_2 = "Offset2";

	/** センサの種類（機能なし）<br>value=Sensor2 */
	public  static final String SENSOR_2 = "Sensor2";

	/** ﾊﾟﾙｽ1数<br>value=Pulse1 */
	public  static final String PULSE_1 = "Pulse1";

	/** ﾊﾟﾙｽ2数<br>value=Pulse2 */
	public  static final String PULSE_2 = "Pulse2";

	/** ﾊﾟﾙｽ3除数（未使用）<br>value=Pulse3 */
	public  static final String PULSE_3 = "Pulse3";

	/** ﾊﾟﾙｽ4除数（未使用）<br>value=Pulse4 */
	public  static final String PULSE_4 = "Pulse4";

	/** ﾊﾟﾙｽ1補正係数<br>value=Pulse1MC */
	public  static final String PULSE_1_MC = "Pulse1MC";

	/** ﾊﾟﾙｽ2補正係数<br>value=Pulse2MC */
	public  static final String PULSE_2_MC = "Pulse2MC";

	/** ﾊﾟﾙｽ3補正係数（未使用）<br>value=Pulse3MC */
	public  static final String PULSE_3_MC = "Pulse3MC";

	/** ﾊﾟﾙｽ4補正係数（未使用）<br>value=Pulse4MC */
	public  static final String PULSE_4_MC = "Pulse4MC";

	/** ﾕｰｻﾞ単位(電力メータ)<br>value=Unit1 */
	public  static final String UNIT_1 = "Unit1";

	/** ﾕｰｻﾞ単位(未使用)<br>value=Unit2 */
	public  static final String UNIT_2 = "Unit2";

	/** ﾕｰｻﾞ単位(ガスメータ)<br>value=Unit3 */
	public  static final String UNIT_3 = "Unit3";

	/** ﾕｰｻﾞ単位(未使用)<br>value=Unit4 */
	public  static final String UNIT_4 = "Unit4";

	/** 積算値(電力メータ1)<br>value=MeterValue1 */
	public  static final String METER_VALUE_1 = "MeterValue1";

	/** 積算値(電力メータ2)<br>value=MeterValue2 */
	public  static final String METER_VALUE_2 = "MeterValue2";

	/** 積算値(ガスメータ1)<br>value=MeterValue3 */
	public  static final String METER_VALUE_3 = "MeterValue3";

	/** 積算値(ガスメータ2)<br>value=MeterValue4 */
	public  static final String METER_VALUE_4 = "MeterValue4";

	/** 5分平均の電力(W)の最新値(電力メータ1)<br>value=Power */
	public  static final String POWER = "Power";

	/** 5分平均の積算値(kWH, m3, MJ)の最新値<br>value=MeterValue */
	public  static final String METER_VALUE = "MeterValue";

	/** COP値(電力メータ1)<br>value=COP */
	public  static final String COP = "COP";

	/** 計測値を含む属性名<br>value=Measurement */
	public  static final String MEASUREMENT = "Measurement";

	/** 温度単位サフィックス<br>value=F */
	public  static final String F = "F";

	/** 温度・湿度センサの測定上限値<br>value=HS63 */
	public  static final String HS63 = "HS63";

	/** 温度・湿度センサの測定下限値<br>value=LS63*/
	public  static final String LS63 = "LS63";

	/** ↑setAddressData/getAddressDataの検索属性名に使用可能な属性名↑ */

	/** ﾃﾞﾊﾞｲｽｱﾄﾞﾚｽMAX<br>addr=50 */
	public  static final int ADDRESS_MAX = 50;

	/** ﾃﾞﾊﾞｲｽｱﾄﾞﾚｽMIN<br>addr=1 */
	public  static final int ADDRESS_MIN = 1;

	/** ﾍﾞﾝﾀﾞｺﾝ用ﾃﾞﾊﾞｲｽｱﾄﾞﾚｽMAX<br>addr=100 */
	public  static final int OC_ADDRESS_MAX = 100;

	/** ﾍﾞﾝﾀﾞｺﾝ用ﾃﾞﾊﾞｲｽｱﾄﾞﾚｽMIN<br>addr=51 */
	public  static final int OC_ADDRESS_MIN = 51;

	/** 温度<br>type=0 */
	public  static final int TYPE_0 = 0;

	/** 漏電<br>type=1 */
	public  static final int TYPE_1 = 1;

	/** ﾃﾞﾊﾞｲｽﾀｲﾌﾟの数<br>typeNum=1 */
	public  static final int TYPE_NUM = TYPE_1;

	/** ﾃﾞﾊﾞｲｽｾﾝｻ-番号1 */
	public  static int SENSOR_NO_1 = 1;

	/** ﾃﾞﾊﾞｲｽｾﾝｻ-番号2 */
	public  static int SENSOR_NO_2 = 2;

	/** 積算値ﾃﾞﾊﾞｲｽ番号MIN */
	public  static int METER_NO_MIN = 1;

	/** 積算値ﾃﾞﾊﾞｲｽ番号MAX */
	public  static int METER_NO_MAX = 4;

	/** センサなし（未使用時）<br>value=DISABLE */
	public  static final String SENSOR_DISABLE = "DISABLE";

	/** 温度センサ<br>value=TEMP */
	public  static final String SENSOR_TEMP = "TEMP";

	/** 湿度センサ<br>value=HUMIDITY */
	public  static final String SENSOR_HUMIDITY = "HUMIDITY";

	/** ユーザ単位（電力メータ）<br>value=KWH */
	public  static final String UNIT_KWH = "KWH";

	/** ユーザ単位（ガスメータ）<br>value=M3 */
	public  static final String UNIT_M3 = "M3";

	/** ユーザ単位（熱エネルギー）<br>value=MJ */
	public  static final String UNIT_MJ = "MJ";

	/** ユーザ単位（未使用時）<br>value=-- */
	public  static final String UNIT_BAR = "--";

	/** ユーザ単位（未使用時）<br>value=空文字 */
	public  static final String UNIT_NOP = "";

	/** アラーム符号判定時OFF<br>value=OFF */
	public  static final String ALARM_SIGN_OFF = "OFF";

	/** アラーム符号判定時ON<br>value=ON */
	public  static final String ALARM_SIGN_ON = "ON";

	/** 未使用（または自動ロギング）<br>value=DISABLE */
	public  static final String MEASUREMENT_DISABLE = "DISABLE";

	/** 手動ロギング<br>value=ENABLE */
	public  static final String MEASUREMENT_ENABLE = "ENABLE";

	/**
	*	ﾒｰﾙﾀｲﾄﾙを返します。
	*	@param client ｴｯｼﾞｸﾗｲｱﾝﾄ
	*	@return ﾒｰﾙﾀｲﾄﾙ配列（ｴﾗｰ時null.）
	*/
	public  static MailTitleRecord[] getMailTitleList(HttpClient client) {

		// Sends a single MailTitleList table with no filter attributes and files each returned
		// record into a one-slot array by its parsed TYPE_I value, so only records whose value
		// parses to 0 are kept.
		try {
			// XMLデータ取得
			AttrTable atable = null;
			AttrTable atables[] = new AttrTable[1];
			// 送信データ作成
			atable = new AttrTable(MAIL_TITLE_LIST);
			atable.setRecordName(MailTitleRecord.MAIL_TITLE_RECORD);
			atables[0] = atable;
			// A null reply or a null first table yields null rather than an empty array.
			AttrTable rets[] = getRequest(client,MEASURE_NAME,MAIL_TITLE_LIST,MailTitleRecord.MAIL_TITLE_RECORD,atables);
			if (rets == null) { return null; }
			// The loop body always returns on its first pass, so tables after the first are
			// ignored; an empty reply array skips the loop and falls through to the null below.
			for (int i=0;i<rets.length;i++) {
				AttrTable ret = rets[i];
				if (ret == null) { return null; }
				MailTitleRecord record = null;
				// Sized 1 to match the single settable ID 0; an ID of 1 throws
				// ArrayIndexOutOfBoundsException and a non-numeric ID throws
				// NumberFormatException, and both are caught so that record is dropped while the
				// rest are still read. If two records both carry ID 0, the later one overwrites
				// the earlier.
				MailTitleRecord records[] = new MailTitleRecord[1];
				for (int j=0;j<ret.record.size();j++) {
					AttrRecord aRecord = (AttrRecord)ret.record.elementAt(j);
					record = new MailTitleRecord(aRecord);
					if (record != null) {
						try {
								records[Integer.parseInt(record.getValue(MailTitleRecord.TYPE_I))] = record;
						} catch (RuntimeException re) {
							continue;
						}
					}
				}
				// 先頭のﾃｰﾌﾞﾙの結果のみ返す
				return records;
			}
			return null;
		} catch (RuntimeException re) {
			return null;
		}
	}

	/**
	*	ﾒｰﾙﾀｲﾄﾙを設定します。<!-- section="master" -->
	*	<p>ID = 0 しか設定できません。
	*	@param client ｴｯｼﾞｸﾗｲｱﾝﾄ
	*	@param records ﾒｰﾙﾀｲﾄﾙ配列（長さ１不足は全てnullで設定）
	*	@return 設定状態（ｴﾗｰ時null.）
	*/
	public  static String setMailTitleList(HttpClient client,MailTitleRecord records[]) {

		// Accepts exactly one slot; a null array or any other length is rejected with null before
		// anything is sent.
		try {
			// MailTitleRecordの配列チェック
			if (records == null) { return null; }
			if (records.length != 1) { return null; }

			// XMLデータ取得
			AttrTable atable = null;
			AttrTable atables[] = new AttrTable[1];
			// 送信データ作成
			atable = new AttrTable(MAIL_TITLE_LIST);
			atable.setRecordName(MailTitleRecord.MAIL_TITLE_RECORD);
			// A null slot is skipped, so a one-element array holding null sends a MailTitleList
			// table with no records instead of failing.
			for (int i=0;i<records.length;i++) {
				BaseRecord record = records[i];
				if (record == null) { continue; }
				// 各レコードをAttrTableへ設定
				atable.record.addElement(record.getAttrRecord());
			}
			// The table goes into the single-slot array that setRequest takes, and its String
			// result is returned unchanged, so a null from the server looks the same as a rejected
			// argument.
			atables[0] = atable;
			// サーバへ設定
			return setRequest(client,MEASURE_NAME,atables);
		} catch (RuntimeException re) {
			return null;
		}
	}

	/**
	*	ﾒｰﾙﾙｰﾄを返します。
	*	@param client ｴｯｼﾞｸﾗｲｱﾝﾄ
	*	@return ﾒｰﾙﾙｰﾄ配列（ｴﾗｰ時null.）
	*/
	public  static Vector[] getMailRouteList(HttpClient client) {

		// Builds one MailRouteList table per device type, each filtered by Type equal to its
		// index; since TYPE_NUM is 1, a single table with Type 0 is sent.
		try {
			// XMLデータ取得
			AttrTable atable = null;
			AttrTable atables[] = new AttrTable[TYPE_NUM];
			// 送信データ作成
			for (int i=0;i<TYPE_NUM;i++) {
				atable = new AttrTable(MAIL_ROUTE_LIST);
				atable.listAttr.addElement(new Attr(TYPE,Integer.toString(i)));
				atable.setRecordName(MailRouteRecord.MAIL_ROUTE_RECORD);
				atables[i] = atable;
			}
			AttrTable rets[] = getRequest(client,MEASURE_NAME,MAIL_ROUTE_LIST,MailRouteRecord.MAIL_ROUTE_RECORD,atables);
			if (rets == null) { return null; }
			// Indexed by the Type attribute the reply carries, not by reply position, so results
			// land in the right slot even if tables come back reordered; slots with no matching
			// reply stay null.
			Vector records[] = new Vector[TYPE_NUM];
			for (int i=0;i<rets.length;i++) {
				AttrTable ret = rets[i];
				// One null table aborts the whole call and discards any types already collected.
				if (ret == null) { return null; }
				// 属性を取得
				String typeStr = null;
				for (int j=0;j<ret.listAttr.size();j++) {
					Attr atr = (Attr)ret.listAttr.elementAt(j);
					String attr_name = atr.getAttrName();
					String attr_value = atr.getAttrVal();
					// If Type appears more than once the last value wins; if it is absent, typeStr
					// stays null and parseInt below throws.
					if (attr_name.equals(TYPE)) { typeStr = attr_value; }
				}
				// A missing or non-numeric Type (NumberFormatException) or one outside
				// 0..TYPE_NUM-1 (ArrayIndexOutOfBoundsException) skips just this table.
				try {
					int type = Integer.parseInt(typeStr);
					Vector record = new Vector();
					for (int j=0;j<ret.record.size();j++) {
						AttrRecord aRecord = (AttrRecord)ret.record.elementAt(j);
						MailRouteRecord mailRoute = new MailRouteRecord(aRecord);
						record.addElement(mailRoute);
					}
					records[type] = record;
				} catch (RuntimeException re) {
					continue;
				}
			}
			return records;
		} catch (RuntimeException re) {
			return null;
		}
	}

	/**
	*	ﾒｰﾙﾙｰﾄを設定します。<!-- section="master" -->
	*	<p>Type = 0 しか設定できません。
	*	@param client ｴｯｼﾞｸﾗｲｱﾝﾄ
	*	@param records ﾒｰﾙﾙｰﾄ配列（長さ不足、Vector要素はMailRouteRecord、nullは未変更設定）
	*	@return 設定状態（ｴﾗｰ時null.）
	*/
	public  static String setMailRouteList(HttpClient client,Vector records[]) {

		// The outer array must have exactly TYPE_NUM (1) slots, each holding a Vector of
		// MailRouteRecord for the type equal to its index.
		try {
			// MailRouteRecordの配列チェック
			if (records == null) { return null; }
			if (records.length != TYPE_NUM) { return null; }

			// XMLデータ取得
			AttrTable atable = null;
			AttrTable atables[] = new AttrTable[TYPE_NUM];
			// 送信データ作成
			for (int i=0;i<records.length;i++) {
				Vector vector = records[i];
				// A null Vector leaves atables[i] null so that type gets no table in the request,
				// while an empty Vector sends a table with no records.
				if (vector == null) { continue; }
				atable = new AttrTable(MAIL_ROUTE_LIST);
				atable.listAttr.addElement(new Attr(TYPE,Integer.toString(i)));
				atable.setRecordName(MailRouteRecord.MAIL_ROUTE_RECORD);
				// Elements are taken one at a time inside the try, so a null element or one that
				// is not a MailRouteRecord (ClassCastException) is skipped without stopping the
				// rest.
				for (Enumeration e=vector.elements();e.hasMoreElements();) {
					try {
						MailRouteRecord mailRouteRecord = (MailRouteRecord)e.nextElement();
						if (mailRouteRecord == null) { continue; }
						atable.record.addElement(mailRouteRecord.getAttrRecord());
					} catch (RuntimeException re) {
						continue;
					}
				}
				atables[i] = atable;
			}
			return setRequest(client,MEASURE_NAME,atables);
		} catch (RuntimeException re) {
			return null;
		}
	}

	/**
	*	ﾄﾚﾝﾄﾞを返します。<!-- section="master" -->
	*	@param client ｴｯｼﾞｸﾗｲｱﾝﾄ
	*	@param ec ﾈｯﾄﾜｰｸ番号
	*	@param addr ﾃﾞﾊﾞｲｽｱﾄﾞﾚｽ
	*	@param sensor センサNo
	*	@return ﾄﾚﾝﾄﾞﾚｺｰﾄﾞ群
	*/
	public  static Vector getTrendList(HttpClient client,int ec,int addr,int sensor) {

		// Network number must be 0 to 3; this check sits outside the try but only returns, so the
		// caller sees the same null as for any other failure.
		if (ec < 0 || ec > 3) { return null; }

		try {
			// Only addresses 1..50 (ADDRESS_MIN..ADDRESS_MAX) and sensor numbers 1 or 2 are
			// accepted here; addresses 51..100 are accepted only by the Oc methods.
			if (addr < ADDRESS_MIN || addr > ADDRESS_MAX) { return null; }
			if (sensor != SENSOR_NO_1 && sensor != SENSOR_NO_2) { return null; }

			// XMLデータ取得
			AttrTable atable = null;
			AttrTable atables[] = new AttrTable[1];
			// 送信データ作成
			atable = new AttrTable(TREND_LIST);
			// Network 0 is expressed by leaving Ec out of the request rather than sending Ec=0;
			// every request built in this class follows the same rule.
			if (ec != 0) { atable.listAttr.addElement(new Attr(EC,Integer.toString(ec))); }
			atable.listAttr.addElement(new Attr(ADDRESS,Integer.toString(addr)));
			atable.listAttr.addElement(new Attr(SENSOR_NO,Integer.toString(sensor)));
			atable.setRecordName(TrendRecord.TREND_RECORD);
			atables[0] = atable;
			AttrTable rets[] = getRequest(client,MEASURE_NAME,TREND_LIST,TrendRecord.TREND_RECORD,atables);
			if (rets == null) { return null; }
			for (int i=0;i<rets.length;i++) {
				AttrTable ret = rets[i];
				if (ret == null) { return null; }
				// 属性を取得
				String ecStr = null;
				String addrStr = null;
				String sensorStr = null;
				// Scans the reply's key attributes; later duplicates overwrite earlier ones and
				// any other attribute names are ignored.
				for (int j=0;j<ret.listAttr.size();j++) {
					Attr atr = (Attr)ret.listAttr.elementAt(j);
					String attr_name = atr.getAttrName();
					String attr_value = atr.getAttrVal();
					if (attr_name.equals(EC)) { ecStr = attr_value; }
					else if (attr_name.equals(ADDRESS)) { addrStr = attr_value; }
					else if (attr_name.equals(SENSOR_NO)) { sensorStr = attr_value; }
				}
				try {
					// Ec is parsed but not compared with ec, so its only effect is that a
					// non-numeric Ec rejects the table through the catch; an absent Ec is allowed.
					if (ecStr != null) { Integer.parseInt(ecStr); }
					// A missing Address or SensorNo leaves the string null, parseInt throws, and
					// the table is skipped.
					int get_addr = Integer.parseInt(addrStr);
					int get_sensor = Integer.parseInt(sensorStr);
					// The first table whose address and sensor equal the request wins; later
					// tables are not examined, and if none matches the method returns null.
					if (get_addr == addr && get_sensor == sensor) {
						// An empty Vector here means the table matched but held no trend rows,
						// which callers can tell apart from the null returned on no match or
						// error.
						Vector record = new Vector(ret.record.size());
						for (int j=0;j<ret.record.size();j++) {
							AttrRecord aRecord = (AttrRecord)ret.record.elementAt(j);
							TrendRecord trend = null;
							trend = new TrendRecord(aRecord);
							if (trend != null) {
								record.addElement(trend);
							}
						}
						return record;
					}
				} catch (RuntimeException re) {
					continue;
				}
			}
			return null;
		} catch (RuntimeException re) {
			return null;
		}
	}

	/**
	*	積算ﾄﾚﾝﾄﾞﾚｺｰﾄﾞ群を返します。
	*	@param client ｴｯｼﾞｸﾗｲｱﾝﾄ
	*	@param ec ﾈｯﾄﾜｰｸ番号
	*	@param addr ﾃﾞﾊﾞｲｽｱﾄﾞﾚｽ
	*	@param meterNo ﾒｰﾀｰNo(1～4)
	*	@param date 日時
	*	@return ﾄﾚﾝﾄﾞﾚｺｰﾄﾞ群（ｴﾗｰ時null.）
	*/
	public  static Vector getMeterTrendList(HttpClient client,int ec,int addr,int meterNo,Calendar date) {

		if (ec < 0 || ec > 3) { return null; }

		try {
			if (addr < ADDRESS_MIN || addr > ADDRESS_MAX) { return null; }
			// Meter numbers run 1..4; unlike getTrendList there is no sensor number, and the date
			// is sent as three separate integer attributes.
			if (meterNo < METER_NO_MIN || meterNo > METER_NO_MAX) { return null; }

			// Calendar.MONTH counts from 0, so 1 is added to send a 1-based month: a December date
			// has MONTH 11 and is sent as Month=12. A null date throws NullPointerException here,
			// which the catch turns into null.
			int year = date.get(Calendar.YEAR);
			int month = date.get(Calendar.MONTH) + 1;
			int day = date.get(Calendar.DAY_OF_MONTH);

			// XMLデータ取得
			AttrTable atable = null;
			AttrTable atables[] = new AttrTable[1];
			// 送信データ作成
			atable = new AttrTable(METER_TREND_LIST);
			if (ec != 0) { atable.listAttr.addElement(new Attr(EC,Integer.toString(ec))); }
			atable.listAttr.addElement(new Attr(ADDRESS,Integer.toString(addr)));
			atable.listAttr.addElement(new Attr(METER_NO,Integer.toString(meterNo)));
			atable.listAttr.addElement(new Attr(YEAR,Integer.toString(year)));
			atable.listAttr.addElement(new Attr(MONTH,Integer.toString(month)));
			atable.listAttr.addElement(new Attr(DAY,Integer.toString(day)));
			atable.setRecordName(MeterTrendRecord.METER_TREND_RECORD);
			atables[0] = atable;
			AttrTable rets[] = getRequest(client,MEASURE_NAME,METER_TREND_LIST,MeterTrendRecord.METER_TREND_RECORD,atables);
			if (rets == null) { return null; }
			for (int i=0;i<rets.length;i++) {
				AttrTable ret = rets[i];
				if (ret == null) { return null; }
				// 属性を取得
				String ecStr = null;
				String addrStr = null;
				String meterNoStr = null;
				String yearStr = null;
				String monthStr = null;
				String dayStr = null;
				for (int j=0;j<ret.listAttr.size();j++) {
					Attr atr = (Attr)ret.listAttr.elementAt(j);
					String attr_name = atr.getAttrName();
					String attr_value = atr.getAttrVal();
					if (attr_name.equals(EC)) { ecStr = attr_value; }
					else if (attr_name.equals(ADDRESS)) { addrStr = attr_value; }
					else if (attr_name.equals(METER_NO)) { meterNoStr = attr_value; }
					else if (attr_name.equals(YEAR)) { yearStr = attr_value; }
					else if (attr_name.equals(MONTH)) { monthStr = attr_value; }
					else if (attr_name.equals(DAY)) { dayStr = attr_value; }
				}
				try {
					if (ecStr != null) { Integer.parseInt(ecStr); }
					int get_addr = Integer.parseInt(addrStr);
					int get_meterNo = Integer.parseInt(meterNoStr);
					int get_year = Integer.parseInt(yearStr);
					int get_month = Integer.parseInt(monthStr);
					int get_day = Integer.parseInt(dayStr);
					// All five keys must match, so a table for another day or meter is passed over
					// even when the address matches; for example, a request for Day=5 skips a
					// table that carries Day=4 and keeps looking.
					if (get_addr == addr && get_meterNo == meterNo
						&& get_year == year && get_month == month && get_day == day) {
						// Rows are wrapped in MeterTrendRecord in reply order, with no sorting or
						// de-duplication.
						Vector record = new Vector(ret.record.size());
						for (int j=0;j<ret.record.size();j++) {
							AttrRecord aRecord = (AttrRecord)ret.record.elementAt(j);
							MeterTrendRecord trend = null;
							trend = new MeterTrendRecord(aRecord);
							if (trend != null) {
								record.addElement(trend);
							}
						}
						return record;
					}
				} catch (RuntimeException re) {
					continue;
				}
			}
			return null;
		} catch (RuntimeException re) {
			return null;
		}
	}

	/**
	*	積算ﾄﾚﾝﾄﾞIDxﾚｺｰﾄﾞ群を返します。
	*	@param client ｴｯｼﾞｸﾗｲｱﾝﾄ
	*	@param ec ﾈｯﾄﾜｰｸ番号
	*	@param addr ﾃﾞﾊﾞｲｽｱﾄﾞﾚｽ
	*	@param meterNo ﾒｰﾀｰNo(1～4)
	*	@return ﾄﾚﾝﾄﾞIDxﾚｺｰﾄﾞ群（ｴﾗｰ時null.）
	*/
	public  static Vector getMeterTrendIndexList(HttpClient client,int ec,int addr,int meterNo) {

		if (ec < 0 || ec > 3) { return null; }

		try {
			if (addr < ADDRESS_MIN || addr > ADDRESS_MAX) { return null; }
			if (meterNo < METER_NO_MIN || meterNo > METER_NO_MAX) { return null; }

			// XMLデータ取得
			AttrTable atable = null;
			// Same shape as getMeterTrendList without the date: the request and the match use only
			// Address, MeterNo and, for nonzero ec, Ec.
			AttrTable atables[] = new AttrTable[1];
			// 送信データ作成
			atable = new AttrTable(METER_TREND_INDEX_LIST);
			if (ec != 0) { atable.listAttr.addElement(new Attr(EC,Integer.toString(ec))); }
			atable.listAttr.addElement(new Attr(ADDRESS,Integer.toString(addr)));
			atable.listAttr.addElement(new Attr(METER_NO,Integer.toString(meterNo)));
			atable.setRecordName(MeterTrendIndexRecord.METER_TREND_INDEX_RECORD);
			atables[0] = atable;
			AttrTable rets[] = getRequest(client,MEASURE_NAME,METER_TREND_INDEX_LIST,MeterTrendIndexRecord.METER_TREND_INDEX_RECORD,atables);
			if (rets == null) { return null; }
			for (int i=0;i<rets.length;i++) {
				AttrTable ret = rets[i];
				if (ret == null) { return null; }
				// 属性を取得
				String ecStr = null;
				String addrStr = null;
				String meterNoStr = null;
				for (int j=0;j<ret.listAttr.size();j++) {
					Attr atr = (Attr)ret.listAttr.elementAt(j);
					String attr_name = atr.getAttrName();
					String attr_value = atr.getAttrVal();
					if (attr_name.equals(EC)) { ecStr = attr_value; }
					else if (attr_name.equals(ADDRESS)) { addrStr = attr_value; }
					else if (attr_name.equals(METER_NO)) { meterNoStr = attr_value; }
				}
				try {
					if (ecStr != null) { Integer.parseInt(ecStr); }
					int get_addr = Integer.parseInt(addrStr);
					int get_meterNo = Integer.parseInt(meterNoStr);
					// Rows come back in reply order, each wrapped in MeterTrendIndexRecord; an
					// empty Vector means a matched table with no rows.
					if (get_addr == addr && get_meterNo == meterNo) {
						Vector record = new Vector(ret.record.size());
						for (int j=0;j<ret.record.size();j++) {
							AttrRecord aRecord = (AttrRecord)ret.record.elementAt(j);
							MeterTrendIndexRecord trend = null;
							trend = new MeterTrendIndexRecord(aRecord);
							if (trend != null) {
								record.addElement(trend);
							}
						}
						return record;
					}
				} catch (RuntimeException re) {
					continue;
				}
			}
			return null;
		} catch (RuntimeException re) {
			return null;
		}
	}

	/**
	*	OCﾄﾚﾝﾄﾞﾚｺｰﾄﾞ群を返します。
	*	@param client ｴｯｼﾞｸﾗｲｱﾝﾄ
	*	@param ec ﾈｯﾄﾜｰｸ番号
	*	@param addr ﾃﾞﾊﾞｲｽｱﾄﾞﾚｽ
	*	@param date 日時
	*	@return ﾄﾚﾝﾄﾞﾚｺｰﾄﾞ群（ｴﾗｰ時null.）
	*/
	public  static Vector getOcTrendList(HttpClient client,int ec,int addr,Calendar date) {

		if (ec < 0 || ec > 3) { return null; }

		try {
			// OC devices use the separate address range 51..100, so an address valid for
			// getTrendList (1..50) is rejected here and the reverse holds there.
			if (addr < OC_ADDRESS_MIN || addr > OC_ADDRESS_MAX) { return null; }

			// The month is made 1-based as in getMeterTrendList; this request carries no meter or
			// sensor number.
			int year = date.get(Calendar.YEAR);
			int month = date.get(Calendar.MONTH) + 1;
			int day = date.get(Calendar.DAY_OF_MONTH);

			// XMLデータ取得
			AttrTable atable = null;
			AttrTable atables[] = new AttrTable[1];
			// 送信データ作成
			atable = new AttrTable(OC_TREND_LIST);
			if (ec != 0) { atable.listAttr.addElement(new Attr(EC,Integer.toString(ec))); }
			atable.listAttr.addElement(new Attr(ADDRESS,Integer.toString(addr)));
			atable.listAttr.addElement(new Attr(YEAR,Integer.toString(year)));
			atable.listAttr.addElement(new Attr(MONTH,Integer.toString(month)));
			atable.listAttr.addElement(new Attr(DAY,Integer.toString(day)));
			atable.setRecordName(OcTrendRecord.OC_TREND_RECORD);
			atables[0] = atable;
			AttrTable rets[] = getRequest(client,MEASURE_NAME,OC_TREND_LIST,OcTrendRecord.OC_TREND_RECORD,atables);
			if (rets == null) { return null; }
			for (int i=0;i<rets.length;i++) {
				AttrTable ret = rets[i];
				if (ret == null) { return null; }
				// 属性を取得
				String ecStr = null;
				String addrStr = null;
				String yearStr = null;
				String monthStr = null;
				String dayStr = null;
				for (int j=0;j<ret.listAttr.size();j++) {
					Attr atr = (Attr)ret.listAttr.elementAt(j);
					String attr_name = atr.getAttrName();
					String attr_value = atr.getAttrVal();
					if (attr_name.equals(EC)) { ecStr = attr_value; }
					else if (attr_name.equals(ADDRESS)) { addrStr = attr_value; }
					else if (attr_name.equals(YEAR)) { yearStr = attr_value; }
					else if (attr_name.equals(MONTH)) { monthStr = attr_value; }
					else if (attr_name.equals(DAY)) { dayStr = attr_value; }
				}
				try {
					if (ecStr != null) { Integer.parseInt(ecStr); }
					int get_addr = Integer.parseInt(addrStr);
					int get_year = Integer.parseInt(yearStr);
					int get_month = Integer.parseInt(monthStr);
					int get_day = Integer.parseInt(dayStr);
					// Address and the full date must all match; a missing Year, Month or Day makes
					// parseInt throw and the table is skipped.
					if (get_addr == addr && get_year == year && get_month == month && get_day == day) {
						Vector record = new Vector(ret.record.size());
						for (int j=0;j<ret.record.size();j++) {
							AttrRecord aRecord = (AttrRecord)ret.record.elementAt(j);
							OcTrendRecord trend = null;
							trend = new OcTrendRecord(aRecord);
							if (trend != null) {
								record.addElement(trend);
							}
						}
						return record;
					}
				} catch (RuntimeException re) {
					continue;
				}
			}
			return null;
		} catch (RuntimeException re) {
			return null;
		}
	}

	/**
	*	OCﾄﾚﾝﾄﾞIDxﾚｺｰﾄﾞ群を返します。<!-- section="master" -->
	*	@param client ｴｯｼﾞｸﾗｲｱﾝﾄ
	*	@param ec ﾈｯﾄﾜｰｸ番号
	*	@param addr ﾃﾞﾊﾞｲｽｱﾄﾞﾚｽ
	*	@return ﾄﾚﾝﾄﾞIDxﾚｺｰﾄﾞ群（ｴﾗｰ時null.）
	*/
	public  static Vector getOcTrendIndexList(HttpClient client,int ec,int addr) {

		if (ec < 0 || ec > 3) { return null; }

		try {
			// Accepts only OC addresses 51..100, and since Address is the only key sent, the reply
			// is matched on Address alone.
			if (addr < OC_ADDRESS_MIN || addr > OC_ADDRESS_MAX) { return null; }

			// XMLデータ取得
			AttrTable atable = null;
			AttrTable atables[] = new AttrTable[1];
			// 送信データ作成
			atable = new AttrTable(OC_TREND_INDEX_LIST);
			if (ec != 0) { atable.listAttr.addElement(new Attr(EC,Integer.toString(ec))); }
			atable.listAttr.addElement(new Attr(ADDRESS,Integer.toString(addr)));
			atable.setRecordName(OcTrendIndexRecord.OC_TREND_INDEX_RECORD);
			atables[0] = atable;
			AttrTable rets[] = getRequest(client,MEASURE_NAME,OC_TREND_INDEX_LIST,OcTrendIndexRecord.OC_TREND_INDEX_RECORD,atables);
			if (rets == null) { return null; }
			for (int i=0;i<rets.length;i++) {
				AttrTable ret = rets[i];
				if (ret == null) { return null; }
				// 属性を取得
				String ecStr = null;
				String addrStr = null;
				for (int j=0;j<ret.listAttr.size();j++) {
					Attr atr = (Attr)ret.listAttr.elementAt(j);
					String attr_name = atr.getAttrName();
					String attr_value = atr.getAttrVal();
					if (attr_name.equals(EC)) { ecStr = attr_value; }
					else if (attr_name.equals(ADDRESS)) { addrStr = attr_value; }
				}
				try {
					if (ecStr != null) { Integer.parseInt(ecStr); }
					int get_addr = Integer.parseInt(addrStr);
					if (get_addr == addr) {
						Vector record = new Vector(ret.record.size());
						for (int j=0;j<ret.record.size();j++) {
							AttrRecord aRecord = (AttrRecord)ret.record.elementAt(j);
							OcTrendIndexRecord trend = null;
							trend = new OcTrendIndexRecord(aRecord);
							if (trend != null) {
								record.addElement(trend);
							}
						}
						return record;
					}
				} catch (RuntimeException re) {
					continue;
				}
			}
			return null;
		} catch (RuntimeException re) {
			return null;
		}
	}

	/**
	*	ｱﾄﾞﾚｽﾃﾞｰﾀを全て返します。<!-- section="master" -->
	*	@param client ｴｯｼﾞｸﾗｲｱﾝﾄ
	*	@param ec ﾈｯﾄﾜｰｸ番号（0～3）
	*	@param fields 検索する属性名（[アドレス][属性多数]　要素0はnull）
	*	@return 値（[アドレス][属性多数]　要素0はnull）（ｴﾗｰ時null.）
	*/
	public  static String[][] getAddressData(HttpClient client,int ec,String fields[][]) {

		if (ec < 0 || ec > 3) { return null; }

		try {
			if (fields == null) { return null; }									// 引数チェック
			if (fields.length != ADDRESS_MAX+1 && fields.length != OC_ADDRESS_MAX+1) { return null; }	// 引数数チェック（０は値なし）

			String rets[][] = null;

			// rets mirrors the shape of fields: rets[i] gets the same length as fields[i] so each
			// value lands at the same index as its attribute name, and addresses with null field
			// lists keep a null row.
			rets = new String[fields.length][];

			{
				// XMLデータ取得
				AttrRecord responseRecords[] = null;
				// Sized like fields so the slot index equals the device address; slot 0 and every
				// address with a null field list stay null in the array handed to getRequest.
				AttrRecord srecords[] = new AttrRecord[fields.length];				// 送信データ数
				// Starts at ADDRESS_MIN (1) for both accepted lengths, so a 51-slot array covers
				// addresses 1..50 and a 101-slot array covers 1..100, including the OC range.
				for (int i=ADDRESS_MIN;i<fields.length;i++) {						// ｱﾄﾞﾚｽ分循環（０は値なし）
					String field[] = fields[i];										// アドレスの属性群取り出し
					if (field == null) { continue; }
					rets[i] = new String[field.length];
					AttrRecord srecord = new AttrRecord();
					if (ec != 0) { srecord.addElement(new Attr(EC,Integer.toString(ec))); }	// ネットワーク番号付加
					srecord.addElement(new Attr(ADDRESS,Integer.toString(i)));		// アドレス情報付加
					for (int j=0;j<field.length;j++) {								// 属性情報付加ループ
						String key = field[j];										// 属性情報
						if (key == null) { continue; }
						// Each wanted attribute is sent with the value "*"; null names are left
						// out of the request but keep their slot in fields and rets.
						srecord.addElement(new Attr(key,"*"));	// 属性情報付加
					}
					srecords[i] = srecord;
				}

				// This overload takes and returns AttrRecord arrays, one record per address,
				// rather than AttrTable arrays.
				responseRecords = getRequest(client,MEASURE_NAME,srecords);						// リクエストサーバ

				if (responseRecords == null) { return null; }

				// A null entry in the reply makes arecord.size() throw outside the inner try, so
				// the outer catch returns null for the whole call.
				for (int i=0;i<responseRecords.length;i++) {
					AttrRecord arecord = responseRecords[i];
					AttrRecord dataRecord = new AttrRecord();
					String get_ec = null;
					String get_addr = null;
					for (int j=0;j<arecord.size();j++) {							// ｱﾄﾞﾚｽ1ｱﾄﾞﾚｽ分循環
						Attr aattr = (Attr)arecord.elementAt(j);
						String key = aattr.getAttrName();
						String value = aattr.getAttrVal();
						if (key.equals(EC)) { get_ec = value; }
						else if (key.equals(ADDRESS)) { get_addr = value; }
						else { dataRecord.addElement(aattr); }					// ネットワーク番号・アドレス以外追加
					}
					// From here arecord holds only the data attributes, with Ec and Address
					// removed, so the positions j below count only returned values.
					arecord = dataRecord;
					try {
						if (get_ec != null) { Integer.parseInt(get_ec); }
						// The address is taken from the reply, not the loop index, so records may
						// arrive in any order; a missing or non-numeric Address, or one beyond
						// fields.length - 1, throws and skips only this record.
						int addr = Integer.parseInt(get_addr);
						String names[] = fields[addr];							// 属性の順に値を格納
						String values[] = rets[addr];
						// Also skips records for addresses that were not asked about.
						if (names == null) { continue; }
						if (values == null) { continue; }
						// When the reply lists attributes in the requested order, the first probe
						// at position j hits at once, while the wrap-around search still finds
						// names returned out of order. For example, with names {A, B, C} and a
						// reply attribute C at j = 1, the probes are l = 1 (B) then l = 2 (C), so
						// the value goes to values[2].
						for (int j=0;j<arecord.size();j++) {
							Attr attr = (Attr)arecord.elementAt(j);
							String respName = attr.getAttrName();
							String respValue = attr.getAttrVal();
							// 応答の位置jから属性名を巡回検索する
							for (int k=0;k<names.length;k++) {
								int l = j+k;
								// Reduces j+k modulo names.length. This is a loop, not a single
								// subtraction, because j counts response attributes and can exceed
								// names.length. For example, j = 7 with three names gives 7,
								// then 4, then 1.
								while (l >= names.length) { l -= names.length; }
								String key = names[l];
								if (key == null) { continue; }
								if (respName.equals(key)) {
									// Only the first matching name from position j is filled, so
									// for a name listed twice the slot that receives the value
									// depends on the reply position; a name that never comes back
									// leaves its slot null.
									values[l] = respValue;
									break;
								}
							}
						}
					} catch (RuntimeException re) {
						continue;
					}
				}

				// rets[0] is always null, as are the rows for null field lists.
				return rets;
			}
		} catch (RuntimeException re) {
			return null;
		}
	}

	/**
	*	ｱﾄﾞﾚｽﾃﾞｰﾀを全て設定します。<!-- section="master" -->
	*	@param client ｴｯｼﾞｸﾗｲｱﾝﾄ
	*	@param ec ﾈｯﾄﾜｰｸ番号（0～3）
	*	@param fields 設定対象属性名（[アドレス][属性多数]　要素0はnull）
	*	@param values 値（[アドレス][属性多数]　要素0はnull）
	*	@return 設定状態（ｴﾗｰ時null.）
	*/
	public  static String setAddressData(HttpClient client,int ec,String fields[][],String values[][]) {

		if (ec < 0 || ec > 3) { return null; }

		// Same network rule and array lengths as getAddressData, with values required to be
		// exactly as long as fields so value rows line up with name rows by address.
		try {
			if (fields == null) { return null; }									// 引数チェック
			if (values == null) { return null; }									// 引数チェック
			if (fields.length != ADDRESS_MAX+1 && fields.length != OC_ADDRESS_MAX+1) { return null; }	// 引数数チェック（０は値なし）
			if (fields.length != values.length) { return null; }					// 引数数チェック（０は値なし）

			// XMLデータ取得
			AttrRecord srecords[] = new AttrRecord[fields.length];					// 送信データ数
			for (int i=ADDRESS_MIN;i<fields.length;i++) {							// ｱﾄﾞﾚｽ分循環（０は値なし）
				String field[] = fields[i];											// アドレスの属性群取り出し
				String value[] = values[i];											// アドレスの値群取り出し
				if (field == null) { continue; }
				if (value == null) { continue; }
				// Addresses where either row is null or the two rows differ in length are left out
				// with srecords[i] null, while the other addresses are still sent.
				if (field.length != value.length) { continue; }
				AttrRecord srecord = new AttrRecord();
				if (ec != 0) { srecord.addElement(new Attr(EC,Integer.toString(ec))); }	// ネットワーク番号付加
				srecord.addElement(new Attr(ADDRESS,Integer.toString(i)));			// アドレス情報付加
				for (int j=0;j<field.length;j++) {									// 属性＋値情報付加ループ
					String key = field[j];											// 属性情報
					// A pair is sent only when both name and value are non-null, so a null value
					// drops that attribute without shifting the others; an address whose pairs are
					// all dropped still sends a record with just Address and, for nonzero ec, Ec.
					if (key == null) { continue; }
					String val = value[j];											// 値情報
					if (val == null) { continue; }
					srecord.addElement(new Attr(key,val));							// 属性＋値情報付加
				}
				// srecords is passed on even when every slot is null, for example when all field
				// rows are null.
				srecords[i] = srecord;
			}

			return setRequest(client,MEASURE_NAME,srecords);								// リクエストサーバ
		} catch (RuntimeException re) {
			return null;
		}
	}

}
