package Siteview.Settings;

import Siteview.DefSerializer;
import Siteview.SerializableDef;
import Siteview.Xml.SettingCategory;

import system.Runtime.Serialization.ISerializable;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.Xml.XmlElement;

/** 
Holds the index of the selected tab.
*/
public class TabSetting extends CollectionSetting implements ISerializable
{

	/**
	 * The index is null until it is set, reset, copied or deserialized.
	 */
	private Integer m_nSelectedTabIndex;

	/** 
	Constructor used for deserialization. 
	*/
	public TabSetting(SerializationInfo info, StreamingContext context)
	{
		super(info, context);
		// This key must match the one written in GetObjectData.
		this.m_nSelectedTabIndex = info.GetInt32("m_nSelectedTabIndex");
	}

	/** 
	Constructor.
	 * @param parent The parent object of the setting.
	 * @param category The category of the setting.
	 * @param strName The name of the setting.
	*/
	public TabSetting(Setting parent, SettingCategory category, String strName)
	{
		super(parent, category, strName);
	}

	protected void CopyContents(SerializableDef def, SerializableDef defOwner)
	{
		super.CopyContents(def, defOwner);
		TabSetting setting = (TabSetting)def;
		// Only the index is copied here. The base class copies the rest.
		this.m_nSelectedTabIndex = setting.m_nSelectedTabIndex;
	}

	/**
	 * Deserializes the setting from the specified DefSerializer, reading the selected tab index,
	 * and marks the setting as not dirty.
	 * @param serial : DefSerializer
	 */
	public void Deserialize(DefSerializer serial)
	{
		// The same item is excluded in Serialize, so both directions skip it alike.
		super.ExcludeSerializeItem(64);
		super.Deserialize(serial);
		Integer[] indexHolder = new Integer[1];
		serial.GetSpecificProperty("ActiveTab", "Index", indexHolder);
		this.m_nSelectedTabIndex = indexHolder[0];
		// Loading is not a change, so dirty is cleared after the index is read. Otherwise every
		// loaded tab setting would count as modified.
		super.SetSettingDirty(false);
	}

	/**
	 * Fills a SerializationInfo with the data needed to serialize the target object.
	 * @param info : SerializationInfo
	 * @param context : StreamingContext
	 */
	public void GetObjectData(SerializationInfo info, StreamingContext context)
	{
		super.GetObjectData(info, context);
		info.AddValue("m_nSelectedTabIndex", this.m_nSelectedTabIndex);
	}


	/** 
	Resets the setting and sets the selected tab index back to 0.
	 * @param strSettingId Name of the setting to reset.
	 */
	public void Reset(String strSettingId)
	{
		super.Reset(strSettingId);
		// The base reset runs first. The index is then set to 0 and the setting marked dirty, so
		// the reset is saved.
		this.m_nSelectedTabIndex = 0;
		super.SetSettingDirty(true);
	}

	/**
	 * Serializes the contents of the object to an instance of DefSerializer
	 * @param serial DefSerializer
	 */
	public DefSerializer Serialize(DefSerializer serial)
	{
		// A deleted setting writes nothing and returns the serializer unchanged.
		if (!super.get_IsDeleted())
		{
			super.ExcludeSerializeItem(64);
			serial = super.Serialize(serial);
			serial.SetSpecificProperty("ActiveTab", "Index", this.m_nSelectedTabIndex);
		}
		return serial;
	}

	/** 
	Does nothing for a tab setting.
	 * @param regKey A registry key.
	*/
	public void Update(RegistryKey regKey)
	{
	}

	/** 
	Does nothing for a tab setting.
	 * @param xeSetting An XmlElement.
	*/
	public void Update(XmlElement xeSetting)
	{
	}

	/** 
	Private class defining string constants for XML tags and attributes.
	 */
	private class Tags
	{
		public String ActiveTab = "ActiveTab";
		public String ClassName = "TabSetting";
		public String Index = "Index";
		public String Setting = "Setting";
	}

	/** 
	Returns the class name of the TabSetting object.
	 * @return String
	 */
	public static String get_ClassName()
	{
		return "TabSetting";
	}

	/** 
	Index of the selected Tab control.
	 * @return The tab index.
	 */
	public Integer get_SelectedTabIndex()
	{
		return this.m_nSelectedTabIndex;
	}

	/** 
	Index of the selected Tab control.
	 * @param value The index of the selected tab.
	 */
	public void set_SelectedTabIndex(Integer value)
	{
		this.m_nSelectedTabIndex = value;
		// This marks the setting dirty even when the same index is set again, unlike
		// SingleSetting.set_Value.
		super.SetSettingDirty(true);
	}

	public String get_SerializeClassName()
	{
		// The root tag is the same "Setting" that SingleSetting uses.
		return "Setting";
	}

	
	public String get_SerializeGeneralPropertyRoot()
	{
		return "Setting";
	}
}
