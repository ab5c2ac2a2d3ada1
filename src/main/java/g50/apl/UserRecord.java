/*
 * Wraps one UserRecord row of the user list, with User, encoded Password, its Key and Permission
 * readable by name or by position 0 to 3.
 */
package g50.apl;

import g50.core.AttrRecord;

/**
 * ユーザーレコード(ユーザー名, 符号化したパスワード, その鍵, 権限)
 */
public class UserRecord extends BaseRecord {
	private static final long serialVersionUID = 1;
	/** "UserRecord" */
	public static final String USER_RECORD = "UserRecord";
	/** 0:ユーザー名, 1:符号化したパスワード, 2:その鍵, 3:権限(50文字) */
	private static final String[] PROPERTY_NAME = { "User", "Password", "Key", "Permission" };

	public UserRecord(AttrRecord record) {
		super(record);
	}

	/**
	 * A null argument leaves that attribute out, so it is absent from the row that is sent.
	 */
	public UserRecord(String user, String password, String key, String permission) {
		super(new String[] { user, password, key, permission });
	}

	public String[] getName() {
		return PROPERTY_NAME.clone();
	}
}
