/*
 * Abstract base for definitions that describe settings, split into group defs and single defs.
 * Create picks the concrete class from a data category, and the named overload also stores the
 * name and the category's XML text. DeserializeCreate reads the category from the serializer
 * first, then lets the new def read the rest.
 */
package Siteview.Settings;

import Siteview.DefSerializer;
import Siteview.DefinitionObject;
import Siteview.SerializableDef;
import Siteview.Xml.SettingDataCategory;
import Siteview.Xml.XmlSettingDataCategory;
import system.Collections.ICollection;

public abstract class SettingDef extends DefinitionObject 
{
	public SettingDef()
	{
		super.set_EditMode(true);
	}

	/**
	 * Any category other than Group, including one no case names, yields a SingleSettingDef, so
	 * the result is never null.
	 */
	public static SettingDef Create(SettingDataCategory settingDataCategory)
	{
		if (settingDataCategory == SettingDataCategory.Group)
		{
			return new SettingGroupDef();
		}
		return new SingleSettingDef();
	}

	public static SettingDef Create(String strName, SettingDataCategory dataCategory)
	{
		SettingDef def = SettingDef.Create(dataCategory);
		if (def != null)
		{
			def.set_Name(strName);
			def.set_CategoryAsString(XmlSettingDataCategory.CategoryToXmlCategory(dataCategory));
		}
		return def;
	}

	public static SerializableDef DeserializeCreate(DefSerializer serial, SerializableDef defParent)
	{
		SettingDataCategory dataCategory = XmlSettingDataCategory.XmlCategoryToCategory(serial.get_Category());
		SettingDef def = SettingDef.Create(dataCategory);
		def.Deserialize(serial);
		return def;
	}

	public abstract SettingDef GetSettingDef(String strSettingID);

	public abstract ICollection GetSettingDefNames(String strSettingID);

	public SettingDataCategory get_DataCategory()
	{
		// Parses the stored category text on each call, undoing what the named Create stored.
		return XmlSettingDataCategory.XmlCategoryToCategory(get_CategoryAsString());
	}

	public abstract Boolean get_IsGroup();

}
