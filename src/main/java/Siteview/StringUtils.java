package Siteview;

public class StringUtils
{
	/**
	 * Fills every %TOKEN% in the text with the value; a null value fills in "".
	 */
	public static String SetToken(String strText, String strToken, String strValue)
	{
		return strText.replace("%" + strToken + "%", (strValue == null) ? "" : strValue);
	}
}
