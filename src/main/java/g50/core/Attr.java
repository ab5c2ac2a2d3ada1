/*
 * Immutable name/value pair, the unit of every record; the value may be null, and OpenDuet writes
 * a null value as an empty attribute.
 */
package g50.core;

import java.io.Serializable;

/**
 * 属性(名前と値の組)
 */
public class Attr implements Serializable {
	private static final long serialVersionUID = 1;
	private String name;
	private String val;

	public Attr(String name, String val) {
		this.name = name;
		this.val = val;
	}

	public String getAttrName() {
		return name;
	}

	public String getAttrVal() {
		return val;
	}
}
