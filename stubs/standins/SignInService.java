// Stand-in for the sign-in service: it answers the user, security group and role given to it.
package standins;

import Siteview.IAuthenticationService;

public class SignInService implements IAuthenticationService
{
	private String m_strLoginId;
	private String m_strRole;
	private String m_strSecurityGroup;

	public SignInService(String strLoginId, String strSecurityGroup, String strRole)
	{
		m_strLoginId = strLoginId;
		m_strSecurityGroup = strSecurityGroup;
		m_strRole = strRole;
	}

	public String get_CurrentLoginId()
	{
		return m_strLoginId;
	}

	public String get_CurrentRole()
	{
		return m_strRole;
	}

	public String get_CurrentSecurityGroup()
	{
		return m_strSecurityGroup;
	}
}
