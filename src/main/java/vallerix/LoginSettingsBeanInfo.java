/*
 * Bean info for LoginSettings that keeps every SimpleBeanInfo default.
 */
package vallerix;

import java.beans.SimpleBeanInfo;

public class LoginSettingsBeanInfo extends SimpleBeanInfo {
	public LoginSettingsBeanInfo() {
		super();
	}
}
