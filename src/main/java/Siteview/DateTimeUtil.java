package Siteview;

import system.DateTime;

public class DateTimeUtil
{
	/**
	 * The earliest date, which a new DateTime holds.
	 */
	public static DateTime MinValue()
	{
		return new DateTime();
	}
}
