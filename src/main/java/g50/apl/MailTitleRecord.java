/*
 * Holds a mail subject entry with Type and Title properties at indices 0 and 1, built from a
 * received AttrRecord or from two strings.
 */
package g50.apl;

import g50.core.AttrRecord;

/**
 * アラームリストの種類リスト
 * Detect(0:復帰, 1:発生, 2,3:データ値)
 * 書込み、読み込みはアラームリストすべてを取得
 */
public class MailTitleRecord extends BaseRecord {

	/** メール件名RECORD */
	public static final String MAIL_TITLE_RECORD = "MailTitleRecord";

	/** typeカラム */
	private static final String TYPE    = "Type";
	/** メールの件名 */
	private static final String TITLE   = "Title";

	/** 全てのプロパティ一覧 */
	private static final String[] PROPERTY_NAME = {
		TYPE,
		TITLE,
	};

	/** typeカラム */
	public static final int TYPE_I       = 0;
	/** メールの件名 */
	public static final int TITLE_I      = 1;

	public MailTitleRecord(AttrRecord record) {
		super(record);
	}
	/**
	 * Type comes first and Title second, matching TYPE_I and TITLE_I.
	 */
	public MailTitleRecord(String strType, String strTitle) {
		super(new String[]{strType, strTitle});
	}

	/**
	 * Returns a copy so the shared names stay fixed.
	 */
	public String[] getName()
	{
		return PROPERTY_NAME.clone();
	}
}
