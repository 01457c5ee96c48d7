package Siteview.Xml;

/**
 * Converts SettingSourceCategory values to and from the names written in XML.
 */
public class XmlSettingSourceCategory
{
	public static String CategoryToXmlCategory(SettingSourceCategory category)
	{
		return (category == null) ? "" : category.name();
	}

	/**
	 * The name is matched ignoring case; null or unknown text gives null.
	 */
	public static SettingSourceCategory XmlCategoryToCategory(String strXmlCategory)
	{
		return XmlCategories.ToCategory(SettingSourceCategory.values(), strXmlCategory, null);
	}
}
