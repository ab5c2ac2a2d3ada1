/*
 * Ordered Vector of Attr, written by OpenDuet as the attributes of one XML element; the index
 * getters cast, so every element must be an Attr.
 */
package g50.core;

import java.util.Vector;

/**
 * 属性(Attr)の並び。XMLでは一つの要素の属性になる。
 */
public class AttrRecord extends Vector {
	private static final long serialVersionUID = 1;

	public String getAttrName(int i) {
		return ((Attr)elementAt(i)).getAttrName();
	}

	public String getAttrValue(int i) {
		return ((Attr)elementAt(i)).getAttrVal();
	}
}
