package Siteview.Settings;

import Siteview.DefSerializer;
import Siteview.ExceptionUtils;
import Siteview.SerializableDef;

import system.Collections.Hashtable;
import system.Collections.ICollection;

/**
* A data container that holds information about an individual setting definition.
*
* @see Siteview.Settings.SettingsService
*
*/
public class SingleSettingDef extends SettingDef
{

	/**
	 * This flag is only stored, copied and exposed here. Nothing in this class reads it.
	 */
	private Boolean m_bCreatedArbitrary = false;
	private String m_strDefaultValue = "";

	/**
	 * Copies the contents of this SingleSettingDef object from another SettingDef
	 * object.
	 * @param def The SerializableDef object to copy.
	 * @param defOwner The owner of the setting definition.
	 */
	protected void CopyContents(SerializableDef def, SerializableDef defOwner)
	{
		super.CopyContents(def, defOwner);
		SingleSettingDef settingDef = (SingleSettingDef)def;
		ExceptionUtils.ThrowIfNullArgument(settingDef, "def", "SingleSettingDef.CopyContents");
		this.m_strDefaultValue = settingDef.m_strDefaultValue;
		this.m_bCreatedArbitrary = settingDef.m_bCreatedArbitrary;
	}

	/**
	 * Deserializes the specified DefSerializer
	 * @param serial The serial data used to initialize the setting definition.
	 */
	public void Deserialize(DefSerializer serial)
	{
		// The same item is excluded in Serialize, keeping both directions symmetric. The default
		// is read from the "Default" general property.
		super.ExcludeSerializeItem(56);
		super.Deserialize(serial);
		String[] defaultHolder = new String[1];
		serial.GetGeneralProperty("Default", defaultHolder);
		this.m_strDefaultValue = defaultHolder[0];
	}

	/**
	 * Returns this setting definition.
	 * @param strSettingId The setting id being searched.
	 * @return This setting definition.
	 */
	public SettingDef GetSettingDef(String strSettingId)
	{
		// A single definition is a leaf. It returns itself for any id without matching it.
		return this;
	}

	/**
	 * Returns the names of contained setting definitions; a single definition has none.
	 * @param strSettingId The setting id being searched.
	 * @return An empty collection.
	 */
	public ICollection GetSettingDefNames(String strSettingId)
	{
		Hashtable hashtable = new Hashtable();
		// A new empty Hashtable is made on each call, so the result is always an empty collection.
		return hashtable.get_Keys();
	}

	/**
	 * Serializes the contents of the object to an instance of DefSerializer
	 * @param serial The serial data used to intialize the serial definition.
	 * @return DefSerializer
	 */
	public DefSerializer Serialize(DefSerializer serial)
	{
		super.ExcludeSerializeItem(56);
		serial = super.Serialize(serial);
		serial.SetGeneralProperty("Default", this.m_strDefaultValue);
		return serial;
	}

	/** 
	Private class defining string constants for XML tags and attributes.
	 */
	private class Tags
	{
		public String ClassName = "SingleSettingDef";
		public String Default = "Default";
		public String SettingDef = "SettingDef";
	}

	/**
	 * Gets the class name of the SingleSettingDef object.
	 * @return The class name of the SingleSettingDef object.
	 */
	public static String get_ClassName()
	{
		return "SingleSettingDef";
	}

	/**
	 * Indicates whether or not this setting definition was arbitrarily created.
	 * @return True if the setting definition was arbitrarily created.
	 */
	public Boolean get_CreatedArbitrary()
	{
		return this.m_bCreatedArbitrary;
	}

	/**
	 *Sets whether or not this setting definition was arbitrarily created.
	 * @param value Sets the property value.
	 */
	public void set_CreatedArbitrary(Boolean value)
	{
		this.m_bCreatedArbitrary = value;
	}

	/**
	 * The default value for the setting.
	 * @return String
	 */
	public String get_DefaultValue()
	{
		return this.m_strDefaultValue;
	}

	/**
	 *Indicates whether this definition is a group.
	 * @return False.
	 */
	public Boolean get_IsGroup()
	{
		// This is always false, so callers treat the definition as a leaf with no children.
		return false;
	}

	public String get_SerializeClassName()
	{
		// The root tag is "SettingDef", the same value as Tags.SettingDef.
		return "SettingDef";
	}

	
	public String get_SerializeGeneralPropertyRoot()
	{
		return "SettingDef";
	}
}
