/*
 * Logs users in, reads and writes the user list, and encodes passwords and page names for the
 * UserAuth module. Login and key fetches use SystemData.getRecord. The user list travels through
 * OpenDuet as a UserList table whose list attributes carry AuthID and UserCategory. Encoding XORs
 * UTF-8 bytes with a keystream of SHA-256 blocks derived from a key string and writes lowercase
 * hex, and decode reverses it, so the same key round-trips.
 */
package g50.apl;

import g50.core.Attr;
import g50.core.AttrRecord;
import g50.core.AttrTable;
import g50.core.HttpClient;
import g50.core.OpenDuet;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Vector;

/**
 * ユーザー認証(ログイン, ユーザーリスト)とパスワードの符号化
 */
public class UserAuth extends OpenDuet implements G50Table {
	/** "UserAuth" */
	public static final String USER_AUTH_NAME = "UserAuth";
	/** "UserList" */
	public static final String USER_LIST = "UserList";
	private static final String HTML = ".html";
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * パスワードを新しい鍵で符号化する
	 * @return {符号化したパスワード, 鍵}. nullはnull.
	 */
	public static String[] changePassword(String password) {
		if (password == null) {
			return null;
		}
		// 16 random bytes give a 32-character hex key, and that hex string, not the raw bytes,
		// keys the encoding.
		byte[] key = new byte[16];
		RANDOM.nextBytes(key);
		String hexKey = hex(key);
		return new String[] { encode(password, hexKey), hexKey };
	}

	/**
	 * changePasswordの符号化を戻す
	 * @return パスワード. 不正な入力はnull.
	 */
	public static String changePasswordReal(String encoded, String key) {
		return decode(encoded, key);
	}

	/**
	 * コントローラが符号化したページ名(鍵はHtmlUnit)を戻す
	 * @return ".html"を除いたページ名. 不正な入力はnull.
	 */
	public static String changeHtmlReal(String htmlFile, String htmlUnit) {
		// The name is accepted only if, after a trailing ".html" is dropped, it is non-empty and
		// uses letters, digits, "_" or "-": "main.html" gives "main", while "../main.html" or
		// ".html" give null.
		String name = decode(htmlFile, htmlUnit);
		if (name != null && name.endsWith(HTML)) {
			name = name.substring(0, name.length() - HTML.length());
		}
		return name != null && name.matches("[0-9A-Za-z_\\-]+") ? name : null;
	}

	/**
	 * ログインする
	 * @return {HtmlFile, HtmlUnit, UserCategory}(拒否時は空のページ名とユニット). 通信失敗時はnull.
	 */
	public static String[] getData(HttpClient client, String user, String password, String key, String category) {
		String[] names = { "User", "Password", "Key", "UserCategory", "HtmlFile", "HtmlUnit" };
		// Null arguments and the two outputs are sent as "*"; HtmlFile, HtmlUnit and UserCategory
		// are read from positions 4, 5 and 3, and missing values become empty strings.
		String[] values = SystemData.getRecord(client, USER_AUTH_NAME, names, new String[] { user, password, key, category, null, null });
		if (values == null) {
			return null;
		}
		return new String[] { nonNull(values[4]), nonNull(values[5]), nonNull(values[3]) };
	}

	/**
	 * @return コントローラが発行した一度限りの鍵. 失敗時はnull.
	 */
	public static String getAuthKey(HttpClient client) {
		String[] values = SystemData.getRecord(client, USER_AUTH_NAME, new String[] { "AuthKey" }, new String[1]);
		return values == null ? null : values[0];
	}

	/**
	 * @return 鍵からコントローラが確かめるID(SHA-256の16進). nullはnull.
	 */
	public static String changeAuthID(String authKey) {
		return authKey == null ? null : sha(authKey);
	}

	/**
	 * @return 分類のユーザーリスト(Vector of UserRecord). 失敗時はnull.
	 */
	public static Vector getUserList(HttpClient client, String authId, String category) {
		try {
			AttrTable[] response = OpenDuet.getRequest(client, USER_AUTH_NAME, USER_LIST, UserRecord.USER_RECORD,
					new AttrTable[] { userList(authId, category) });
			if (response == null || response.length < 1) {
				return null;
			}
			Vector list = new Vector();
			// Rows arrive already filtered to UserRecord elements; a table with none gives an
			// empty Vector.
			for (int i = 0; i < response[0].record.size(); i++) {
				list.addElement(new UserRecord((AttrRecord)response[0].record.elementAt(i)));
			}
			return list;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * @param users Vector of UserRecord
	 * @return 応答のコマンド(成功時"setResponse"). 失敗時はnull.
	 */
	public static String setUserList(HttpClient client, String authId, String category, Vector users) {
		try {
			AttrTable table = userList(authId, category);
			// Each element must be a UserRecord, or the cast throws and null is returned; each
			// record's own AttrRecord is added as the row.
			for (Enumeration e = users.elements(); e.hasMoreElements();) {
				table.record.addElement(((UserRecord)e.nextElement()).getAttrRecord());
			}
			return OpenDuet.setRequest(client, USER_AUTH_NAME, new AttrTable[] { table });
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static AttrTable userList(String authId, String category) {
		AttrTable table = new AttrTable(USER_LIST);
		table.setRecordName(UserRecord.USER_RECORD);
		table.listAttr.addElement(new Attr("AuthID", authId));
		table.listAttr.addElement(new Attr("UserCategory", category));
		return table;
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	/**
	 * UTF-8の文字列を鍵のSHA-256の鍵列とXORし16進にする
	 */
	static String encode(String text, String key) {
		return hex(xor(text.getBytes(StandardCharsets.UTF_8), key));
	}

	/**
	 * encodeを戻す. 不正な入力はnull.
	 */
	static String decode(String hex, String key) {
		// Odd length or a non-hex character gives null; digits may be upper or lower case.
		if (hex == null || key == null || hex.length() % 2 != 0) {
			return null;
		}
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			int high = Character.digit(hex.charAt(2 * i), 16);
			int low = Character.digit(hex.charAt(2 * i + 1), 16);
			if (high < 0 || low < 0) {
				return null;
			}
			data[i] = (byte)(high * 16 + low);
		}
		return new String(xor(data, key), StandardCharsets.UTF_8);
	}

	private static byte[] xor(byte[] data, String key) {
		byte[] stream = null;
		// Block n of the keystream is SHA-256 of key + ":" + n, 32 bytes each: a 40-byte input
		// uses block 0 for bytes 0 to 31 and block 1 for bytes 32 to 39. Bytes are changed in
		// place, and both callers pass an array they just created. Empty input comes back
		// unchanged with no hashing.
		for (int i = 0; i < data.length; i++) {
			if (i % 32 == 0) {
				stream = digest(key + ":" + i / 32);
			}
			data[i] ^= stream[i % 32];
		}
		return data;
	}

	/**
	 * @return SHA-256の16進
	 */
	static String sha(String text) {
		return hex(digest(text));
	}

	private static byte[] digest(String text) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			// SHA-256 is required on every Java platform, so this is not expected.
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] data) {
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			// The & 15 masks drop the sign extension of negative bytes, so byte -1 becomes "ff";
			// each byte always yields two lowercase digits.
			hex.append(Character.forDigit((data[i] >> 4) & 15, 16)).append(Character.forDigit(data[i] & 15, 16));
		}
		return hex.toString();
	}
}
