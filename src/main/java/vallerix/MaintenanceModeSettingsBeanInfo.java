/*
 * Empty bean info for MaintenanceModeSettings, keeping the SimpleBeanInfo defaults.
 */
package vallerix;

import java.beans.SimpleBeanInfo;

public class MaintenanceModeSettingsBeanInfo extends SimpleBeanInfo{
}
