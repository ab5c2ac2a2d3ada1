/*
 * Wraps one FunctionRecord row of the FunctionList reply, exposing ID, Status, Days and Option by
 * name or by position 0 to 3.
 */
package g50.apl;

import g50.core.AttrRecord;

/**
 * 機能レコード(ID, 状態, 日数, オプション数)
 */
public class FunctionRecord extends BaseRecord {
	private static final long serialVersionUID = 1;
	/** "FunctionRecord" */
	public static final String FUNCTION_RECORD = "FunctionRecord";
	/** 0:ID(10進), 1:状態(ENABLE/TRIAL/RESERVED/DISABLE), 2:日数(9999は無期限), 3:オプション数 */
	private static final String[] PROPERTY_NAME = { "ID", "Status", "Days", "Option" };

	public FunctionRecord(AttrRecord record) {
		super(record);
	}

	public String[] getName() {
		// A copy, so callers cannot change the shared name order.
		return PROPERTY_NAME.clone();
	}
}
