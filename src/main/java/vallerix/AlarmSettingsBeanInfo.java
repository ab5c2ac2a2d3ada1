/*
 * Empty SimpleBeanInfo subclass that java.beans introspection matches to AlarmSettings by name.
 */
package vallerix;

import java.beans.SimpleBeanInfo;

public class AlarmSettingsBeanInfo extends SimpleBeanInfo {

}
