/*
 * Holds one record as name/value attributes whose positional order comes from the subclass's
 * getName(). Values are read back by name or by that position. The record is either a received
 * AttrRecord wrapped as is, or a new one built from positional values.
 */
package g50.apl;

import g50.core.Attr;
import g50.core.AttrRecord;

import java.io.Serializable;

/**
 * 名前(getName())と値の組を持つレコード
 */
public abstract class BaseRecord implements Serializable {
	private AttrRecord record;

	/**
	 * @param record 受信したレコード
	 */
	public BaseRecord(AttrRecord record) {
		this.record = record;
	}

	/**
	 * @param values getName()の順の値. 名前より少なくてもよい.
	 */
	public BaseRecord(String[] values) {
		// getName() runs here, during superclass construction, so a subclass must answer it
		// without its own instance fields; both subclasses return a static array. Null values and
		// values beyond the names are left out, so getValue later gives null for them.
		record = new AttrRecord();
		String[] names = getName();
		for (int i = 0; i < names.length && i < values.length; i++) {
			if (values[i] != null) {
				record.addElement(new Attr(names[i], values[i]));
			}
		}
	}

	/**
	 * @return プロパティ名の一覧(値の位置の順)
	 */
	public abstract String[] getName();

	/**
	 * @return 名前の値. ない時はnull.
	 */
	public String getValue(String name) {
		// Linear scan in which the first attribute with the name wins.
		for (int i = 0; i < record.size(); i++) {
			if (record.getAttrName(i).equals(name)) {
				return record.getAttrValue(i);
			}
		}
		return null;
	}

	/**
	 * @return getName()[i]の値
	 */
	public String getValue(int i) {
		return getValue(getName()[i]);
	}

	public AttrRecord getAttrRecord() {
		return record;
	}
}
