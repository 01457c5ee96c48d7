/*
 * Loads and saves scoped setting groups in the Windows registry. Scope 1 uses the current-user
 * hive and every other scope uses the local-machine hive. GetScopedSettingGroup opens a group's
 * Module\Name key and fills a new group from it when the key exists; UpdateSettings writes or
 * deletes each group in turn.
 */
package Siteview.Settings;

import system.Collections.ICollection;
import system.Collections.IEnumerator;

public class LocalSettings 
{
	private String DEFAULTUSER = "Default";

	private RegistryKey GetRegistryKey(int scope) 
		{
			if (scope == 1)
				return Registry.CurrentUser;

			return Registry.LocalMachine;
		}
	
	/**
	 * Maps scope 1 to 1 and every other value to 16; for example, both 32 and 2 become 16.
	 */
	public static int GetScope(int scope) 
		{
			if (scope == 1)
				return 1;

			return 16;
		}

	public ScopedSettingGroup GetScopedSettingGroup(ScopedSettingGroupDef scopedSettingGroupDef, int scope, String strScopeOwner) 
		{
			RegistryKey regKey = null;
			ScopedSettingGroup group = null;

			// Scope 32 walks the search-order entries and tries each entry's scope until a key
			// opens. The group's scope then comes from the last entry tried.
			if (scope == 32)
				{
					for (IEnumerator it = scopedSettingGroupDef.get_SearchOrderDefs().GetEnumerator(); it.MoveNext(); )
						{
							SearchOrderDef def = (SearchOrderDef)it.get_Current();

							// At this point scope holds the previous entry's scope, which is 32 on
							// the first pass. The walk therefore stops before the next entry once
							// an entry with scope 2 has been tried without finding a key.
							if (scope == 2)
								break;

							scope = def.get_Scope();
							regKey = GetRegistryKey(scope).OpenSubKey("Software\\Example Vendor\\Example Suite\\" + scopedSettingGroupDef.get_Module() + "\\" + scopedSettingGroupDef.get_Name());

							if (regKey != null)
								break;
						}
				}
			else
				regKey = GetRegistryKey(scope).OpenSubKey("Software\\Example Vendor\\Example Suite\\" + scopedSettingGroupDef.get_Module() + "\\" + scopedSettingGroupDef.get_Name());

			// The group's owner always comes from GetScopeOwner. When no key was found, an
			// unfilled group is still returned.
			scope = GetScope(scope);
			strScopeOwner = GetScopeOwner();
			group = ScopedSettingGroup.Create(scopedSettingGroupDef, scope, strScopeOwner);

			if (regKey != null)
				group.SerializeFromRegistry(regKey);

			return group;
		}
	
	public static String GetScopeOwner() 
		{
			return "Default";
		}
	
	private void SaveSettingObject(ScopedSettingGroup scopedSettingGroup) 
		{
			RegistryKey registryKey = GetRegistryKey(scopedSettingGroup.get_Scope());
			// Saving works on the Module key, one level above the Module\Name key that loading
			// reads. A delete removes the Module\Name tree alone.
			String subkey = "Software\\Example Vendor\\Example Suite\\" + scopedSettingGroup.get_Module();

			if (scopedSettingGroup.get_IsDeleted())
				registryKey.DeleteSubKeyTree(subkey + "\\" + scopedSettingGroup.get_Name());
			else
				{
					registryKey = registryKey.CreateSubKey(subkey);
					scopedSettingGroup.Update(registryKey);
				}
		}
	
	private void SaveSettingObjects(ICollection iSettingUpdates) 
		{
			for (IEnumerator it = iSettingUpdates.GetEnumerator(); it.MoveNext(); )
				{
					ScopedSettingGroup group = (ScopedSettingGroup)it.get_Current();
					SaveSettingObject(group);
				}
		}
	
	/**
	 * Saves the groups in enumeration order; every item must be a ScopedSettingGroup or the cast
	 * throws.
	 */
	public void UpdateSettings(ICollection iSettingUpdates) 
		{
			SaveSettingObjects(iSettingUpdates);
		}
	
}
