/*
 * Wraps the alarm requests sent through an HttpClient as static helpers. Each method builds a
 * one-element AttrTable array naming one list table under the Alarm object (AlarmList,
 * MailLogList, AlarmCodeList or AlarmRouteList) and hands it to OpenDuet.getRequest or
 * OpenDuet.setRequest. Readers wrap each AttrRecord of the chosen response table in its record
 * class and return them in a Vector; writers return the response String. Alarm-list reads and
 * deletes are filtered by an optional Ec attribute and a PriorityLevel attribute, both
 * range-checked first. Null stands for every failure: a rejected range, a null response, or a
 * RuntimeException, which is caught rather than thrown.
 */
package g50.apl;

import g50.core.Attr;
import g50.core.AttrRecord;
import g50.core.AttrTable;
import g50.core.HttpClient;
import g50.core.OpenDuet;

import java.util.Enumeration;
import java.util.Vector;

/**
 * アラームのリスト<br>
 */
public abstract class Alarm extends OpenDuet implements G50Table {

	//テーブル
	/** "Alarm" */
	public static final String ALARM_NAME        = "Alarm";
	/** "AlarmList" */
	public static final String ALARM_LIST        = "AlarmList";
	/** "MailLogList" */
	public static final String MAIL_LOG_LIST     = "MailLogList";
	/** "AlarmCodeList" */
	public static final String ALARM_CODE_LIST   = "AlarmCodeList";
	/** "AlarmRouteList" */
	public static final String ALARM_ROUTE_LIST  = "AlarmRouteList";
	
	//属性
	/** get用のAttrName = と入力する装置コード : "Ec" */
	private static final String EC            = "Ec";
	/** 優先度(0,1,2,3) : "PriorityLevel" */
	public static final String PRIORITY_LEVEL = "PriorityLevel";
	
	/** 優先度 MAX */
	public static final int PRIORITY_LEVEL_MAX = 3;
	/** 優先度 MIN */
	public static final int PRIORITY_LEVEL_MIN = 0;
	/** 優先度 通信異常 */
	public static final int PRIORITY_LEVEL_COMMUNICATION_ERROR = 0;
	/** 優先度 機器異常 */
	public static final int PRIORITY_LEVEL_UNIT_ERROR = 2;
	
/////////////////////////////////////////////////////////////////////////////
//// アラームのリスト
	/**
	 * 複数指定されたパラメータと同じ装置コード,優先度をもつアラームのリストを取得<br>
	 * @param ec 
	 * "0"：すべての装置グループが対象
	 * 以外：該当の装置グループのみが対象
	 * @param priorityLevel
	 * "0"：機器,ルータ以外の通信異常
	 * "1"：機器の通信異常
	 * "2"：機器異常,警報
	 * "3"：ルータの通信異常
	 * @return 条件に一致したパラメータを持ったアラームリスト
	 * ※ Vector<AlarmRecord>で返す.該当なし・異常時はnull.
	 */
	public static Vector getAlarmList(HttpClient client, int ec, int priorityLevel)
	{
		//範囲チェック
		if(ec < 0 || ec > 3) {
			// An ec outside 0 to 3, such as 4 or -1, is rejected before any request is sent, so
			// the caller sees the same null as for "no match".
			return null;
		}
		// PRIORITY_LEVEL_MIN and PRIORITY_LEVEL_MAX bound the level to 0..3; setAlarmList repeats
		// the same two checks.
		if(priorityLevel < PRIORITY_LEVEL_MIN || priorityLevel > PRIORITY_LEVEL_MAX) {
			return null;
		}
		// j is reused by the attribute scan and by the record copy below; each loop resets it, so
		// the sharing is harmless.
		int i, j;
		
		try {
			AttrTable table;
			AttrRecord record;
			AlarmRecord alarmRecord;
			
			//＜リクエスト 送信パラメータ検索＞
			//******************************抜き出すデータ条件の追加******************************
			//アラームリストテーブル 送信用　アラームリストテーブル作成
			AttrTable tables[] = new AttrTable[1];
			
			// The filter travels as list attributes of a single AlarmList table whose records are
			// named AlarmRecord.
			tables[0] = table = new AttrTable(ALARM_LIST);
			table.setRecordName(AlarmRecord.ALARM_RECORD);
			//0:すべての装置グループが対象 以外：該当の装置グループのみが対象
			if(ec != 0) {
				// Ec is sent only for a non-zero ec, so ec = 0 leaves the device group unfiltered,
				// while ec = 2 adds Ec="2".
				table.listAttr.addElement(new Attr(EC, Integer.toString(ec)));
			}
			// PriorityLevel is always sent; for example, priorityLevel 2 becomes the attribute
			// PriorityLevel="2".
			table.listAttr.addElement(new Attr(PRIORITY_LEVEL,Integer.toString(priorityLevel)));
			//*************************************************************************
			//*****************************取得したデータを格納必须**********************************
			//＜応答 アラームリスト テーブル作成＞
			AttrTable response[];

			//＜応答 受信アラームリストテーブル　記録レコード取得＞
			response = OpenDuet.getRequest(client, ALARM_NAME, ALARM_LIST, AlarmRecord.ALARM_RECORD, tables);
			// A null response means the request itself failed, and it is reported as null like
			// every other failure.
			if ( response == null ) return null;

			// Response tables are checked in order, and the first one whose PriorityLevel
			// attribute equals the requested level is returned; later tables are never examined.
			for( i = 0; i<response.length; i++ ) {
				String strEc = null;
				String strPri = null;
				AttrTable resTable = response[i];
				//response[i]の装置コード,優先度を取り出す
				for( j = 0; j<resTable.listAttr.size(); j++ ) {
					// Only the Ec and PriorityLevel list attributes are kept; if a name appears
					// twice, the last value wins.
					String attrName = ((Attr)resTable.listAttr.elementAt(j)).getAttrName();
					String attrVal = ((Attr)resTable.listAttr.elementAt(j)).getAttrVal();
					
					if( attrName.equals(EC) ) strEc = attrVal;
					else
					if( attrName.equals(PRIORITY_LEVEL) ) strPri = attrVal;
				}
				
				// Integer.parseInt throws NumberFormatException on a non-numeric Ec, or on a
				// missing (null) or non-numeric PriorityLevel; the inner catch then skips just
				// this table and the search goes on. The parsed Ec value is not used further.
				try {
					//装置コードが数値でない場合は次のテーブルへ
					if(strEc != null) {
						Integer.parseInt(strEc);
					}
					//優先度のチェック
					if(Integer.parseInt(strPri) == priorityLevel) {
						//リストをVectorで返す.
						Vector mList = new Vector();
						//リストにAlarmRecordを追加する.
						for(j = 0; j < resTable.record.size(); j++) {
							// Each AttrRecord of the matching table is wrapped in an AlarmRecord;
							// a matching table with no records yields an empty, non-null Vector.
							record = (AttrRecord)resTable.record.elementAt(j);
							alarmRecord = new AlarmRecord(record);
							mList.addElement(alarmRecord);
						}
						return mList;
					}
				}
				catch(RuntimeException e) {
					//数値変換できないテーブルは無視する
				}
			}
		}
		catch(RuntimeException e) {
			;;;
		}
		// Reached when no response table carries the requested level, or when an exception reached
		// the outer catch.
		return null;
	}
	
	/**
	 * 異常送信終了ログを見る<br>
	 * @param client
	 * @return Vector ※Vector<MailLogRecord>
	 */
	public static Vector getMailLogList(HttpClient client) {
		int j;
		
		try {
			AttrTable table;
			AttrRecord record;
			MailLogRecord logRecord;
			//＜リクエスト 送信パラメータ検索＞
			//******************************抜き出すデータ条件の追加******************************
			//送信ログリストテーブル 送信用　テーブル作成
			AttrTable tables[] = new AttrTable[1];
			
			tables[0] = table = new AttrTable(MAIL_LOG_LIST); //table は応答テーブルで上書きされるので注意
			// No filter attributes are added, so the whole mail log list is requested.
			table.setRecordName(MailLogRecord.MAIL_LOG_RECORD);
			//*************************************************************************
			//*****************************取得したデータを格納必须**********************************
			//＜応答 送信ログリスト テーブル作成＞
			AttrTable response[];
			
			//＜応答 受信送信ログリストテーブル　記録レコード取得＞
			response = OpenDuet.getRequest(client, ALARM_NAME, MAIL_LOG_LIST, MailLogRecord.MAIL_LOG_RECORD, tables);
			if ( response == null ) return null;
			
			// Only the first response table is converted because the loop returns during its first
			// pass; an empty response array skips the loop and ends in null.
			for( int i = 0; i<response.length; i++ ) {
				table = response[i];
				//送信ログリストをVectorで返す.
				Vector mList = new Vector();
				for(j = 0; j < table.record.size(); j++) {
					record = (AttrRecord)table.record.elementAt(j);
					logRecord = new MailLogRecord(record);
					mList.addElement(logRecord);
				}
				return mList;
			}
		}
		catch(RuntimeException e) {
			;;;
		}
		return null;
	}
	
	
/////////////////////////////////////////////////////////////////////////////
//// アラームのリスト DELETE
	/**
	 * 複数指定されたパラメータと同じ装置コード,優先度をもつアラームのリストを削除<br>
	 * @param ec 
	 * "0"：すべての装置グループが対象
	 * 以外：該当の装置グループのみが対象
	 * @param priorityLevel
	 * "0"：機器,ルータ以外の通信異常
	 * "1"：機器の通信異常
	 * "2"：機器異常,警報
	 * "3"：ルータの通信異常
	 * @return 応答メッセージ(範囲外・異常時はnull)
	 */
	public static String setAlarmList(HttpClient client, int ec, int priorityLevel)
	{
		//範囲チェック
		if(ec < 0 || ec > 3) {
			return null;
		}
		// Same bounds as getAlarmList; a rejected call sends nothing.
		if(priorityLevel < PRIORITY_LEVEL_MIN || priorityLevel > PRIORITY_LEVEL_MAX) {
			return null;
		}
		
		AttrTable table;
		try {
			//＜リクエスト 送信パラメータ検索＞
			//アラームリストテーブル 送信用　アラームリストテーブル作成
			AttrTable tables[] = new AttrTable[1];
			
			tables[0] = table = new AttrTable(ALARM_LIST);
			table.setRecordName(AlarmRecord.ALARM_RECORD);
			//0:すべての装置グループが対象 以外：該当の装置グループのみが対象
			if(ec != 0) {
				table.listAttr.addElement(new Attr(EC, Integer.toString(ec)));
			}
			// The Ec and PriorityLevel filter is built exactly as in getAlarmList, so a delete is
			// addressed with the same attributes as the matching read.
			table.listAttr.addElement(new Attr(PRIORITY_LEVEL,Integer.toString(priorityLevel)));
			//削除操作を指定
			table.listAttr.addElement(new Attr("Operation","DELETE"));
			// Whatever setRequest returns, null included, is passed back unchanged.
			return OpenDuet.setRequest(client, ALARM_NAME, tables);
		}
		catch(RuntimeException e) {
			;;;
		}
		return null;
	}
	
	/**
	 * 異常送信終了ログを削除<br>
	 * @param client
	 * @return 応答メッセージ(異常時はnull)
	 */
	public static String setMailLogList(HttpClient client) {
		try {
			//＜リクエスト 送信パラメータ検索＞
			//送信ログリストテーブル 送信用　テーブル作成
			AttrTable table;
			AttrTable tables[] = new AttrTable[1];
			
			
			tables[0] = table = new AttrTable(MAIL_LOG_LIST);
			table.setRecordName(MailLogRecord.MAIL_LOG_RECORD);
			
			// Only Operation=DELETE is sent, with no filter attribute, so the request addresses
			// the whole mail log list.
			table.listAttr.addElement(new Attr("Operation","DELETE"));
			return OpenDuet.setRequest(client, ALARM_NAME, tables);
		}
		catch(RuntimeException e) {
			;;;
		}
		return null;
	}
	
	
/////////////////////////////////////////////////////////////////////////////
//// アラームコードリスト取得
	/**
	 * アラームコードリストを取得<br>
	 * @param client
	 * @return Vector<AlarmCodeRecord>で返す.異常時はnull.
	 */
	public static Vector getAlarmCodeList(HttpClient client)
	{
		int i, j;
		
		try {
			AttrTable table;
			AttrRecord record;
			AlarmCodeRecord codeRecord;
			
			//＜リクエスト 送信パラメータ検索＞
			//******************************抜き出すデータ条件の追加******************************
			//アラームコードリストテーブル 送信用　テーブル作成
			AttrTable tables[] = new AttrTable[1];
			
			tables[0] = table = new AttrTable(ALARM_CODE_LIST);
			table.setRecordName(AlarmCodeRecord.ALARM_CODE_RECORD);
			//*************************************************************************
			//*****************************取得したデータを格納必须**********************************
			//＜応答 アラームコードリスト テーブル作成＞
			AttrTable response[];
			
			//＜応答 受信アラームコードリストテーブル　記録レコード取得＞
			response = OpenDuet.getRequest(client, ALARM_NAME, ALARM_CODE_LIST, AlarmCodeRecord.ALARM_CODE_RECORD, tables);
			if ( response == null ) return null;
			
			// As in getMailLogList, only response[0] is converted; its Vector is presized to that
			// table's record count.
			for( i = 0; i<response.length; i++ ) {
				table = response[i];
				//リストをVectorで返す.
				Vector mList = new Vector(table.record.size());
				//リストにAlarmCodeRecordを追加する.
				for(j = 0; j < table.record.size(); j++) {
					record = (AttrRecord)table.record.elementAt(j);
					codeRecord = new AlarmCodeRecord(record);
					mList.addElement(codeRecord);
				}
				return mList;
			}
		}
		catch(RuntimeException e) {
			;;;
		}
		return null;
	}

	
/////////////////////////////////////////////////////////////////////////////
//// アラームコードリスト設定
	/**
	 * アラームコードリストを設定<br>
	 * @param client
	 * @param records Vector<AlarmCodeRecord>
	 * @return 応答メッセージ(異常時はnull)
	 */
	public static String setAlarmCodeList(HttpClient client, Vector records)
	{
		try {
			//＜リクエスト 送信パラメータ検索＞
			//******************************抜き出すデータ条件の追加******************************
			//アラームコードリスト 設定用　テーブル作成
			AttrTable table;
			AttrTable tables[] = new AttrTable[1];
			
			tables[0] = table = new AttrTable(ALARM_CODE_LIST);
			table.setRecordName(AlarmCodeRecord.ALARM_CODE_RECORD);
			// A null records vector sends the AlarmCodeList table with no records at all.
			if(records != null) {
				Enumeration e = records.elements();
				while(e.hasMoreElements()) {
					// Every element must be an AlarmCodeRecord. Any other type throws
					// ClassCastException, which is caught before setRequest runs, so nothing is
					// sent and null is returned.
					AlarmCodeRecord p = (AlarmCodeRecord)e.nextElement();
					table.record.addElement(p.getAttrRecord());
				}
			}
			return OpenDuet.setRequest(client, ALARM_NAME, tables);
		}
		catch(RuntimeException e) {
			;;;
		}
		return null;
	}
	
	
/////////////////////////////////////////////////////////////////////////////
//// アラームルート 取得
	/**
	 * アラームルートリストを取得<br>
	 * @param client
	 * @return Vector<AlarmRouteRecord>で返す.異常時はnull.
	 */
	public static Vector getAlarmRouteList(HttpClient client)
	{
		try {
			AttrTable table;
			AttrRecord record;
			AlarmRouteRecord routeRecord;
			
			//＜リクエスト 送信パラメータ検索＞
			//******************************抜き出すデータ条件の追加******************************
			//アラームルートテーブル 送信用　テーブル作成
			AttrTable tables[] = new AttrTable[1];
			
			tables[0] =  table = new AttrTable(Alarm.ALARM_ROUTE_LIST);
			table.setRecordName(AlarmRouteRecord.ALARM_ROUTE_RECORD);
			//*************************************************************************
			//*****************************取得したデータを格納必须**********************************
			//＜応答 アラームルートリスト テーブル作成＞
			AttrTable response[];
			
			//＜応答 アラームルートリストテーブル　記録レコード取得＞
			response = OpenDuet.getRequest(client, Alarm.ALARM_NAME,Alarm.ALARM_ROUTE_LIST, AlarmRouteRecord.ALARM_ROUTE_RECORD, tables);
			if ( response == null ) return null;
			
			// Only the first response table is converted; an empty response array returns null.
			for( int i = 0; i < response.length; i++ ) {
				table = response[i];
				//リストをVectorで返す.
				Vector mList = new Vector(table.record.size());
				//リストにAlarmRouteRecordをaddする.
				for(int j = 0; j < table.record.size(); j++) {
					record = (AttrRecord)table.record.elementAt(j);
					routeRecord = new AlarmRouteRecord(record);
					mList.addElement(routeRecord);
				}
				return mList;
			}
		}
		catch(RuntimeException e) {
			;;;
		}
		return null;
	}
	
	
	
/////////////////////////////////////////////////////////////////////////////
////アラームルート 設定
	/**
	 * アラームルートを設定<br>
	 * @return 成否メッセージ
	 */

	public static String setAlarmRouteList(HttpClient client, Vector records)
	{
		try {
			//＜リクエスト 送信パラメータ検索＞
			//******************************抜き出すデータ条件の追加******************************
			//アラームルート 設定用　アラームルートテーブル作成
			AttrTable table;
			AttrTable tables[] = new AttrTable[1];
			
			tables[0] = table = new AttrTable(ALARM_ROUTE_LIST);
			table.setRecordName(AlarmRouteRecord.ALARM_ROUTE_RECORD);
			//******************************更新して返すデータ条件の追加******************************
			if(records != null) {
				Enumeration enu = records.elements();
				while(enu.hasMoreElements()) {
					// A non-AlarmRouteRecord element throws ClassCastException before setRequest,
					// so nothing is sent and null comes back.
					AlarmRouteRecord p = (AlarmRouteRecord)enu.nextElement();
					table.record.addElement(p.getAttrRecord());
				}
			}
			return OpenDuet.setRequest(client, Alarm.ALARM_NAME, tables);
		}
		catch(RuntimeException e) {
			;;;
		}
		return null;
	}
	
}
