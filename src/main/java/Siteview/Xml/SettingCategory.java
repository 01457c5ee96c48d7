package Siteview.Xml;

/**
 * The kind of a setting object, written as its Category attribute.
 */
public enum SettingCategory
{
	None, Group, Single, ScopedGroup, ExtendedGroup, Mru, Mfu, Grid, QueryPrompt, Dialog, Tab
}
