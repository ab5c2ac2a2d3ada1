/*
 * Bean info for G50Applet that keeps every SimpleBeanInfo default.
 */
package vallerix;

import java.beans.SimpleBeanInfo;

public class G50AppletBeanInfo extends SimpleBeanInfo {
	public G50AppletBeanInfo() {
		super();
	}
}
