package Siteview;

/**
 * A module's snap-in, handed in by the caller through ModuleInfo.
 */
public interface IModule
{
	IModuleSettings get_Settings();
}
