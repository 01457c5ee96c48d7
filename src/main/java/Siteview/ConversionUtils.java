package Siteview;

import clr.System.StringStaticWrapper;

import system.DateTime;

/**
 * Converts logical, date and number values to and from the text that settings store.
 */
public class ConversionUtils
{
	public enum DateTimeFormat
	{
		/** yyyy-MM-ddTHH:mm:ss with fractions of a second where there are any */
		ISOFormat
	}

	/**
	 * "TRUE" or "1", ignoring case and surrounding blanks, is true; any other text is false.
	 */
	public static Boolean StringToLogical(String strValue)
	{
		String str = (strValue == null) ? "" : strValue.trim();
		return str.equalsIgnoreCase("TRUE") || str.equals("1");
	}

	public static String LogicalToString(Boolean bValue)
	{
		return bValue.toString().toUpperCase();
	}

	/**
	 * Blank text gives the earliest date; other text that is no date throws FormatException.
	 */
	public static DateTime StringToDateTime(String strValue)
	{
		if (StringStaticWrapper.IsNullOrEmpty(strValue) || strValue.trim().length() == 0)
		{
			return DateTimeUtil.MinValue();
		}
		return DateTime.Parse(strValue.trim());
	}

	public static String DateTimeToString(DateTime dtValue, DateTimeFormat format)
	{
		// ISOFormat is the only format, and it is the text DateTime itself writes.
		return dtValue.toString();
	}

	public static String NumberToString(Double dValue)
	{
		return dValue.toString();
	}
}
