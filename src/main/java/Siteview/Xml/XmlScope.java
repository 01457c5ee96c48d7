package Siteview.Xml;

/**
 * Converts scope numbers to and from the names written in XML: 1 User, 2 Team, 4 Role,
 * 8 SecurityGroup, 16 Global and 32 SearchOrder.
 */
public class XmlScope
{
	private static final int[] SCOPES = { 1, 2, 4, 8, 16, 32 };
	private static final String[] NAMES = { "User", "Team", "Role", "SecurityGroup", "Global", "SearchOrder" };

	/**
	 * Any other number gives "".
	 */
	public static String CategoryToXmlCategory(int scope)
	{
		for (int i = 0; i < SCOPES.length; i++)
		{
			if (SCOPES[i] == scope)
			{
				return NAMES[i];
			}
		}
		return "";
	}

	/**
	 * The name is matched ignoring case; null or unknown text gives 0.
	 */
	public static int XmlCategoryToCategory(String strXmlScope)
	{
		for (int i = 0; i < NAMES.length; i++)
		{
			if (NAMES[i].equalsIgnoreCase(strXmlScope))
			{
				return SCOPES[i];
			}
		}
		return 0;
	}
}
