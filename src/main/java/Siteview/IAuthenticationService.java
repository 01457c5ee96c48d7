package Siteview;

/**
 * The signed-in user, handed in by the caller.
 */
public interface IAuthenticationService
{
	String get_CurrentLoginId();
	String get_CurrentRole();
	String get_CurrentSecurityGroup();
}
