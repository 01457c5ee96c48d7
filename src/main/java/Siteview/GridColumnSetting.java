package Siteview;

import Siteview.Settings.Setting;
import Siteview.Settings.SingleSetting;
import Siteview.Xml.SettingCategory;

/**
 * One column of a grid setting: its name, and its value as a single setting.
 */
public class GridColumnSetting extends SingleSetting
{
	public GridColumnSetting(Setting parent, String strName)
	{
		super(parent, SettingCategory.Single, strName);
	}

	protected IDefinition CreateCloneObject()
	{
		return new GridColumnSetting(get_Parent(), get_Name());
	}

	public static SerializableDef DeserializeCreate(DefSerializer serial, SerializableDef defParent)
	{
		GridColumnSetting setting = new GridColumnSetting((Setting)defParent, serial.get_Name());
		setting.Deserialize(serial);
		return setting;
	}
}
