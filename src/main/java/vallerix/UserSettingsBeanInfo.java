/*
 * Supplies bean information for UserSettings using only SimpleBeanInfo's defaults.
 */
package vallerix;

import java.beans.SimpleBeanInfo;

public class UserSettingsBeanInfo extends SimpleBeanInfo
{
}
