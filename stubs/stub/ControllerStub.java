/*
 * Stands in for the air-conditioning controller, a device that is not rebuilt: a small HTTP server on
 * 127.0.0.1 that serves src/main/web/ for GET and answers POST <folder>/request (g50.core.OpenDuet
 * wire format) from the state loaded from stubs/controller.xml. The licence checks stay in force:
 * every option is DISABLE and every registration is refused.
 */
package stub;

import g50.apl.FunctionControl;
import g50.apl.UserAuth;
import g50.core.Attr;
import g50.core.AttrRecord;
import g50.core.AttrTable;
import g50.core.HttpClientNmlP;
import g50.core.OpenDuet;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.UUID;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * コントローラの代わり. 状態(モジュール名→Packet)に対して要求を処理する
 */
public class ControllerStub implements HttpHandler {
	private static final String DATA = "stubs/controller.xml";
	private static final String WEB = "src/main/web";
	/** 絞り込みに使わないリスト属性 */
	private static final String IGNORED = " Operation Detail From AuthID ";
	/** 機能一覧: データに関係なくすべてDISABLE(FunctionControlへの設定は拒否) */
	private static final String FUNCTIONS = "<Packet><Command>getResponse</Command><FunctionControl><FunctionList>"
		+ "<FunctionRecord ID=\"28\" Status=\"DISABLE\" Days=\"0\" Option=\"0\"/>"
		+ "<FunctionRecord ID=\"36\" Status=\"DISABLE\" Days=\"0\" Option=\"0\"/>"
		+ "<FunctionRecord ID=\"37\" Status=\"DISABLE\" Days=\"0\" Option=\"0\"/>"
		+ "</FunctionList></FunctionControl></Packet>";

	private final HttpServer server;
	private final Hashtable state = new Hashtable();
	/** 発行した一度限りの鍵 */
	private final Vector authKeys = new Vector();
	private final Vector functionKeys = new Vector();

	/**
	 * @param port 0は空いているポート
	 */
	public ControllerStub(int port) throws IOException {
		String data = new String(Files.readAllBytes(new File(DATA).toPath()), "UTF-8");
		Matcher packets = Pattern.compile("(?s)<Packet>.*?</Packet>").matcher(data);
		while (packets.find()) {
			OpenDuet.Packet module = OpenDuet.parse(packets.group());
			state.put(module.name, module);
		}
		state.put(FunctionControl.FUNCTION_CONTROL_NAME, OpenDuet.parse(FUNCTIONS));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		ControllerStub stub = new ControllerStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("http://127.0.0.1:" + stub.getPort() + "/maintenance.html");
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "text/xml; charset=UTF-8";
		if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/request")) {
			body = answer(HttpClientNmlP.read(exchange.getRequestBody())).getBytes("UTF-8");
		}
		else {
			File file = new File(WEB, path);
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			body = Files.readAllBytes(file.toPath());
			if (path.endsWith(".html")) {
				type = "text/html; charset=UTF-8";
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * 要求のPacketを処理して応答のPacketを返す. 知らない要求と拒否はgetErrorResponse/setErrorResponse.
	 */
	synchronized String answer(String xml) {
		OpenDuet.Packet request = OpenDuet.parse(xml);
		boolean get = request != null && OpenDuet.GET_REQUEST.equals(request.command);
		String name = request == null ? "Error" : request.name;
		String error = OpenDuet.toXML(get ? OpenDuet.GET_ERROR_RESPONSE : OpenDuet.SET_ERROR_RESPONSE, name, null, null);
		try {
			OpenDuet.Packet module = (OpenDuet.Packet)state.get(name);
			if (module == null || !get && (!OpenDuet.SET_REQUEST.equals(request.command) || name.equals(FunctionControl.FUNCTION_CONTROL_NAME))) {
				return error;
			}
			AttrTable[] tables = new AttrTable[request.tables.size()];
			for (int i = 0; i < tables.length; i++) {
				AttrTable table = (AttrTable)request.tables.elementAt(i);
				tables[i] = get ? getTable(module, table) : setTable(module, table) ? table : null;
				if (tables[i] == null) {
					return error;
				}
			}
			AttrRecord[] records = new AttrRecord[request.records.size()];
			for (int i = 0; i < records.length; i++) {
				AttrRecord record = (AttrRecord)request.records.elementAt(i);
				if (get) {
					records[i] = getRecord(module, record);
				}
				else {
					setRecord(module, record);
				}
			}
			if (!get) {
				return OpenDuet.toXML(OpenDuet.SET_RESPONSE, name, null, null);
			}
			return OpenDuet.toXML(OpenDuet.GET_RESPONSE, name, tables, records);
		}
		catch (RuntimeException e) {
			return error;
		}
	}

	/**
	 * テーブル形式の取得: リスト属性で絞り込んだレコード. リスト属性はそのまま返す.
	 * ImpCsvDataListはCsvDataListから, *TrendIndexListは*TrendListのある日から作る.
	 */
	private AttrTable getTable(OpenDuet.Packet module, AttrTable request) {
		String list = request.getListName();
		String from = list.equals("ImpCsvDataList") ? "CsvDataList" : list.replace("TrendIndex", "Trend");
		if (tables(module, from, null).isEmpty() || list.equals(UserAuth.USER_LIST) && !useKey(authKeys, value(request.listAttr, "AuthID"), null)) {
			return null;
		}
		AttrTable ret = new AttrTable(list);
		ret.setRecordName(list.replace("List", "Record"));
		ret.listAttr.addAll(request.listAttr);
		if (list.equals("MaintenanceModeList")) {
			modeList(module, ret);
		}
		else if (list.endsWith("TrendIndexList")) {
			Vector days = tables(module, from, request.listAttr);
			for (int i = 0; i < days.size(); i++) {
				AttrRecord day = new AttrRecord();
				for (String key : new String[] { "Year", "Month", "Day" }) {
					day.addElement(new Attr(key, value(((AttrTable)days.elementAt(i)).listAttr, key)));
				}
				ret.record.addElement(day);
			}
		}
		else {
			Vector found = select(module, from, request.listAttr, false);
			if (from.equals("CsvDataList") && value(request.listAttr, "StartDate") == null && value(request.listAttr, "EndDate") == null) {
				// 日時の指定がない時は最新の1件
				AttrRecord latest = null;
				for (int i = 0; i < found.size(); i++) {
					AttrRecord record = (AttrRecord)found.elementAt(i);
					if (latest == null || value(record, "Date").compareTo(value(latest, "Date")) > 0) {
						latest = record;
					}
				}
				found.retainAll(Collections.singleton(latest));
			}
			for (int i = 0; i < found.size(); i++) {
				AttrRecord record = (AttrRecord)found.elementAt(i);
				ret.record.addElement(from.equals(list) ? record : shorten(record, i > 0 ? (AttrRecord)found.elementAt(i - 1) : null));
			}
		}
		return ret;
	}

	/**
	 * インポート用: 項目名と単位は直前のレコードと同じ時に空にする
	 */
	private static AttrRecord shorten(AttrRecord record, AttrRecord before) {
		AttrRecord ret = new AttrRecord();
		for (int i = 0; i < record.size(); i++) {
			String name = record.getAttrName(i);
			boolean same = before != null && (name.equals("NameCsv") || name.equals("UnitCsv"))
				&& record.getAttrValue(i).equals(value(before, name));
			ret.addElement(new Attr(name, same ? "" : record.getAttrValue(i)));
		}
		return ret;
	}

	/**
	 * 保守モード: 指定(なければ現在)のモードで, ユニットリストの各アドレスの設定と存在
	 */
	private void modeList(OpenDuet.Packet module, AttrTable ret) {
		if (value(ret.listAttr, "Mode") == null) {
			ret.listAttr.addElement(new Attr("Mode", value((AttrRecord)module.records.firstElement(), "Mode")));
		}
		Vector set = addresses(select(module, "MaintenanceModeList", ret.listAttr, false));
		Vector units = addresses(select(module, "UnitList", new AttrRecord(), false));
		// 設定だけが残ったアドレス(ユニットリストにない)はExist="false"で返す
		Vector all = new Vector(units);
		for (int i = 0; i < set.size(); i++) {
			if (!all.contains(set.elementAt(i))) {
				all.addElement(set.elementAt(i));
			}
		}
		for (int i = 0; i < all.size(); i++) {
			AttrRecord record = new AttrRecord();
			record.addElement(new Attr("Address", (String)all.elementAt(i)));
			record.addElement(new Attr("Settings", String.valueOf(set.contains(all.elementAt(i)))));
			record.addElement(new Attr("Exist", String.valueOf(units.contains(all.elementAt(i)))));
			ret.record.addElement(record);
		}
	}

	/**
	 * テーブル形式の設定: Operation="DELETE"は合うレコードを消し, ほかはリスト属性の合うリストを置き換える
	 */
	private boolean setTable(OpenDuet.Packet module, AttrTable request) {
		String list = request.getListName();
		if (tables(module, list, null).isEmpty() || list.equals(UserAuth.USER_LIST) && !useKey(authKeys, value(request.listAttr, "AuthID"), null)) {
			return false;
		}
		if ("DELETE".equals(value(request.listAttr, "Operation"))) {
			select(module, list, request.listAttr, true);
			return true;
		}
		Vector tables = tables(module, list, request.listAttr);
		if (tables.isEmpty()) {
			AttrTable table = new AttrTable(list);
			for (int i = 0; i < request.listAttr.size(); i++) {
				if (!IGNORED.contains(" " + request.listAttr.getAttrName(i) + " ")) {
					table.listAttr.addElement(request.listAttr.elementAt(i));
				}
			}
			module.tables.addElement(table);
			tables.addElement(table);
		}
		for (int i = 0; i < tables.size(); i++) {
			((AttrTable)tables.elementAt(i)).record = new Vector(request.record);
		}
		if (list.equals("MaintenanceModeList")) {
			put((AttrRecord)module.records.firstElement(), "Mode", value(request.listAttr, "Mode"));
		}
		return true;
	}

	/**
	 * レコード形式の取得: "*"の値をそのアドレス(なければモジュール)の記録で埋める.
	 * 鍵の発行, ログイン, ライセンス登録(常に拒否)もここで答える.
	 */
	private AttrRecord getRecord(OpenDuet.Packet module, AttrRecord request) {
		AttrRecord stored = find(module, request);
		AttrRecord ret = new AttrRecord();
		for (int i = 0; i < request.size(); i++) {
			String val = request.getAttrValue(i);
			if ("*".equals(val)) {
				val = stored == null ? null : value(stored, request.getAttrName(i));
			}
			if (val != null) {
				ret.addElement(new Attr(request.getAttrName(i), val));
			}
		}
		boolean auth = module.name.equals(UserAuth.USER_AUTH_NAME);
		if (auth && "*".equals(value(request, "AuthKey"))) {
			put(ret, "AuthKey", issue(authKeys));
		}
		if (auth && value(request, "HtmlFile") != null) {
			login(module, request, ret);
		}
		if (!auth && "*".equals(value(request, "FunctionKey"))) {
			put(ret, "FunctionKey", issue(functionKeys));
		}
		if (!auth && value(request, "Return") != null) {
			boolean issued = useKey(functionKeys, value(request, "FunctionKey"), Integer.valueOf(value(request, "ID")));
			put(ret, "Return", "REJECT");
			put(ret, "ErrCode", issued ? "KEYCODE_ERR" : "FUNCTION_ID");
		}
		return ret;
	}

	/**
	 * ログイン: 分類の利用者と(符号化を戻した)パスワードが合えば, 分類のページ名を符号化して返す. 拒否は空.
	 */
	private void login(OpenDuet.Packet module, AttrRecord request, AttrRecord ret) {
		AttrRecord who = new AttrRecord();
		who.addElement(new Attr("UserCategory", value(request, "UserCategory")));
		who.addElement(new Attr("User", value(request, "User")));
		String password = UserAuth.changePasswordReal(value(request, "Password"), value(request, "Key"));
		String[] html = { "", "" };
		Vector users = select(module, UserAuth.USER_LIST, who, false);
		for (int i = 0; i < users.size(); i++) {
			AttrRecord user = (AttrRecord)users.elementAt(i);
			if (password != null && value(ret, "HtmlFile") != null
				&& password.equals(UserAuth.changePasswordReal(value(user, "Password"), value(user, "Key")))) {
				html = UserAuth.changePassword(value(ret, "HtmlFile"));
			}
		}
		put(ret, "HtmlFile", html[0]);
		put(ret, "HtmlUnit", html[1]);
	}

	/**
	 * レコード形式の設定: 値をそのアドレスの記録に入れる. Order="DETECT"はユニットの再検索.
	 */
	private void setRecord(OpenDuet.Packet module, AttrRecord request) {
		if ("DETECT".equals(value(request, "Order"))) {
			// ユニットリストにないアドレスを各モードの設定から除く
			Vector units = addresses(select(module, "UnitList", new AttrRecord(), false));
			Vector modes = tables(module, "MaintenanceModeList", null);
			for (int i = 0; i < modes.size(); i++) {
				for (Iterator j = ((AttrTable)modes.elementAt(i)).record.iterator(); j.hasNext();) {
					if (!units.contains(value((AttrRecord)j.next(), "Address"))) {
						j.remove();
					}
				}
			}
			return;
		}
		AttrRecord stored = find(module, request);
		if (stored == null) {
			module.records.addElement(stored = new AttrRecord());
		}
		for (int i = 0; i < request.size(); i++) {
			put(stored, request.getAttrName(i), request.getAttrValue(i));
		}
	}

	/**
	 * 名前がlistでリスト属性がattrs(nullは問わない)に合う保存テーブル
	 */
	private static Vector tables(OpenDuet.Packet module, String list, AttrRecord attrs) {
		Vector found = new Vector();
		for (int i = 0; i < module.tables.size(); i++) {
			AttrTable table = (AttrTable)module.tables.elementAt(i);
			if (table.getListName().equals(list) && (attrs == null || match(table, null, attrs))) {
				found.addElement(table);
			}
		}
		return found;
	}

	/**
	 * 合うテーブルの合うレコード(removeなら消す)
	 */
	private static Vector select(OpenDuet.Packet module, String list, AttrRecord attrs, boolean remove) {
		Vector found = new Vector();
		Vector tables = tables(module, list, attrs);
		for (int i = 0; i < tables.size(); i++) {
			AttrTable table = (AttrTable)tables.elementAt(i);
			for (Iterator j = table.record.iterator(); j.hasNext();) {
				AttrRecord record = (AttrRecord)j.next();
				if (match(table, record, attrs)) {
					found.addElement(record);
					if (remove) {
						j.remove();
					}
				}
			}
		}
		return found;
	}

	/**
	 * テーブルが持つ属性はテーブルで(recordがnullの時), ほかはレコードで比べる.
	 * StartDate/EndDateはレコードのDate("yyyy/MM/dd HH:mm")の範囲. EndDateがなければStartDateの時刻だけ.
	 */
	private static boolean match(AttrTable table, AttrRecord record, AttrRecord attrs) {
		for (int i = 0; i < attrs.size(); i++) {
			String name = attrs.getAttrName(i);
			String val = attrs.getAttrValue(i);
			String own = value(table.listAttr, name);
			String date = record == null ? null : value(record, "Date");
			if (IGNORED.contains(" " + name + " ") || (record == null) == (own == null)) {
				continue;
			}
			if (own != null ? !own.equals(val)
				: name.equals("StartDate") ? date == null || date.compareTo(val) < 0 || value(attrs, "EndDate") == null && !date.equals(val)
				: name.equals("EndDate") ? date == null || date.compareTo(val) > 0
				: !val.equals(value(record, name))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 要求と同じアドレス(と利用者の分類)のモジュールの記録. 要求にどちらもなければ最初の記録.
	 */
	private static AttrRecord find(OpenDuet.Packet module, AttrRecord request) {
		for (int i = 0; i < module.records.size(); i++) {
			AttrRecord record = (AttrRecord)module.records.elementAt(i);
			String address = value(request, "Address");
			String category = value(request, "UserCategory");
			if ((address == null || address.equals(value(record, "Address")))
				&& (category == null || category.equals(value(record, "UserCategory")))) {
				return record;
			}
		}
		return null;
	}

	private static String issue(Vector keys) {
		String key = UUID.randomUUID().toString();
		keys.addElement(key);
		return key;
	}

	/**
	 * 発行した鍵のうち, 符号化するとidになるもの(functionがnullならAuthID, ほかはFunctionID)を使い切る
	 */
	private static boolean useKey(Vector keys, String id, Integer function) {
		for (int i = 0; i < keys.size(); i++) {
			String key = (String)keys.elementAt(i);
			if (id != null && id.equals(function == null ? UserAuth.changeAuthID(key) : FunctionControl.changeFunctionID(function, key))) {
				keys.removeElementAt(i);
				return true;
			}
		}
		return false;
	}

	private static Vector addresses(Vector records) {
		Vector list = new Vector();
		for (int i = 0; i < records.size(); i++) {
			list.addElement(value((AttrRecord)records.elementAt(i), "Address"));
		}
		return list;
	}

	private static String value(AttrRecord record, String name) {
		for (int i = record.size() - 1; i >= 0; i--) {
			if (record.getAttrName(i).equals(name)) {
				return record.getAttrValue(i);
			}
		}
		return null;
	}

	private static void put(AttrRecord record, String name, String val) {
		for (int i = 0; i < record.size(); i++) {
			if (record.getAttrName(i).equals(name)) {
				record.setElementAt(new Attr(name, val), i);
				return;
			}
		}
		record.addElement(new Attr(name, val));
	}
}
