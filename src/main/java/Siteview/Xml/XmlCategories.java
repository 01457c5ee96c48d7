package Siteview.Xml;

/**
 * The name lookup that the category converters share.
 */
class XmlCategories
{
	/**
	 * The value whose name matches the text, ignoring case; null or unknown text gives unknown.
	 */
	static <E extends Enum<E>> E ToCategory(E[] categories, String strXmlCategory, E unknown)
	{
		for (E category : categories)
		{
			if (category.name().equalsIgnoreCase(strXmlCategory))
			{
				return category;
			}
		}
		return unknown;
	}
}
