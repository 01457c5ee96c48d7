package Siteview.Settings;

import java.util.ResourceBundle;

/**
 * The library's message texts, from Siteview/Settings/Res.properties. Tokens such as %SETTINGID%
 * are filled by StringUtils.SetToken.
 */
public class Res
{
	private static final Res s_Default = new Res();
	private ResourceBundle m_Bundle = ResourceBundle.getBundle("Siteview.Settings.Res");

	public static Res get_Default()
	{
		return s_Default;
	}

	public String GetString(String strKey)
	{
		return m_Bundle.getString(strKey);
	}
}
