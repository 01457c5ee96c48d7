package Siteview.Xml;

/**
 * Converts SettingCategory values to and from the names written in XML.
 */
public class XmlSettingCategory
{
	public static String CategoryToXmlCategory(SettingCategory category)
	{
		return (category == null) ? "" : category.name();
	}

	/**
	 * The name is matched ignoring case; null or unknown text gives SettingCategory.None.
	 */
	public static SettingCategory XmlCategoryToCategory(String strXmlCategory)
	{
		return XmlCategories.ToCategory(SettingCategory.values(), strXmlCategory, SettingCategory.None);
	}
}
