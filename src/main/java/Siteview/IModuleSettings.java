package Siteview;

/**
 * A module snap-in's own setting group definitions.
 */
public interface IModuleSettings
{
	/**
	 * The definition of the group, or null when the snap-in does not define it.
	 */
	IDefinition GetSettingGroupDef(IModuleService settingsService, String strSettingGroup);
}
