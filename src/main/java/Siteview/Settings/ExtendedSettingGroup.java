package Siteview.Settings;

import Siteview.Xml.SettingCategory;

import system.Collections.ArrayList;
import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.Runtime.Serialization.ISerializable;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.Xml.XmlElement;

/**
 * Settings of one module. The public name fields match the module strings handled in
 * GetSettingCategory.
 */
public class ExtendedSettingGroup extends ScopedSettingGroup implements ISerializable
{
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

	public ExtendedSettingGroup(Setting Parent, SettingCategory settingCategory, String strName)
	{
		super(Parent, settingCategory, strName);
	}

	/**
	 * The category depends only on the group's module; strSettingId is ignored. A null or
	 * unrecognised module yields None.
	 */
	protected SettingCategory GetSettingCategory(String strSettingId)
	{
		SettingCategory unknown = SettingCategory.None;

		String module = this.get_Module();
		// A switch on a null String throws, hence this early return.
		if (module == null)
		{
			return unknown;
		}
		switch (module)
		{
			case "MRU":
			{
				unknown = SettingCategory.Mru;
				break;
			}

			case "MFU":
			{
				unknown = SettingCategory.Mfu;
				break;
			}

			case "Grid":
			{
				unknown = SettingCategory.Grid;
				break;
			}

			case "Dialog":
			{
				unknown = SettingCategory.Dialog;
				break;
			}

			case "QueryPrompt":
			{
				unknown = SettingCategory.QueryPrompt;
				break;
			}

			case "Tab":
			{
				unknown = SettingCategory.Tab;
				break;
			}

			default:
			{
				break;
			}
		}
		return unknown;
	}

	/**
	 * The setting id is used unchanged as the name.
	 */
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
		// The reader lock covers only the copy. The finally releases it even if a cast fails.
		// Callers get a new list and iterate it without holding the lock.
		this.AcquireReaderLock();
		try
		{
			ICollection itms = this.get_Settings();
			if ("".compareTo(strSettingId) == 0)
			{
				arlSettings.AddRange(itms);
			}
			else
			{
				IEnumerator iterator = itms.GetEnumerator();

				while (iterator.MoveNext())
				{
					Setting dv = (Setting)iterator.get_Current();
					// Only the id is upper-cased, so a match requires name keys stored in upper
					// case. For example, id "grid1" matches key "GRID1.COLS".
					if (dv.get_NameKey().startsWith(strSettingId.toUpperCase()))
					{
						arlSettings.Add(dv);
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
