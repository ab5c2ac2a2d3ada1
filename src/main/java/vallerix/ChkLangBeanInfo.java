/*
 * Bean info for ChkLang that adds nothing to SimpleBeanInfo's defaults.
 */
package vallerix;

import java.beans.SimpleBeanInfo;

public class ChkLangBeanInfo
		extends SimpleBeanInfo {


}
