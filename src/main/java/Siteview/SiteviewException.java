package Siteview;

/**
 * The library's own error: a message, the method that raised it, and the error it wraps.
 */
public class SiteviewException extends system.Exception
{
	private String m_strSource;

	public SiteviewException(String strMessage, String strSource, Throwable inner)
	{
		super(strMessage, inner);
		m_strSource = strSource;
	}

	public String get_Source()
	{
		return m_strSource;
	}
}
