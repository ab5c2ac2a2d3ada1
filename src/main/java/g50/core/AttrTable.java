/*
 * One list element of a packet: its name, its attributes and its rows as AttrRecords. The record
 * name starts null and serves as the element name for rows that carry none.
 */
package g50.core;

import java.util.Vector;

/**
 * リスト名とその属性(listAttr)、レコード名とレコード(AttrRecordのVector)を持つテーブル
 */
public class AttrTable {
	private String listName;
	private String recordName;
	public AttrRecord listAttr = new AttrRecord();
	public Vector record = new Vector();

	public AttrTable(String listName) {
		this.listName = listName;
	}

	public String getListName() {
		return listName;
	}

	public void setRecordName(String recordName) {
		this.recordName = recordName;
	}

	public String getRecordName() {
		return recordName;
	}
}
