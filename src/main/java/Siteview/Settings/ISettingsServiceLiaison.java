/*
 * Contract for a settings backend: fetching setting groups for a serialized query and scope,
 * saving updated settings, listing settings by scope or across all scopes, and reading the system
 * version.
 */
package Siteview.Settings;

import system.Collections.ICollection;
import system.Data.DataTable;

public interface ISettingsServiceLiaison {
	String GetSettings(String serializedSettingQueryGroupDef, String queryTime, int operationScope, String scopeOwnerID, ICollection newSettings);
	void UpdateSettings(ICollection updatedSettings);
	DataTable GetSettingForAllScopes(String module, String settingName);
	
	// Settings admin utility methods.	
	DataTable GetAllSettingsByScope(int scope, String scopeOwnerID);
	Integer GetCurrentSystemVersion();
}
