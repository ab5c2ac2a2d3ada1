package vallerix;

import java.beans.SimpleBeanInfo;

////////////////////////////////////////////////////////////////////////
public class CsvDataListSettingsBeanInfo extends SimpleBeanInfo {
}
