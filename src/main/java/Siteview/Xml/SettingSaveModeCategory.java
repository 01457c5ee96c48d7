package Siteview.Xml;

/**
 * How a group is saved: whole (Full) or only its changed settings (Merge).
 */
public enum SettingSaveModeCategory
{
	Full, Merge
}
