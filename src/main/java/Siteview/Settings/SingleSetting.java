package Siteview.Settings;

import Siteview.ConversionUtils;
import Siteview.DefSerializer;
import Siteview.ExceptionUtils;
import Siteview.SerializableDef;
import Siteview.Xml.SettingCategory;
import Siteview.Xml.SettingDataCategory;
import Siteview.Xml.XmlSettingDataCategory;

import clr.System.StringStaticWrapper;

import system.Convert;
import system.FormatException;
import system.NullReferenceException;
import system.Runtime.Serialization.ISerializable;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.Type;
import system.Xml.XmlElement;

/** 
A data container that holds an individual setting.
	*/

public class SingleSetting extends Setting implements ISerializable
{

	/**
	 * The data category decides how FormatValue normalizes every value that is read or set.
	 */
	private SettingDataCategory m_DataCategory;
	private String m_strDefaultValue = "";
	private String m_strValue = "";

	/** 
	Constructor used for deserialization. 
	*/
	public SingleSetting(SerializationInfo info, StreamingContext context)
	{
		super(info, context);
		this.m_DataCategory = SettingDataCategory.None;
		this.m_strValue = info.GetString("m_strValue");
		this.m_strDefaultValue = info.GetString("m_strDefaultValue");
		// The category is stored by its XML name and converted back, matching GetObjectData.
		String strXmlCategory = info.GetString("m_DataCategory");
		this.m_DataCategory = XmlSettingDataCategory.XmlCategoryToCategory(strXmlCategory);
	}

	/** 
	This constructor creates new SingleSetting.
	 * @param parent The parent object of the setting.
	 * @param category The category of the setting.
	 * @param strName The name of the setting.
	*/
	public SingleSetting(Setting parent, SettingCategory category, String strName)
	{
		super(parent, category, strName);
		this.m_strDefaultValue = "";
		this.m_DataCategory = SettingDataCategory.None;
	}

	/** 
	Copies the contents of this SingleSetting object from another SingleSetting 
	object.
	 * @param def The object to copy.
	 * @param defOwner The parent object of def.
	*/
	protected void CopyContents(SerializableDef def, SerializableDef defOwner)
	{
		super.CopyContents(def, defOwner);
		SingleSetting setting = (SingleSetting)def;
		this.m_strValue = setting.m_strValue;
		this.m_strDefaultValue = setting.m_strDefaultValue;
		this.m_DataCategory = setting.m_DataCategory;
	}

	/** 
	Takes default value and data category from a setting definition.
	 * @param def Definition object used to define this SingleSetting.
	*/
	protected void DefineFromDef(SettingDef def)
	{
		super.DefineFromDef(def);
		try
		{
			// def must be a SingleSettingDef. Any other SettingDef subclass fails the cast.
			SingleSettingDef settingDef = (SingleSettingDef)def;
			this.m_strDefaultValue = settingDef.get_DefaultValue();
			this.m_DataCategory = settingDef.get_DataCategory();
		}
		catch (NullReferenceException exception)
		{
		}
	}

	/**
	 * Deserializes the setting from the specified DefSerializer; a value that cannot be
	 * formatted for the data category is replaced by the default value.
	 * @param serial : DefSerializer
	 */
	public void Deserialize(DefSerializer serial)
	{
		// The same item is excluded in Serialize, so reading and writing skip it alike. The value
		// itself comes from the inner XML below.
		super.ExcludeSerializeItem(64);
		super.Deserialize(serial);
		String[] valueHolder = new String[1];
		serial.GetCoreInnerXml(valueHolder);
		this.m_strValue = valueHolder[0];
		try
		{
			// Unparsable text falls back to the default. With the Integer category, "abc" becomes
			// the default value, or "" if no definition has set one.
			this.m_strValue = this.FormatValue(this.m_strValue);
		}
		catch(FormatException ex)
		{
			this.m_strValue = this.m_strDefaultValue;
		}
		
	}

	/** 
	Returns a formatted string based on the setting data category:
	<ul>
	  <li>Int --> Convert to Int32</li>
	  <li>Double --> Convert to Double</li>
	  <li>Bool --> Convert to Bool</li>
	  <li>DateTime --> Convert to an ISO date/time string</li>
	  <li>Otherwise --> Unchanged</li>
	</ul>
	 * @param strValue The non-formatted string.
	 * @return A new formatted string.
	*/
	private String FormatValue(String strValue)
	{
		String result = strValue;
		if (this.m_DataCategory == SettingDataCategory.Integer)
		{
			// Round-tripping normalizes the text. With the Integer category "0042" becomes "42",
			// and with Double "1.50" becomes "1.5".
			return String.valueOf(Convert.ToInt32(strValue));
		}
		if (this.m_DataCategory == SettingDataCategory.Double)
		{
			return String.valueOf(Convert.ToDouble(strValue));
		}
		if (this.m_DataCategory == SettingDataCategory.Bool)
		{
			return ConversionUtils.StringToLogical(strValue).toString();
		}
		if (this.m_DataCategory == SettingDataCategory.DateTime)
		{
			return ConversionUtils.DateTimeToString(ConversionUtils.StringToDateTime(strValue), ConversionUtils.DateTimeFormat.ISOFormat);
		}
		// None and any other category pass the value through unchanged.
		return result;
	}

	/** 
	Fills a SerializationInfo with the data needed to serialize the setting.
	 * @param info A SerializationInfo object.
	 * @param context Streaming context for the serialization.
	*/
	public void GetObjectData(SerializationInfo info, StreamingContext context)
	{
		super.GetObjectData(info, context);
		// These keys must match those read in the deserialization constructor.
		info.AddValue("m_strValue", this.m_strValue);
		info.AddValue("m_strDefaultValue", this.m_strDefaultValue);
		info.AddValue("m_DataCategory", XmlSettingDataCategory.CategoryToXmlCategory(this.m_DataCategory));
	}

	/** 
	Sets the value of the setting back to its default value.
	 * @param strSettingId Name of the setting to reset.
	*/
	public void Reset(String strSettingId)
	{
		// This goes through set_Value, so the default is formatted and the setting is marked dirty
		// only if the value changes.
		this.set_Value(this.m_strDefaultValue);
	}

	/** 
	Serializes the contents of the object to an object implementing DefSerializer.
	 * @param serial The object implementing DefSerializer.
	 * @return The object implementing DefSerializer.
	*/
	public DefSerializer Serialize(DefSerializer serial)
	{
		// A deleted setting writes nothing and returns the serializer as it was passed in.
		if (!super.get_IsDeleted())
		{
			super.ExcludeSerializeItem(64);
			serial = super.Serialize(serial);
			serial.SetCoreInnerXml(this.m_strValue);
		}
		return serial;
	}

	/** 
	Reads the setting value from a registry key.
	 * @param regKey The registry key to read from.
	*/
	public void SerializeFromRegistry(RegistryKey regKey)
	{
		try
		{
			try
			{
				// The registry value is formatted like XML input. On a format error the default is
				// used.
				this.m_strValue = this.FormatValue(regKey.GetValue(this.get_Name()));
			}
			catch (FormatException exception)
			{
				this.m_strValue = this.m_strDefaultValue;
			}
		}
		catch (NullReferenceException exception)
		{
		}
	}

	/** 
	Writes the setting value to a registry key.
	 * @param regKey The registry key to write to.
	*/
	public void Update(RegistryKey regKey)
	{
		ExceptionUtils.ThrowIfNullArgument(regKey, "regKey", Type.GetType(super.getClass().getName()).toString() + ".Update");
		// get_Value is used, so a blank value is written as the default.
		regKey.SetValue(this.get_Name(), this.get_Value());
	}

	/** 
	Writes the setting value into an XmlElement.
	 * @param xeSetting The XmlElement that receives the value of the setting.
	*/
	public void Update(XmlElement xeSetting)
	{
		if (xeSetting == null)
		{
			XmlElement newChild = xeSetting.get_OwnerDocument().CreateElement("Setting");
			newChild.SetAttribute("Name", this.get_Name());
			newChild.SetAttribute("Category", this.get_CategoryAsString());
			newChild.set_InnerXml(this.get_Value());
			xeSetting.AppendChild(newChild);
		}
		else
		{
			// A blank value is stored as the default, because get_Value substitutes it.
			xeSetting.set_InnerXml(this.get_Value());
		}
	}

	/** 
	Private class defining string constants for XML tags and attributes.
	 */
	private class Tags
	{
		public String Category = "Category";
		public String ClassName = "SingleSetting";
		public String Name = "Name";
		public String Setting = "Setting";
	}


	/** 
	Gets the class name of the SingleSetting object.
	 * @return The class name of the SingleSetting object.
	 */
	public static String get_ClassName()
	{
		return "SingleSetting";
	}

	/** 
	Gets the root XML tag to be used in serializing this object.
	 * @return The root XML tag to be used in serializing this object.
	 */
	public String get_SerializeClassName()
	{
		return "Setting";
	}

	/** 
	Root to be used when looking for a general property in the XML file.
	 * @return The general property root of the XML file.
	 */
	public String get_SerializeGeneralPropertyRoot()
	{
		return "Setting";
	}

	/** 
	The value contained in the data container.
	<p></p>
	A blank value is replaced by the default value.
	 * @return The string value of this setting.
	*/
	public String get_Value()
	{
		synchronized (this)
		{
			// A blank or whitespace-only value is replaced by the default and kept. "  " with
			// default "5" stores "5". The dirty flag is not set here.
			if (StringStaticWrapper.Compare(this.m_strValue.trim(), "") == 0)
			{
				this.m_strValue = this.m_strDefaultValue;
			}
			return this.m_strValue;
		}
	}

	/**
	 * Sets the value, formatted for the data category, and marks the setting dirty when it changes.
	 * @param value The new value.
	 */
	public void set_Value(String value)
	{
		// Formatting runs before the lock. A FormatException reaches the caller and leaves the
		// stored value unchanged.
		value = this.FormatValue(value);
		synchronized (this)
		{
			// The setting is dirty only after a real change once formatted. With the Integer
			// category, setting "007" over "7" leaves it clean.
			if (StringStaticWrapper.Compare(value, this.m_strValue) != 0)
			{
				this.m_strValue = value;
				super.SetSettingDirty(true);
			}
		}
	}


}
