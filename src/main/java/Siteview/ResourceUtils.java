/*
 * Reads a UTF-8 text resource from the classpath, keyed by assembly and manifest name.
 */
package Siteview;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ResourceUtils
{
	/**
	 * The UTF-8 text of classpath resource "assembly/manifestName", or "" when there is none.
	 */
	public static String GetResourceFileData(String strAssembly, String strManifestName)
	{
		try (InputStream stream = ResourceUtils.class.getClassLoader().getResourceAsStream(strAssembly + "/" + strManifestName))
		{
			return (stream == null) ? "" : new String(stream.readAllBytes(), StandardCharsets.UTF_8);
		}
		catch (IOException ex)
		{
			// The IOException is kept as the inner error, and this method's name is recorded as
			// the source.
			throw new SiteviewException(ex.toString(), "ResourceUtils.GetResourceFileData", ex);
		}
	}
}
