/*
 * Groups extended settings under a module name and provides the child lookup
 * DisplaySettingsService uses when deleting: GetSettings returns the group's settings, filtered by
 * name-key prefix while holding the reader lock. GetSettingCategory maps the group's module string
 * to a SettingCategory, and a setting's name is simply its id. Loading from a registry key or an
 * XML element does nothing.
 */
package Siteview.Settings;

import Siteview.Xml.SettingCategory;

import system.Collections.ArrayList;
import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.Runtime.Serialization.ISerializable;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.Xml.XmlElement;

public class ExtendedSettingGroup extends ScopedSettingGroup implements ISerializable
{
	/**
	 * These module names are matched literally by the switch in GetSettingCategory.
	 */
	public String Dialog = "Dialog";
	public String Grid = "Grid";
	public String MFU = "MFU";
	public String MRU = "MRU";
	public String QueryPrompt = "QueryPrompt";
	public String Tab = "Tab";

	public ExtendedSettingGroup(SerializationInfo info, StreamingContext context)
	{
		super(info, context);
	}

	public ExtendedSettingGroup(Setting parent, SettingCategory settingCategory, String strName)
	{
		super(parent, settingCategory, strName);
	}

	protected SettingCategory GetSettingCategory(String strSettingId)
	{
		// A null module, or any module outside the six known names, yields SettingCategory.None.
		// The null check is needed because a switch on a null String throws NullPointerException.
		SettingCategory category = SettingCategory.None;

		String module = this.get_Module();
		if (module == null)
		{
			return category;
		}
		switch (module)
		{
			case "MRU":
			{
				category = SettingCategory.Mru;
				break;
			}

			case "MFU":
			{
				category = SettingCategory.Mfu;
				break;
			}

			case "Grid":
			{
				category = SettingCategory.Grid;
				break;
			}

			case "Dialog":
			{
				category = SettingCategory.Dialog;
				break;
			}

			case "QueryPrompt":
			{
				category = SettingCategory.QueryPrompt;
				break;
			}

			case "Tab":
			{
				category = SettingCategory.Tab;
				break;
			}

			default:
			{
				break;
			}
		}
		return category;
	}

	protected String GetSettingName(String strSettingId)
	{
		return strSettingId;
	}

	/** 
	 Gets the settings of this group whose name key starts with the given setting id;
	 an empty id returns all settings.
	*/
	public ICollection GetSettings(String strSettingId)
	{
		ArrayList arlSettings = new ArrayList();
		// The lock is released in finally, so an exception during enumeration cannot leave it
		// held.
		this.AcquireReaderLock();
		try
		{
			ICollection settings = this.get_Settings();
			if ("".compareTo(strSettingId) == 0)
			{
				arlSettings.AddRange(settings);
			}
			else
			{
				IEnumerator iterator = settings.GetEnumerator();

				while (iterator.MoveNext())
				{
					Setting setting = (Setting)iterator.get_Current();
					// The id is upper-cased but the name key is not, so only name keys stored in
					// upper case can match. For example, id "col" matches "COL1" but not "col1".
					if (setting.get_NameKey().startsWith(strSettingId.toUpperCase()))
					{
						arlSettings.Add(setting);
					}
				}

			}
		}
		finally
		{
			this.ReleaseReaderLock();
		}

		return arlSettings;
	}

	public void SerializeFromRegistry(RegistryKey regKey)
	{
		// intentionally does nothing
	}

	public void Update(RegistryKey regKey)
	{
		// intentionally does nothing
	}

	public void Update(XmlElement xeSetting)
	{
		// intentionally does nothing
	}

}
