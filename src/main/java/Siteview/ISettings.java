/*
 * Declares typed reads and writes of settings as Boolean, DateTime, Double, Integer or String.
 * Each has a ForScope form that names a scope number and owner. Most getters come with and without
 * a default argument. It also hands out the display, MFU, MRU and prompt sub-interfaces, and
 * declares loading, flushing, deleting and cache clearing.
 */
package Siteview;

import system.DateTime;

/**
 * Reads and writes settings named Module.Group.Name, at one scope or along the search order.
 */
public interface ISettings
{
	/**
	 * The ForScope overloads differ from the plain ones only by the added scope and owner
	 * arguments, placed before the default.
	 */
	Boolean GetSettingAsBool(String strSettingId);
	Boolean GetSettingAsBool(String strSettingId, Boolean bDefault);
	Boolean GetSettingAsBoolForScope(String strSettingId, int scope, String strScopeOwner);
	Boolean GetSettingAsBoolForScope(String strSettingId, int scope, String strScopeOwner, Boolean bDefault);
	Boolean LoadGlobalSettings();
	Boolean LoadUserSettings();
	DateTime GetSettingAsDateTime(String strSettingId);
	DateTime GetSettingAsDateTimeForScope(String strSettingId, int scope, String strScopeOwner);
	/**
	 * Decimal values are carried as Double, the same type SetSetting(String, Double) takes.
	 */
	Double GetSettingAsDecimal(String strSettingId);
	Double GetSettingAsDecimal(String strSettingId, Double dDefault);
	Double GetSettingAsDecimalForScope(String strSettingId, int scope, String strScopeOwner);
	Double GetSettingAsDecimalForScope(String strSettingId, int scope, String strScopeOwner, Double dDefault);
	IDisplaySettings get_DisplaySettings();
	IMfu get_Mfu();
	IMru get_Mru();
	IPromptSettings get_PromptSettings();
	/**
	 * GetSettings and GetSettingsForScope return an ISettings themselves, so every member here can
	 * be called again on the result.
	 */
	ISettings GetSettings(String strSettingId);
	ISettings GetSettingsForScope(String strSettingId, int scope, String strScopeOwner);
	Integer GetCurrentSystemVersion();
	Integer GetSettingAsInt(String strSettingId);
	Integer GetSettingAsInt(String strSettingId, Integer nDefault);
	Integer GetSettingAsIntForScope(String strSettingId, int scope, String strScopeOwner);
	Integer GetSettingAsIntForScope(String strSettingId, int scope, String strScopeOwner, Integer nDefault);
	String GetSettingAsString(String strSettingId);
	String GetSettingAsString(String strSettingId, String strDefault);
	String GetSettingAsStringForScope(String strSettingId, int scope, String strScopeOwner);
	String GetSettingAsStringForScope(String strSettingId, int scope, String strScopeOwner, String strDefault);
	String[] GetSettingNames(String strSettingId);
	String[] GetSettingNamesForScope(String strSettingId, int scope, String strScopeOwner);
	void ClearSettingsCache();
	void Delete(String strSettingId);
	void Delete(String strSettingId, int scope, String strScopeOwner);
	/**
	 * This Delete overload takes only a scope and an owner, with no setting id.
	 */
	void Delete(int scope, String strScopeOwner);
	/**
	 * Flush has three forms: with no arguments, for one id, and for one id at a given scope.
	 * FlushAllGlobalSettings is declared apart from them.
	 */
	void Flush();
	void Flush(String strSettingId);
	void Flush(String strSettingId, int scope, String strScopeOwner);
	void FlushAllGlobalSettings();
	void LoadSettingForAllScopes(String strSettingId);
	/**
	 * SetSetting takes no scope. SetSettingForScope adds scope and owner, and its Integer form is
	 * declared last, beside the DateTime getters that take a default.
	 */
	void SetSetting(String strSettingId, Boolean bValue);
	void SetSetting(String strSettingId, DateTime dtValue);
	void SetSetting(String strSettingId, Double dValue);
	void SetSetting(String strSettingId, Integer nValue);
	void SetSetting(String strSettingId, String strValue);
	void SetSettingForScope(String strSettingId, int scope, String strScopeOwner, Boolean bValue);
	void SetSettingForScope(String strSettingId, int scope, String strScopeOwner, DateTime dtValue);
	void SetSettingForScope(String strSettingId, int scope, String strScopeOwner, Double dValue);
	void SetSettingForScope(String strSettingId, int scope, String strScopeOwner, String strValue);
	DateTime GetSettingAsDateTime(String strSettingId, DateTime dt);
	DateTime GetSettingAsDateTimeForScope(String strSettingId, int scope, String strScopeOwner, DateTime dt);
	void SetSettingForScope(String strSettingId, int scope, String strScopeOwner, Integer iValue);
}
