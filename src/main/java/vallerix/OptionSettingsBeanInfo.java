package vallerix;

import java.beans.SimpleBeanInfo;

//---------------------------------------------------------------------
//｜クラス名：OptionSettingsBeanInfo                                  ｜
//---------------------------------------------------------------------
public
class
OptionSettingsBeanInfo
	extends
		SimpleBeanInfo
{
}
