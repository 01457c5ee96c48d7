package Siteview;

/**
 * Keeps the modules whose resources and snap-ins define settings.
 */
public interface IModuleService
{
	void RegisterModule(ModuleInfo mi);
	void UnregisterModule(ModuleInfo mi);
}
