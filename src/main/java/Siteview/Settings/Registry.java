/*
 * Two registry roots, current user and local machine, each with a ready-made key.
 */
package Siteview.Settings;

public class Registry 
{
	public static int CURRENT_USER=0;
	public static int LOCAL_MACHINE=1;
	public static RegistryKey CurrentUser=new RegistryKey(CURRENT_USER);
	
    public static RegistryKey LocalMachine=new RegistryKey(LOCAL_MACHINE);
}
