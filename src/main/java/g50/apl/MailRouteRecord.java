/*
 * Holds a single SendAddress property at index 0, built either from a received AttrRecord or from
 * one address string.
 */
package g50.apl;

import g50.core.AttrRecord;

/**
 * アラームルートの種類リスト
 * 読み込み、書き込みはアラームリスト全体で行う
 */
public class MailRouteRecord extends BaseRecord {

	/** アラームルートのRECORD*/
	public static final String MAIL_ROUTE_RECORD = "MailRouteRecord";

	/** 送信先アドレス */
	private static final String SEND_ADDRESS = "SendAddress";

	/** 全てのプロパティ一覧 */
	private static final String[] PROPERTY_NAME = {
		SEND_ADDRESS,
	};

	/** 送信先アドレス */
	public static final int SEND_ADDRESS_I       = 0;

	public MailRouteRecord(AttrRecord record) {
		super(record);
	}
	/**
	 * The one argument becomes the only value, matching SEND_ADDRESS_I.
	 */
	public MailRouteRecord(String strSendAd) {
		super(new String[]{strSendAd});
	}
	public String[] getName()
	{
		return PROPERTY_NAME.clone();
	}
}
