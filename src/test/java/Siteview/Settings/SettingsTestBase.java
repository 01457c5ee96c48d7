package Siteview.Settings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import Siteview.ChangeManager.ChangeMonitor;
import Siteview.ModuleInfo;

import standins.SettingsStore;
import standins.SignInService;

import system.Collections.ICollection;
import system.Collections.IEnumerator;

/**
 * A settings service over the in-memory store, signed in as jdoe (security group Staff, role
 * Clerk), with the core module and the test module (resources under testmod/) registered.
 */
abstract class SettingsTestBase
{
	static
	{
		// java.util.prefs keeps its system root only in a folder that exists.
		new File(System.getProperty("java.util.prefs.systemRoot", "target/prefs/system"), ".systemPrefs").mkdirs();
	}

	protected SettingsStore store = new SettingsStore();
	protected SettingsService svc = NewService("jdoe", "Staff", "Clerk");

	/** Another user's service over the same store, with its own empty cache. */
	protected SettingsService NewService(String strLoginId, String strSecurityGroup, String strRole)
	{
		SettingsService service = new SettingsService(store, new SignInService(strLoginId, strSecurityGroup, strRole), new ChangeMonitor());
		service.RegisterModule(new ModuleInfo("Siteview", "Siteview", null));
		service.RegisterModule(new ModuleInfo("TestMod", "testmod", null));
		return service;
	}

	protected void FlushAndClear()
	{
		svc.FlushAllGlobalSettings();
		svc.ClearSettingsCache();
	}

	protected static List<String> Strings(ICollection coll)
	{
		List<String> list = new ArrayList<String>();
		for (IEnumerator ienum = coll.GetEnumerator(); ienum.MoveNext(); )
		{
			list.add(String.valueOf(ienum.get_Current()));
		}
		return list;
	}
}
