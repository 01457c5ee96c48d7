// Runs the library as its caller does: a settings service over the in-memory settings store and
// the sign-in stand-in (both in stubs/standins), with the core module Siteview registered.

import Siteview.ChangeManager.ChangeMonitor;
import Siteview.ModuleInfo;
import Siteview.Settings.SettingsService;

import standins.SettingsStore;
import standins.SignInService;

import system.Collections.IEnumerator;
import system.Data.DataRow;

/**
 * Runs the settings service end to end: reads a default, writes and reads back a value, fills a
 * most-recently-used list, then prints the stored rows.
 */
public class Example
{
	public static void main(String[] args)
	{
		SettingsStore store = new SettingsStore();
		SettingsService settingsService = new SettingsService(store, new SignInService("jdoe", "Staff", "Clerk"), new ChangeMonitor());
		settingsService.RegisterModule(new ModuleInfo("Siteview", "Siteview", null));

		String strId = "Siteview.DefaultSettings.Mru.MaximumItemCount";
		System.out.println("default " + strId + " = " + settingsService.GetSettingAsInt(strId));
		settingsService.SetSetting(strId, 5);
		settingsService.FlushAllGlobalSettings();
		// The flush comes before the cache is cleared, so the value of 5 is written out before the
		// next read.
		settingsService.ClearSettingsCache();
		System.out.println("read back from the store = " + settingsService.GetSettingAsInt(strId));

		for (String strItem : new String[] { "first", "second", "third" })
		{
			settingsService.get_Mru().AddItem("RecentFiles", strItem);
		}
		System.out.print("MRU RecentFiles, newest first:");
		// MoveNext must be called before each get_Current, which is why it is the loop condition.
		for (IEnumerator ienum = settingsService.get_Mru().GetItems("RecentFiles").GetEnumerator(); ienum.MoveNext(); )
		{
			System.out.print(" " + ienum.get_Current());
		}
		System.out.println();

		// Flushing again lets the MRU items added above appear among the printed rows.
		settingsService.FlushAllGlobalSettings();
		System.out.println("rows in the store:");
		// By XmlScope's numbering, 16 is Global and 1 is User; the user rows are owned by the
		// login id given to the sign-in service.
		PrintRows(store.GetAllSettingsByScope(16, "GLOBAL").get_Rows().GetEnumerator());
		PrintRows(store.GetAllSettingsByScope(1, "jdoe").get_Rows().GetEnumerator());
	}

	private static void PrintRows(IEnumerator rows)
	{
		while (rows.MoveNext())
		{
			// Each row is cast to DataRow, and its columns are read by name.
			DataRow row = (DataRow)rows.get_Current();
			System.out.println("  " + row.get_Item("ModuleName") + " | " + row.get_Item("Category") + " | " + row.get_Item("Scope")
				+ " | " + row.get_Item("ScopeOwner") + " | " + row.get_Item("Details"));
		}
	}
}
