/*
 * Bean info for Keep that keeps every SimpleBeanInfo default.
 */
package vallerix;

import java.beans.SimpleBeanInfo;

public class KeepBeanInfo extends SimpleBeanInfo {
	public KeepBeanInfo() {
		super();
	}
}
