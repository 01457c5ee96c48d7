package Siteview.Xml;

/**
 * Converts SettingDataCategory values to and from the names written in XML.
 */
public class XmlSettingDataCategory
{
	public static String CategoryToXmlCategory(SettingDataCategory category)
	{
		return (category == null) ? "" : category.name();
	}

	/**
	 * The name is matched ignoring case; null or unknown text gives SettingDataCategory.None.
	 */
	public static SettingDataCategory XmlCategoryToCategory(String strXmlCategory)
	{
		return XmlCategories.ToCategory(SettingDataCategory.values(), strXmlCategory, SettingDataCategory.None);
	}
}
