package Siteview;

/**
 * A module resource: its name relative to the module's assembly name.
 */
public class ResourceInfo
{
	private String m_strManifestResourceName;

	public ResourceInfo(String strManifestResourceName)
	{
		m_strManifestResourceName = strManifestResourceName;
	}

	public String get_ManifestResourceName()
	{
		return m_strManifestResourceName;
	}
}
