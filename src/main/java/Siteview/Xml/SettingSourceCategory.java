package Siteview.Xml;

/**
 * Where a group lives: the local registry or the settings store.
 */
public enum SettingSourceCategory
{
	Local, DataBase
}
