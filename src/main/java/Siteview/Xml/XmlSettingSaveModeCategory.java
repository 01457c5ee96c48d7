package Siteview.Xml;

/**
 * Converts SettingSaveModeCategory values to and from the names written in XML.
 */
public class XmlSettingSaveModeCategory
{
	public static String CategoryToXmlCategory(SettingSaveModeCategory category)
	{
		return (category == null) ? "" : category.name();
	}

	/**
	 * The name is matched ignoring case; null or unknown text gives null.
	 */
	public static SettingSaveModeCategory XmlCategoryToCategory(String strXmlCategory)
	{
		return XmlCategories.ToCategory(SettingSaveModeCategory.values(), strXmlCategory, null);
	}
}
