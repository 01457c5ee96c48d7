package Siteview.Xml;

/**
 * The data kind of a setting definition, which decides how its value is formatted.
 */
public enum SettingDataCategory
{
	None, Group, String, Integer, Double, Bool, DateTime
}
