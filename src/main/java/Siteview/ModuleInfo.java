package Siteview;

/**
 * A module as the caller registers it: its name, the assembly name under which its resources
 * lie on the classpath, and an optional snap-in. Resource NAME of type TYPE is found at
 * ASSEMBLY/TYPE/NAME.xml.
 */
public class ModuleInfo
{
	private String m_strAssemblyName;
	private IModule m_ModuleSnapin;
	private String m_strName;

	public ModuleInfo(String strName, String strAssemblyName, IModule moduleSnapin)
	{
		m_strName = strName;
		m_strAssemblyName = strAssemblyName;
		m_ModuleSnapin = moduleSnapin;
	}

	public IModule GetModuleSnapin()
	{
		return m_ModuleSnapin;
	}

	/**
	 * Null when the module ships no such resource.
	 */
	public ResourceInfo GetResourceInfo(String strType, String strName)
	{
		String strManifestName = strType + "/" + strName + ".xml";
		if (getClass().getClassLoader().getResource(m_strAssemblyName + "/" + strManifestName) == null)
		{
			return null;
		}
		return new ResourceInfo(strManifestName);
	}

	public String get_AssemblyName()
	{
		return m_strAssemblyName;
	}

	/**
	 * The upper-cased module name, under which the settings service keeps the module.
	 */
	public String get_KeyName()
	{
		return m_strName.toUpperCase();
	}
}
