package Siteview.Settings;

import Siteview.IDisplaySettings;
import Siteview.IMfu;
import Siteview.IMru;
import Siteview.IPromptSettings;
import Siteview.ISettings;

import system.DateTime;

/** 
 A class that handles save and retrieval of Siteview application preference data. 
 
 <p></p>
 Every setting id passed in is prefixed with the module name, category and setting name
 of this object before it is handed to the settings service.
 */
public class Settings implements ISettings
{

	/**
	 * All storage goes through this service. This class only builds the full id and forwards the
	 * call.
	 */
	private SettingsService m_SettingsService;
	private String m_strCategory;
	private String m_strModuleName;
	private String m_strSettingName;

	/**
	 * Constructs a Settings instance with the given Settings service, Module name, Settings category and Setting Name
	 * 
	 * @param settingsService The settings service object.
	 * @param strModuleName The Module name whose Settings are being manipulated.
	 * @param strSettingsCategory A string that identifies the category of the module.
	 * @param strSettingName A string that identifies the name of the setting.
	*/
	public Settings(SettingsService settingsService, String strModuleName, String strSettingsCategory, String strSettingName)
	{
		// None of the arguments is checked here. A null service fails with a NullPointerException
		// on the first forwarded call, not at construction.
		this.m_SettingsService = settingsService;
		// The module name always starts every full id. Unlike category and setting name, it is
		// appended even when empty.
		this.m_strModuleName = strModuleName;
		this.m_strCategory = strSettingsCategory;
		this.m_strSettingName = strSettingName;
	}


	/** 
	Clears the Settings cache. 
	 */
	public void ClearSettingsCache()
	{
		// This clears the whole service cache, not only the entries under this object's prefix.
		this.m_SettingsService.ClearSettingsCache();
	}

	/** 
	Deletes values based on the name. 

	@param strSettingId A String that represents the setting name
	*/
	public void Delete(String strSettingId)
	{
		// The id is prefixed before the service sees it. With module "Grid", category "User" and
		// setting name "Main", the id "Color" becomes "Grid.User.Main.Color".
		this.m_SettingsService.Delete(this.GetFullSettingId(strSettingId));
	}

	/** 
	Deletes the Settings for a specific scope.
	 *@param scope The Settings scope.
	 *@param strScopeOwner The owner of the scope.
	*/
	public void Delete(int scope, String strScopeOwner)
	{
		// No id is passed, so this acts on the whole scope and owner, not only on ids under this
		// object's prefix.
		this.m_SettingsService.Delete(scope, strScopeOwner);
	}

	/** 
	Deletes the specified setting for a given scope.
	 *@param strSettingId A String that represents the setting name.
	 *@param scope The Settings scope.
	 *@param strScopeOwner The owner of the scope.
	*/
	public void Delete(String strSettingId, int scope, String strScopeOwner)
	{
		// Only the id is prefixed. Scope and owner are passed through as given.
		this.m_SettingsService.Delete(this.GetFullSettingId(strSettingId), scope, strScopeOwner);
	}


	/**
	 * Flushes all settings under the path of this object.
	 */
	public void Flush()
	{
		// An empty id makes GetFullSettingId stop at this object's own prefix, e.g.
		// "Grid.User.Main". The flush therefore covers everything under that path.
		this.m_SettingsService.Flush(this.GetFullSettingId(""));
	}

	/** 
	Flushes the specified setting.
	 * @param strSettingId Represents the setting name.
	*/
	public void Flush(String strSettingId)
	{
		// A null or empty id behaves like Flush(), because the id part is then skipped.
		this.m_SettingsService.Flush(this.GetFullSettingId(strSettingId));
	}

	/***
	 * Flushes the specified setting for a given scope.
	 * @param strSettingId Represents the setting name.
	 * @param scope The Settings scope.
	 * @param strScopeOwner The owner of the scope.
	 */
	public void Flush(String strSettingId, int scope, String strScopeOwner)
	{
		this.m_SettingsService.Flush(this.GetFullSettingId(strSettingId), scope, strScopeOwner);
	}

	/** 
	Flushes all the global settings.
	 */
	public void FlushAllGlobalSettings()
	{
		// This is service-wide and ignores this object's module, category and setting name.
		this.m_SettingsService.FlushAllGlobalSettings();
	}


	/** 
	Gets the current system version information.
	 * @return The current system version.
	*/
	public Integer GetCurrentSystemVersion()
	{
		// The version comes straight from the service. It does not depend on this object's prefix.
		return this.m_SettingsService.GetCurrentSystemVersion();
	}

    
    /**
     * Builds the full setting id from module name, category, setting name and the given id,
     * skipping the parts that are null or empty.
     */
    private String GetFullSettingId(String strSettingId)
    {
        // Empty parts are dropped together with their "." separator. Module "Grid", category "",
        // setting name "Main" and id "Width" give "Grid.Main.Width", not "Grid..Main.Width".
        system.Text.StringBuilder builder = new system.Text.StringBuilder();
        builder.Append(this.m_strModuleName);
        // The null check must come before equals. Category and setting name may each be null or
        // empty without leaving a stray dot.
        if ((this.m_strCategory != null) && !"".equals(this.m_strCategory))
        {
            builder.Append(".").Append(this.m_strCategory);
        }
        if ((this.m_strSettingName != null) && !"".equals(this.m_strSettingName))
        {
            builder.Append(".").Append(this.m_strSettingName);
        }
        // A null or empty id yields only the prefix, which Flush() relies on to address the whole
        // path.
        if ((strSettingId != null) && !"".equals(strSettingId))
        {
            builder.Append(".").Append(strSettingId);
        }
        return builder.toString();
    }

	/** 
	Gets the setting value as a boolean type.
	 * @param strSettingId A String that represents the setting name.
	 * @return Boolean
	*/
	public Boolean GetSettingAsBool(String strSettingId)
	{
		// Every typed getter and setter below passes the prefixed id. Callers give only the part
		// below this object's path, never the full id.
		return this.m_SettingsService.GetSettingAsBool(this.GetFullSettingId(strSettingId));
	}

	/** 
	Gets the setting value as a boolean type.
	 * @param strSettingId A String that represents the setting name.
	 * @param bDefault Default return value of the boolean when the specified setting is not found.
	 * @return Boolean
	 * @see Siteview.Settings.Settings#GetSettingAsBoolForScope
	*/
	public Boolean GetSettingAsBool(String strSettingId, Boolean bDefault)
	{
		// The default goes to the service unchanged. Whether it is returned for a missing setting
		// is decided there, not here.
		return this.m_SettingsService.GetSettingAsBool(this.GetFullSettingId(strSettingId), bDefault);
	}

	/** 
	With a specific scope, retrieves the setting value as a Bool.
	 * @param strSettingId A String that represents the setting name.
	 * @param scope The scope associated with the setting.
	 * @param strScopeOwner The owner of the scope.
	 * @return Boolean.
	*/
	public Boolean GetSettingAsBoolForScope(String strSettingId, int scope, String strScopeOwner)
	{
		// The scope overloads prefix the id the same way. Only scope and owner select a different
		// stored value.
		return this.m_SettingsService.GetSettingAsBoolForScope(this.GetFullSettingId(strSettingId), scope, strScopeOwner);
	}

	/** 
	With a specific scope, retrieves the setting value as a Bool.
	 * @param strSettingId A String that represents the setting name.
	 * @param scope The scope associated with the setting.
	 * @param strScopeOwner The owner of the scope.
	 * @param bDefault Default return value of the boolean when the specified setting is not found.
	 * @return Boolean
	*/
	public Boolean GetSettingAsBoolForScope(String strSettingId, int scope, String strScopeOwner, Boolean bDefault)
	{
		return this.m_SettingsService.GetSettingAsBoolForScope(this.GetFullSettingId(strSettingId), scope, strScopeOwner, bDefault);
	}

	/** Gets the current setting value as a date time.

	@param strSettingId A String that represents the setting name.
	@return Date/Time 
	*/
	public DateTime GetSettingAsDateTime(String strSettingId)
	{
		return this.m_SettingsService.GetSettingAsDateTime(this.GetFullSettingId(strSettingId));
	}

	/** 
	Gets the current setting value as a dateTime.
	 * @param strSettingId A String that represents the setting name.
	 * @param dt Default return value of the DateTime when the specified setting is not found.
	 * @return DateTime
	*/
	public DateTime GetSettingAsDateTime(String strSettingId, DateTime dt)
	{
		return this.m_SettingsService.GetSettingAsDateTime(this.GetFullSettingId(strSettingId), dt);
	}

	/** 
	With a specific scope, retrieves the setting value as a Date/Time type.
	 * @param strSettingId A String that represents the setting name.
	 * @param scope The scope associated with the setting.
	 * @param strScopeOwner The owner of the scope.
	 * @return DateTime
	*/
	public DateTime GetSettingAsDateTimeForScope(String strSettingId, int scope, String strScopeOwner)
	{
		return this.m_SettingsService.GetSettingAsDateTimeForScope(this.GetFullSettingId(strSettingId), scope, strScopeOwner);
	}

	/** 
	With a specific scope, retrieves the setting value as a Date/Time type.
	 * @param strSettingId A String that represents the setting name.
	 * @param scope The scope associated with the setting.
	 * @param strScopeOwner The owner of the scope.
	 * @param dt Default return value when the specified setting is not found.
	 * @return DateTime
	*/
	public DateTime GetSettingAsDateTimeForScope(String strSettingId, int scope, String strScopeOwner, DateTime dt)
	{
		return this.m_SettingsService.GetSettingAsDateTimeForScope(this.GetFullSettingId(strSettingId), scope, strScopeOwner, dt);
	}

	/** 
	Retrieves a setting value as a decimal type.

	@param strSettingId Name of the setting whose value needs to be returned.
	@return Decimal
	*/
	public Double GetSettingAsDecimal(String strSettingId)
	{
		return this.m_SettingsService.GetSettingAsDecimal(this.GetFullSettingId(strSettingId));
	}

	/** 
	Retrieves a setting value as a decimal type.
	 * @param strSettingId Name of the setting whose value needs to be returned.
	 * @param dDefault The default return value of the decimal when the specified setting is not found.
	 * @return Decimal
	*/
	public Double GetSettingAsDecimal(String strSettingId, Double dDefault)
	{
		return this.m_SettingsService.GetSettingAsDecimal(this.GetFullSettingId(strSettingId), dDefault);
	}

	/** 
	With a specific scope, retrieves a setting value as a decimal type.
	 * @param strSettingId Name of the setting whose value needs to be returned.
	 * @param scope The scope associated with the setting.
	 * @param strScopeOwner The owner of the scope.
	 * @return Decimal
	*/
	public Double GetSettingAsDecimalForScope(String strSettingId, int scope, String strScopeOwner)
	{
		return this.m_SettingsService.GetSettingAsDecimalForScope(this.GetFullSettingId(strSettingId), scope, strScopeOwner);
	}

	/** 
	With a specific scope, retrieves the setting value as a decimal type.
	 * @param strSettingId A String that represents the setting name.
	 * @param scope The scope associated with the setting.
	 * @param strScopeOwner The owner of the scope.
	 * @param dDefault Default return value of the decimal when the specified setting is not found.
	 * @return Decimal.
	*/
	public Double GetSettingAsDecimalForScope(String strSettingId, int scope, String strScopeOwner, Double dDefault)
	{
		return this.m_SettingsService.GetSettingAsDecimalForScope(this.GetFullSettingId(strSettingId), scope, strScopeOwner, dDefault);
	}

	/** 
	Gets a setting value based on its name as an integer type.
	 * @param strSettingId Name of the setting whose value needs to be returned.
	 * @return Integer
	*/
	public Integer GetSettingAsInt(String strSettingId)
	{
		return this.m_SettingsService.GetSettingAsInt(this.GetFullSettingId(strSettingId));
	}

	/** 
	Gets a setting based on its name as an integer with a default value.
	 * @param strSettingId Name of the setting whose value needs to be returned.
	 * @param nDefault  The default return value of the integer when the specified setting is not found.
	 * @return Integer
	 * @see Siteview.Settings.Settings#GetSettingAsInt
	*/
	public Integer GetSettingAsInt(String strSettingId, Integer nDefault)
	{
		return this.m_SettingsService.GetSettingAsInt(this.GetFullSettingId(strSettingId), nDefault);
	}

	/** 
	Gets a setting based on its name as an integer with a specific scope.
	 * @param strSettingId Name of the setting whose value needs to be returned.
	 * @param scope The scope associated with the setting.
	 * @param strScopeOwner The owner of the scope.
	 * @return Integer
	*/
	public Integer GetSettingAsIntForScope(String strSettingId, int scope, String strScopeOwner)
	{
		return this.m_SettingsService.GetSettingAsIntForScope(this.GetFullSettingId(strSettingId), scope, strScopeOwner);
	}

	/** 
	Gets a setting based on its name as an integer with a specific scope and defaultvalue.
	 * @param strSettingId A String that represents the setting name.
	 * @param scope The scope associated with the setting.
	 * @param strScopeOwner The owner of the scope.
	 * @param nDefault The default return value of the integer when the specified setting is not found.
	 * @return Integer
	*/
	public Integer GetSettingAsIntForScope(String strSettingId, int scope, String strScopeOwner, Integer nDefault)
	{
		return this.m_SettingsService.GetSettingAsIntForScope(this.GetFullSettingId(strSettingId), scope, strScopeOwner, nDefault);
	}

	/** 
	Retrieves the value of the setting whose id is 'strSettingId' as a string.
	 * @param strSettingId The setting name whose value needs to be returned.
	 * @return String
	*/
	public String GetSettingAsString(String strSettingId)
	{
		return this.m_SettingsService.GetSettingAsString(this.GetFullSettingId(strSettingId));
	}

	/** 
	Retrieves the value of the setting whose id is 'strSettingId' as a string.
	 * @param strSettingId The setting id whose value needs to be returned.
	 * @param strDefault The default return value of the string when the specified setting is not found.
	 * @return String
	 * @see Siteview.Settings.Settings#GetSettingAsString
	*/
	public String GetSettingAsString(String strSettingId, String strDefault)
	{
		return this.m_SettingsService.GetSettingAsString(this.GetFullSettingId(strSettingId), strDefault);
	}

	/** 
	Retrieves the value of the setting whose id is 'strSettingId', and whose scope level is defined.
	 * @param strSettingId A String that represents the setting name.
	 * @param scope The scope associated with the setting.
	 * @param strScopeOwner The owner of the scope.
	 * @return String
	*/
	public String GetSettingAsStringForScope(String strSettingId, int scope, String strScopeOwner)
	{
		return this.m_SettingsService.GetSettingAsStringForScope(this.GetFullSettingId(strSettingId), scope, strScopeOwner);
	}

	/** 
	Retrieves a setting value with a specific scope as a string type.
	 * @param strSettingId A String that represents the setting name.
	 * @param scope The scope associated with the setting.
	 * @param strScopeOwner The owner of the scope.
	 * @param strDefault Default return value of the string when the specified setting is not found.
	 * @return String
	*/
	public String GetSettingAsStringForScope(String strSettingId, int scope, String strScopeOwner, String strDefault)
	{
		return this.m_SettingsService.GetSettingAsStringForScope(this.GetFullSettingId(strSettingId), scope, strScopeOwner, strDefault);
	}

	/** 
	Retrieves a list of setting names.
	 * @param strSettingId A String that represents the setting name.
	 * @return Array Of String
	*/
	public String[] GetSettingNames(String strSettingId)
	{
		// The names are looked up under the prefixed id. An empty id lists the names under this
		// object's own path.
		return this.m_SettingsService.GetSettingNames(this.GetFullSettingId(strSettingId));
	}

	/** 
	Retrieves a list of settings names based on the scope and scope owner.
	 * @param strSettingId A String that represents the setting name.
	 * @param scope The scope associated with the setting.
	 * @param strScopeOwner The owner of the scope.
	 * @return Array Of String
	*/
	public String[] GetSettingNamesForScope(String strSettingId, int scope, String strScopeOwner)
	{
		return this.m_SettingsService.GetSettingNamesForScope(this.GetFullSettingId(strSettingId), scope, strScopeOwner);
	}

	/** 
	Gets a setting based on its name.
	 * @param strSettingId A String that represents the setting name.
	 * @return Settings object.
	*/
	public ISettings GetSettings(String strSettingId)
	{
		// The id is prefixed here, so pass only the part below this object's path.
		return this.m_SettingsService.GetSettings(this.GetFullSettingId(strSettingId));
	}

	/** 
	With a specific scope, gets a Settings object with a specified name.
	 * @param strSettingId A String that represents the setting name.
	 * @param scope The scope associated with the setting.
	 * @param strScopeOwner The owner of the scope.
	 * @return Settings object.
	 * @see Siteview.Settings.Settings#GetSettings
	*/
	public ISettings GetSettingsForScope(String strSettingId, int scope, String strScopeOwner)
	{
		// This is the same as GetSettings but for one scope and owner. The id is still prefixed.
		return this.m_SettingsService.GetSettingsForScope(this.GetFullSettingId(strSettingId), scope, strScopeOwner);
	}

	/** 
	Loads global settings.
	 * @return Boolean
	 */
	public Boolean LoadGlobalSettings()
	{
		// Global and user loads are service-wide and ignore this object's prefix.
		return this.m_SettingsService.LoadGlobalSettings();
	}

	/** 
	Loads the setting for all scopes. The id is passed on as given, without the prefix of this object.
	 * @param strSettingId The setting name.
	 */
	public void LoadSettingForAllScopes(String strSettingId)
	{
		// Unlike the other id-taking methods, the id is not prefixed. Callers must supply the
		// complete id themselves.
		this.m_SettingsService.LoadSettingForAllScopes(strSettingId);
	}

	/** 
	Loads user settings.
	 * @return Boolean.
	 */
	public Boolean LoadUserSettings()
	{
		return this.m_SettingsService.LoadUserSettings();
	}

	/** 
	Saves a setting with the value passed in as a Boolean type value.
	 * @param strSettingId A String that represents the setting name.
	 * @param bValue A bool value used as the value of the setting.
	 */
	public void SetSetting(String strSettingId, Boolean bValue)
	{
		// The overload is picked by the static type of the value. A null literal needs a cast to
		// choose one.
		this.m_SettingsService.SetSetting(this.GetFullSettingId(strSettingId), bValue);
	}

	/** 
	Saves a setting with the value passed in as a Date/Time type value.
	 * @param strSettingId A String that represents the setting name.
	 * @param dtValue A DateTime value used as the value of the setting.
	 */
	public void SetSetting(String strSettingId, DateTime dtValue)
	{
		this.m_SettingsService.SetSetting(this.GetFullSettingId(strSettingId), dtValue);
	}

	/** 
	Saves a setting with the value passed in as a Decimal type value.
	 * @param strSettingId A String that represents the setting name.
	 * @param dValue A double value used as the value of the setting.
	 */
	public void SetSetting(String strSettingId, Double dValue)
	{
		this.m_SettingsService.SetSetting(this.GetFullSettingId(strSettingId), dValue);
	}

	/** 
	Saves a setting with the value passed in as an Integer type value.
	 * @param strSettingId A String that represents the setting name.
	 * @param nValue An int value used as the value of the setting.
	 */
	public void SetSetting(String strSettingId, Integer nValue)
	{
		this.m_SettingsService.SetSetting(this.GetFullSettingId(strSettingId), nValue);
	}

	/** 
	Saves a setting with the value passed in as an String type value.
	 * @param strSettingId A String that represents the setting name.
	 * @param strValue A string value used as the value of the setting.
	 */
	public void SetSetting(String strSettingId, String strValue)
	{
		this.m_SettingsService.SetSetting(this.GetFullSettingId(strSettingId), strValue);
	}

	/** 
	With a specific scope, saves a setting with the value passed in as a Boolean.
	 * @param strSettingId A String that represents the setting name.
	 * @param scope The scope associated with the setting.
	 * @param strScopeOwner The owner of the scope.
	 * @param bValue A boolean value used as the value of the setting.
	*/
	public void SetSettingForScope(String strSettingId, int scope, String strScopeOwner, Boolean bValue)
	{
		// The scope variants of SetSetting prefix the id the same way. Scope and owner are passed
		// through unchanged.
		this.m_SettingsService.SetSettingForScope(this.GetFullSettingId(strSettingId), scope, strScopeOwner, bValue);
	}

	/** 
	Saves a setting with the value passed in as a Date/Time type value, with a specific scope.
	 * @param strSettingId A String that represents the setting name.
	 * @param scope The scope associated with the setting.
	 * @param strScopeOwner The owner of the scope.
	 * @param dtValue A DateTime value used as the value of the setting.
	 */
	public void SetSettingForScope(String strSettingId, int scope, String strScopeOwner, DateTime dtValue)
	{
		this.m_SettingsService.SetSettingForScope(this.GetFullSettingId(strSettingId), scope, strScopeOwner, dtValue);
	}

	/** 
	Saves a setting with the value passed in as a Decimal value, with a specific scope. 
	 * @param strSettingId A String that represents the setting name.
	 * @param scope The scope associated with the setting.
	 * @param strScopeOwner The owner of the scope.
	 * @param dValue A double value used as the value of the setting.
	 */
	public void SetSettingForScope(String strSettingId, int scope, String strScopeOwner, Double dValue)
	{
		this.m_SettingsService.SetSettingForScope(this.GetFullSettingId(strSettingId), scope, strScopeOwner, dValue);
	}

	/** 
	With a specific scope, saves a setting with the value passed in as an Integer type.
	 * @param strSettingId A String that represents the setting name.
	 * @param scope The scope associated with the setting.
	 * @param strScopeOwner The owner of the scope.
	 * @param iValue A int value used as the value of the setting.
	*/
	public void SetSettingForScope(String strSettingId, int scope, String strScopeOwner, Integer iValue)
	{
		this.m_SettingsService.SetSettingForScope(this.GetFullSettingId(strSettingId), scope, strScopeOwner, iValue);
	}

	/** 
	Saves a setting with the value passed in as a String type value, with a specific scope.
	 * @param strSettingId A String that represents the setting name.
	 * @param scope The scope associated with the setting.
	 * @param strScopeOwner The owner of the scope.
	 * @param strValue A string value used as the value of the setting.
	*/
	public void SetSettingForScope(String strSettingId, int scope, String strScopeOwner, String strValue)
	{
		this.m_SettingsService.SetSettingForScope(this.GetFullSettingId(strSettingId), scope, strScopeOwner, strValue);
	}

	
	/**
	 * This returns the category exactly as passed to the constructor. It may be null or empty even
	 * though such a category is then left out of every full id.
	 */
	public String get_Category()
	{
		return this.m_strCategory;
	}

	
	/** 
	 Gets the display settings of the settings service. 
	 @return Display settings.
	 */
	public IDisplaySettings get_DisplaySettings()
	{
		// Display, Mfu, Mru and prompt settings belong to the shared service. Every Settings
		// object built on the same service returns the same ones.
		return this.m_SettingsService.get_DisplaySettings();
	}

	/** 
	Gets the Mfu object of the settings service.
	 @return The Mfu object.
	 */
	public IMfu get_Mfu()
	{
		return this.m_SettingsService.get_Mfu();
	}

	/** Gets the module name.
	@return The module name.
	*/
	public String get_ModuleName()
	{
		return this.m_strModuleName;
	}

	/** 
	Gets the Mru object of the settings service.
	 * @return Mru object
	*/
	public IMru get_Mru()
	{
		return this.m_SettingsService.get_Mru();
	}

	/** 
	Returns the prompt settings of the settings service.
	 @return Prompt settings object.
	 */
	public IPromptSettings get_PromptSettings()
	{
		return this.m_SettingsService.get_PromptSettings();
	}

	/** 
	Gets the setting name of the current object.
	 * @return A String that contains the setting name.
	 */
	public String get_SettingName()
	{
		// This returns the setting name as given, possibly null or empty, while GetFullSettingId
		// then skips it.
		return this.m_strSettingName;
	}
}
