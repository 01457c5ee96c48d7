/*
 * Settings are kept per module and group under dotted ids of the form module.group.setting, and
 * this service reads, writes, deletes and flushes them. Reads and writes go through
 * GetScopedSettingGroup, which looks in an in-memory SettingsCache and, on a miss, builds the
 * group from XML returned by the liaison or from LocalSettings. The group's definition comes from
 * a module snap-in or an embedded resource, or is built here for extended groups, and is cached
 * under the upper-cased module and group names. A ReaderWriterLock guards the service: get, set
 * and delete take it as readers, while flushes, cache clearing and removal take it as the writer;
 * the cache's own writer lock is taken inside it while a group is loaded. The first value read
 * loads the global rows, and each read asks the change monitor to check this service; flushes send
 * changed groups to LocalSettings or, for non-local ones, to the liaison.
 */
package Siteview.Settings;

import Siteview.ChangeManager.ChangeMonitor;
import Siteview.ChangeManager.IMonitoredService;
import Siteview.ConversionUtils;
import Siteview.DateTimeUtil;
import Siteview.ExceptionUtils;
import Siteview.IAuthenticationService;
import Siteview.IDisplaySettings;
import Siteview.IMfu;
import Siteview.IModule;
import Siteview.IModuleService;
import Siteview.IMru;
import Siteview.IPromptSettings;
import Siteview.ISettings;
import Siteview.ModuleInfo;
import Siteview.RWHashtable;
import Siteview.ResourceInfo;
import Siteview.ResourceUtils;
import Siteview.SiteviewException;
import Siteview.StringUtils;
import Siteview.Xml.SettingSaveModeCategory;
import Siteview.Xml.SettingSourceCategory;
import Siteview.Xml.XmlScope;

import clr.System.StringStaticWrapper;

import system.ArgumentException;
import system.Collections.ArrayList;
import system.Collections.DictionaryEntry;
import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.Diagnostics.Trace;
import system.Threading.LockCookie;
import system.Threading.ReaderWriterLock;
import system.Type;

/**
 * Serves as the settings API, as a module service that modules register with, and as a service the
 * change monitor tracks under get_ServiceName().
 */
public class SettingsService implements ISettings, IModuleService, IMonitoredService
{
	/**
	 * Supplies the current login id, role and security group, which GetValidScopeOwner turns into
	 * scope owners.
	 */
	private IAuthenticationService m_authSvc;
	/**
	 * Set and cleared only under synchronized(this); it stops overlapping FlushAllGlobalSettings
	 * calls.
	 */
	private Boolean m_bFlushingSettings;
	/**
	 * Gets Check calls before each value read and SetUpdate after each global flush, always under
	 * the name "SettingsService".
	 */
	private ChangeMonitor m_chgmon;
	/**
	 * Set after the first GetSettingValue loads the global rows and cleared by ClearSettingsCache,
	 * so the next read after a clear loads them again.
	 */
	private Boolean m_GlobalSettingsLoaded;
	private IDisplaySettings m_iDisplaySettingsService;
	private IMfu m_iMfuService;
	private IMru m_iMruService;
	private IPromptSettings m_iPromptSettingsService;
	/**
	 * Only read and written through get_LastUpdate and set_LastUpdate; nothing else here touches
	 * it.
	 */
	private DateTime m_LastUpdate;
	/**
	 * Holds groups whose definition is local; Flush writes to it, and
	 * GetScopedSettingGroupFromSource reads local groups from it.
	 */
	private LocalSettings m_LocalSettings;
	/**
	 * ModuleInfo entries keyed by mi.get_KeyName(). Every lookup upper-cases the module name
	 * first, so a module is found only when its key name matches that upper-case form.
	 */
	private RWHashtable m_Modules;
	private ISettingsServiceLiaison m_setSrvLiaison;
	/**
	 * Group definitions keyed by GetKeyForSettingDefCache. Entries are added on first use and
	 * never removed here, so a definition is resolved once per module and group.
	 */
	private RWHashtable m_SettingDefCache;
	/**
	 * Loaded groups, keyed by module, group name, scope and scope owner; it has its own writer
	 * lock, which is taken only while this service's lock is already held.
	 */
	private SettingsCache m_SettingsCache;
	/**
	 * Outer lock of the service. Every acquire here passes -1, which waits without a timeout.
	 */
	private ReaderWriterLock m_SettingsServiceLock;
	private String SERVICENAME = "SETTINGS";
	public String SETTINGSSEPARATOR = ".";

	/**
	 * Builds the MRU, MFU, display and prompt helpers with a reference to this service, then
	 * registers with the change monitor. Registration comes last, so every field is set before the
	 * monitor holds this object.
	 */
	public SettingsService(ISettingsServiceLiaison setSrvLiaison, IAuthenticationService authSvc, ChangeMonitor chgmon)
	{
		m_bFlushingSettings = false;
		m_GlobalSettingsLoaded = false;
		m_LastUpdate = new DateTime();
		m_Modules = new RWHashtable();
		m_SettingsServiceLock = new ReaderWriterLock();
		m_SettingDefCache = new RWHashtable();
		m_setSrvLiaison = setSrvLiaison;
		m_authSvc = authSvc;
		m_chgmon = chgmon;
		m_LocalSettings = new LocalSettings();
		m_SettingsCache = new SettingsCache();
		m_iMruService = new MruService(this);
		m_iMfuService = new MfuService(this);
		m_iDisplaySettingsService = new DisplaySettingsService(this);
		m_iPromptSettingsService = new PromptSettingsService(this);
		m_chgmon.AddMonitoredService(get_ServiceName(), this);
	}

	/**
	 * Overwrites any definition already stored under the same upper-cased key.
	 */
	private void AddSettingDefToCache(String strModule, String strSettingGroup, ScopedSettingGroupDef scopedSettingGroupDef)
	{
		String keyForSettingDefCache = GetKeyForSettingDefCache(strModule, strSettingGroup);
		m_SettingDefCache.set(keyForSettingDefCache, scopedSettingGroupDef);
	}

	public void ClearSettingsCache()
	{
		// A thread that already holds the reader lock would wait on itself if it asked for the
		// writer lock, so it upgrades instead and downgrades afterwards to get its reader lock
		// back. Any other thread takes and releases the writer lock.
		if (m_SettingsServiceLock.get_IsReaderLockHeld())
		{
			LockCookie lockCookie = m_SettingsServiceLock.UpgradeToWriterLock(-1);
			try
			{
				m_SettingsCache.Clear();
				// Clearing the flag makes the next GetSettingValue reload the global rows into the
				// now empty cache.
				m_GlobalSettingsLoaded = false;
			}
			finally
			{
				m_SettingsServiceLock.DowngradeFromWriterLock(lockCookie);
			}
		}
		else
		{
			m_SettingsServiceLock.AcquireWriterLock(-1);
			try
			{
				m_SettingsCache.Clear();
				m_GlobalSettingsLoaded = false;
			}
			finally
			{
				m_SettingsServiceLock.ReleaseWriterLock();
			}
		}
	}

	public void Delete(String strSettingId)
	{
		// Uses scope 32 with the current login, so the group is found along its definition's
		// search order.
		Delete(strSettingId, 32, GetCurrentLoginId());
	}

	public void Delete(int scope, String strScopeOwner)
	{
		// Deletes each group the liaison lists for this scope and owner, loading it into the cache
		// if needed, and sends all of them to the liaison in one UpdateSettings call. The call is
		// made even when no row yields a group, with an empty list. The service lock is not taken
		// here.
		DataTable allSettingsByScope = m_setSrvLiaison.GetAllSettingsByScope(scope, strScopeOwner);
		if (allSettingsByScope != null)
		{
			String moduleName = "";
			String categoryName = "";
			ArrayList iSettingsUpdates = new ArrayList();
			IEnumerator enumerator = allSettingsByScope.get_Rows().GetEnumerator();
			while (enumerator.MoveNext())
			{
				DataRow row = (DataRow)enumerator.get_Current();
				moduleName = (String)row.get_Item("ModuleName");
				if (moduleName != null)
				{
					categoryName = (String)row.get_Item("Category");
					if (categoryName != null)
					{
						// Names read from the rows are trimmed before the definition lookup; they
						// are upper-cased later when the cache key is built.
						ScopedSettingGroupDef scopedSettingGroupDef = GetScopedSettingGroupDef(moduleName.trim(), categoryName.trim());
						ScopedSettingGroup group = GetScopedSettingGroup(scopedSettingGroupDef, scope, strScopeOwner);
						if (group != null)
						{
							group.Delete(true);
							iSettingsUpdates.Add(group);
						}
					}
				}
			}
			m_setSrvLiaison.UpdateSettings(iSettingsUpdates);
		}
	}

	/**
	 * Marks the group or the single setting as deleted on the cached objects; the liaison is not
	 * called from here.
	 */
	public void Delete(String strSettingId, int scope, String strScopeOwner)
	{
		try
		{
			// The acquire sits inside the try, so the finally checks IsReaderLockHeld before
			// releasing and never releases a lock this thread did not get.
			m_SettingsServiceLock.AcquireReaderLock(-1);
			String settingName = GetSettingName(strSettingId);
			ScopedSettingGroup group = GetScopedSettingGroup(strSettingId, scope, strScopeOwner);
			if (group != null)
			{
				// An id with only module and group parts, such as "Mod.Grp", gives an empty
				// setting name, so the whole group is deleted.
				if ("".compareTo(settingName) == 0)
				{
					group.Delete(true);
				}
				else
				{
					Setting setting = group.GetSetting(settingName);
					if (setting != null)
					{
						setting.Delete(true);
					}
				}
			}
		}
		finally
		{
			if (m_SettingsServiceLock.get_IsReaderLockHeld())
			{
				m_SettingsServiceLock.ReleaseReaderLock();
			}
		}
	}

	/**
	 * Gathers updates from every cached group whose definition is local and writes them to
	 * LocalSettings in one call. Non-local groups are left for FlushAllGlobalSettings. The writer
	 * lock keeps readers and writers out of the cache while it is walked.
	 */
	public void Flush()
	{
		try
		{
			m_SettingsServiceLock.AcquireWriterLock(-1);
			ArrayList iCollection = new ArrayList();
			ScopedSettingGroup group = null;
			IEnumerator enumerator = m_SettingsCache.GetScopedSettingGroups().GetEnumerator();
			while (enumerator.MoveNext())
			{
				ScopedSettingGroup scopedGroup = (ScopedSettingGroup) enumerator.get_Current();
				if (((ScopedSettingGroupDef) scopedGroup.get_Def()).get_IsLocal())
				{
					group = scopedGroup.CollectUpdates();
					if (group != null)
					{
						iCollection.Add(group);
					}
				}
			}
			// LocalSettings is not called when no local group returned updates.
			if (iCollection.get_Count() > 0)
			{
				UpdateLocalSettings(iCollection);
			}
		}
		finally
		{
			if (m_SettingsServiceLock.get_IsWriterLockHeld())
			{
				m_SettingsServiceLock.ReleaseWriterLock();
			}
		}
	}

	public void Flush(String strSettingId)
	{
		Flush(strSettingId, 32, GetCurrentLoginId());
	}

	/**
	 * Looks only in the cache, never at the source, so a group that was never loaded has nothing
	 * to flush. Groups whose definition is not local are ignored.
	 */
	public void Flush(String strSettingId, int scope, String strScopeOwner)
	{
		m_SettingsServiceLock.AcquireWriterLock(-1);
		try
		{
			ArrayList iCollection = new ArrayList();
			String moduleName = GetModuleName(strSettingId);
			String settingGroupName = GetSettingGroupName(strSettingId);
			ScopedSettingGroupDef scopedSettingGroupDef = GetScopedSettingGroupDef(moduleName, settingGroupName);
			ScopedSettingGroup group = GetScopedSettingGroupFromCache(scopedSettingGroupDef, scope, strScopeOwner);
			if (group != null && ((ScopedSettingGroupDef)group.get_Def()).get_IsLocal())
			{
				ScopedSettingGroup collected = group.CollectUpdates();
				if (collected != null)
				{
					iCollection.Add(collected);
					UpdateLocalSettings(iCollection);
				}
			}
		}
		finally
		{
			if (m_SettingsServiceLock.get_IsWriterLockHeld())
			{
				m_SettingsServiceLock.ReleaseWriterLock();
			}
		}
	}

	/**
	 * Writes the updates of cached non-local groups to the liaison and then notifies the change
	 * monitor. A call made while another flush is running returns at once without waiting or
	 * flushing.
	 */
	public void FlushAllGlobalSettings()
	{
		synchronized (this)
		{
			// The check and set of the flag happen under the same monitor, so at most one caller
			// gets past this point until the finally clears it.
			if (m_bFlushingSettings)
			{
				return;
			}
			m_bFlushingSettings = true;
		}
		try
		{
			m_SettingsServiceLock.AcquireWriterLock(-1);
			ArrayList iSettingsUpdates = new ArrayList();
			ScopedSettingGroup group = null;
			IEnumerator enumerator = m_SettingsCache.GetScopedSettingGroups().GetEnumerator();
			while (enumerator.MoveNext())
			{
				ScopedSettingGroup scopedGroup = (ScopedSettingGroup) enumerator.get_Current();
				// A group is skipped when its definition is local (Flush handles those), when
				// IsDefDirty is false, or when its scope resolves to an empty owner, for example
				// scope 3.
				if (((((ScopedSettingGroupDef) scopedGroup.get_Def()).get_IsLocal()) || !scopedGroup.get_IsDefDirty()) || GetValidScopeOwner(scopedGroup.get_Scope()).equals(""))
				{
					continue;
				}
				group = scopedGroup.CollectUpdates();
				if (group != null)
				{
					iSettingsUpdates.Add(group);
				}
			}
			if (iSettingsUpdates.get_Count() > 0)
			{
				m_setSrvLiaison.UpdateSettings(iSettingsUpdates);
			}
			// SetUpdate runs even when nothing was sent.
			m_chgmon.SetUpdate(get_ServiceName());
		}
		finally
		{
			if (m_SettingsServiceLock.get_IsWriterLockHeld())
			{
				m_SettingsServiceLock.ReleaseWriterLock();
			}
			// The flag is cleared in the finally, so a failed flush does not block every later
			// flush.
			synchronized (this)
			{
				m_bFlushingSettings = false;
			}
		}
	}

	/**
	 * Returns what follows the first dot: "A.B.C" gives "B.C", ".A" gives "A", and "A" with no dot
	 * gives "".
	 */
	public static String GetChildSettingId(String strSettingId)
	{
		Integer index = strSettingId.indexOf("." );
		if (index.intValue() <= -1)
		{
			return "";
		}
		return strSettingId.substring(index.intValue() + 1, strSettingId.length());
	}

	private String GetCurrentLoginId()
	{
		return m_authSvc.get_CurrentLoginId();
	}

	private String GetCurrentRole()
	{
		return m_authSvc.get_CurrentRole();
	}

	private String GetCurrentSecurityGroup()
	{
		return m_authSvc.get_CurrentSecurityGroup();
	}

	public Integer GetCurrentSystemVersion()
	{
		return m_setSrvLiaison.GetCurrentSystemVersion();
	}

	/**
	 * Reads from the extended group of the current login at scope 1 and returns what Clone() gives
	 * for the setting, not the cached object. Example: module "Mod" and id "Grp.X.Y" look up group
	 * "Mod.Grp" and then the setting "X.Y".
	 */
	public Setting GetExtendedSetting(String strModule, String strSettingId)
	{
		Setting clonedSetting = null;
		try
		{
			m_SettingsServiceLock.AcquireReaderLock(-1);
			ExtendedSettingGroup group = (ExtendedSettingGroup)GetScopedSettingGroup(strModule + "."
			                                                                         + GetFirstSettingId(strSettingId), 1, GetCurrentLoginId());
			if (group == null)
			{
				// A missing group yields null; the finally still releases the reader lock.
				return null;
			}
			clonedSetting = (Setting)group.GetSetting(GetChildSettingId(strSettingId)).Clone();
		}
		finally
		{
			if (m_SettingsServiceLock.get_IsReaderLockHeld())
			{
				m_SettingsServiceLock.ReleaseReaderLock();
			}
		}
		return clonedSetting;
	}

	/**
	 * Uses the same group lookup as GetExtendedSetting and returns the Clone() result of the whole
	 * group.
	 */
	public ExtendedSettingGroup GetExtendedSettingGroup(String strModule, String strSettingId)
	{
		ExtendedSettingGroup clonedGroup = null;
		try
		{
			m_SettingsServiceLock.AcquireReaderLock(-1);
			ExtendedSettingGroup group = (ExtendedSettingGroup)GetScopedSettingGroup(strModule + "."
																					 + GetFirstSettingId(strSettingId), 1, GetCurrentLoginId());
			clonedGroup = (ExtendedSettingGroup)group.Clone();
		}
		finally
		{
			if (m_SettingsServiceLock.get_IsReaderLockHeld())
			{
				m_SettingsServiceLock.ReleaseReaderLock();
			}
		}
		return clonedGroup;
	}




	/// <summary>
	/// 如果字符串包含分隔符，则返回第一个分隔符之前的部分，
	/// 不包含则返回原字符串
	/// </summary>
	/// <param name="strSettingId"></param>
	/// <returns></returns>
	public static String GetFirstSettingId(String strSettingId)
	{
		// Example: "Mod.Grp.X" gives "Mod", and ".Grp" gives "", which later makes
		// GetScopedSettingGroup return null.
		if (strSettingId.indexOf("." ) <= -1)
		{
			return strSettingId;
		}
		return strSettingId.substring(0, strSettingId.indexOf("." ));
	}

	private String GetKeyForSettingDefCache(String strModule, String strSettingGroup)
	{
		// Case-insensitive key: ("mod", "grp") and ("MOD", "GRP") both give "MOD.GRP".
		return (strModule.toUpperCase() + "." + strSettingGroup.toUpperCase());
	}

	private String GetModuleName(String strSettingId)
	{
		return GetFirstSettingId(strSettingId);
	}

	/**
	 * Checks the cache first without the cache lock. On a miss it takes the cache writer lock,
	 * checks again and only then reads the source. The second check stops two threads that missed
	 * together from both loading and adding the same group.
	 */
	private ScopedSettingGroup GetScopedSettingGroup(ScopedSettingGroupDef scopedSettingGroupDef, int scope, String strScopeOwner)
	{
		ScopedSettingGroup scopedSettingGroup = GetScopedSettingGroupFromCache(scopedSettingGroupDef, scope, strScopeOwner);
		if (scopedSettingGroup == null)
		{
			m_SettingsCache.AcquireWriterLock();
			try
			{
				scopedSettingGroup = GetScopedSettingGroupFromCache(scopedSettingGroupDef, scope, strScopeOwner);
				if (scopedSettingGroup == null)
				{
					scopedSettingGroup = GetScopedSettingGroupFromSource(scopedSettingGroupDef, scope, strScopeOwner);
					// The group is cached under the scope and owner it reports, which can differ
					// from those asked for, for example "GLOBAL" when scope 16 is requested.
					m_SettingsCache.AddScopedSettingGroup(scopedSettingGroup, scopedSettingGroup.get_Scope(), scopedSettingGroup.get_ScopeOwner());
					// A group found along the search order is also kept under scope 32, so that it
					// answers the next search.
					if (scope == 32)
					{
						m_SettingsCache.AddScopedSettingGroup(scopedSettingGroup, 32, GetCurrentLoginId());
					}
				}
			}
			catch (SiteviewException exception)
			{
				// Only a SiteviewException is wrapped in one naming this method; other exceptions
				// pass through unchanged, and the finally releases the cache lock in both cases.
				throw new SiteviewException(Res.get_Default().GetString("SettingsService.GetScopedSettingGroup"), Type.GetType(super.getClass().getName()).toString() + ".GetScopedSettingGroup", exception);
			}
			finally
			{
				m_SettingsCache.ReleaseWriterLock();
			}
		}
		// A group marked deleted is still returned, after Delete(false) is called on it, so
		// callers get the object rather than null.
		if (scopedSettingGroup.get_IsDeleted())
		{
			scopedSettingGroup.Delete(false);
		}
		return scopedSettingGroup;
	}

	/**
	 * Returns null when the module or group part of the id is empty, such as for "Mod" alone,
	 * without touching the definition or the cache.
	 */
	private ScopedSettingGroup GetScopedSettingGroup(String strSettingId, int scope, String strScopeOwner)
	{
		ScopedSettingGroup group = null;
		String moduleName = GetModuleName(strSettingId);
		String settingGroupName = GetSettingGroupName(strSettingId);
		if (!StringStaticWrapper.IsNullOrEmpty(moduleName) && !StringStaticWrapper.IsNullOrEmpty(settingGroupName))
		{
			ScopedSettingGroupDef scopedSettingGroupDef = GetScopedSettingGroupDef(moduleName, settingGroupName);
			group = GetScopedSettingGroup(scopedSettingGroupDef, scope, strScopeOwner);
		}
		return group;
	}

	public ScopedSettingGroupDef GetScopedSettingGroupDef(String strModule, String strSettingGroup)
	{
		return GetSettingDef(strModule, strSettingGroup);
	}

	/**
	 * Scope 16 always uses the owner "GLOBAL", whatever the caller passed. The check below runs
	 * before the lookup, so an invalid scope throws even when the cache could have answered.
	 */
	private ScopedSettingGroup GetScopedSettingGroupFromCache(ScopedSettingGroupDef scopedSettingGroupDef, int scope, String strScopeOwner)
	{
		ScopedSettingGroup group = null;
		if (scope == 16)
		{
			strScopeOwner = "GLOBAL";
		}
		VerifyScopeAndScopeOwner(scopedSettingGroupDef, scope, strScopeOwner);
		// For scope 32 the caller's owner is ignored. The def's search order is walked with scope
		// 2 entries skipped and each step's owner taken from the current user. The first step
		// answers with its cached group; when it has none, the group an earlier search found
		// answers, since a later step's cached group (such as a loaded global one) may stand
		// behind one that the source holds. A miss returns null; this method never reads the source.
		if (scope == 32)
		{
			int searchScope = 32;
			IEnumerator enumerator = scopedSettingGroupDef.get_SearchOrderDefs().GetEnumerator();
			while (enumerator.MoveNext())
			{
				SearchOrderDef def = (SearchOrderDef) enumerator.get_Current();
				if (def.get_Scope() != 2)
				{
					searchScope = def.get_Scope();
					strScopeOwner = GetValidScopeOwner(searchScope);
					// For a local definition, LocalSettings maps the scope and supplies its own
					// owner, because local groups are cached under those values instead of the
					// user's.
					if (scopedSettingGroupDef.get_IsLocal())
					{
						searchScope = LocalSettings.GetScope(searchScope);
						strScopeOwner = LocalSettings.GetScopeOwner();
					}
					group = m_SettingsCache.GetScopedSettingGroup(scopedSettingGroupDef.get_Module(), scopedSettingGroupDef.get_Name(), searchScope, strScopeOwner);
					return (group != null) ? group : m_SettingsCache.GetScopedSettingGroup(scopedSettingGroupDef.get_Module(), scopedSettingGroupDef.get_Name(), 32, GetCurrentLoginId());
				}
			}
			// Reached only when every search-order entry has scope 2, and group is still null
			// then.
			return group;
		}
		// Outside scope 32, a local definition is looked up under the scope and owner that
		// LocalSettings maps it to.
		if (scopedSettingGroupDef.get_IsLocal())
		{
			scope = LocalSettings.GetScope(scope);
			strScopeOwner = LocalSettings.GetScopeOwner();
		}
		return m_SettingsCache.GetScopedSettingGroup(scopedSettingGroupDef.get_Module(), scopedSettingGroupDef.get_Name(), scope, strScopeOwner);
	}

	/**
	 * Non-local groups are built from the liaison's XML, which is requested with the def's search
	 * order; local ones come from LocalSettings. Either way the group gets a reference to this
	 * service. Scope 16 forces the owner "GLOBAL" here as well.
	 */
	private ScopedSettingGroup GetScopedSettingGroupFromSource(ScopedSettingGroupDef scopedSettingGroupDef, int scope, String strScopeOwner)
	{
		ScopedSettingGroup group = null;
		if (scope == 16)
		{
			strScopeOwner = "GLOBAL";
		}
		if (!scopedSettingGroupDef.get_IsLocal())
		{
			String strXml = m_setSrvLiaison.GetSettings(scopedSettingGroupDef.get_Module(), scopedSettingGroupDef.get_Name(), scope, strScopeOwner, GetSearchOrderList(scopedSettingGroupDef));
			group = ScopedSettingGroup.CreateFromXml(scopedSettingGroupDef, strXml);
		}
		else
		{
			group = m_LocalSettings.GetScopedSettingGroup(scopedSettingGroupDef, scope, strScopeOwner);
		}
		group.set_SettingsService(this);
		return group;
	}

	/**
	 * Turns the search order into pairs of XML scope category and owner, leaving out scope 2.
	 * Example: an order of scopes 1, 2, 16 gives two entries, (category of 1, current login id)
	 * and (category of 16, "GLOBAL").
	 */
	private ICollection GetSearchOrderList(ScopedSettingGroupDef scopedSettingGroupDef)
	{
		ArrayList list = new ArrayList();
		IEnumerator enumerator = scopedSettingGroupDef.get_SearchOrderDefs().GetEnumerator();
		while (enumerator.MoveNext())
		{
			SearchOrderDef def = (SearchOrderDef) enumerator.get_Current();
			if (def.get_Scope() != 2)
			{
				DictionaryEntry entry = new DictionaryEntry();
				// GetValidScopeOwner throws for scope 32, so a definition that lists 32 in its
				// search order cannot be read from the liaison.
				entry.__Ctor__(XmlScope.CategoryToXmlCategory(def.get_Scope()), GetValidScopeOwner(def.get_Scope()));
				list.Add(entry);
			}
		}
		return list;
	}

	public Boolean GetSettingAsBool(String strSettingId)
	{
		return GetSettingAsBool(strSettingId, false);
	}
                            

	public Boolean GetSettingAsBool(String strSettingId, Boolean bDefault)
	{
		// The default is turned into a string, passed to GetSettingValue, and the result is parsed
		// back. A missing or empty stored value therefore returns the default after a round trip
		// through LogicalToString and StringToLogical.
		return ConversionUtils.StringToLogical(GetSettingValue(strSettingId, 32, GetCurrentLoginId(), ConversionUtils.LogicalToString(bDefault)));
	}

	public Boolean GetSettingAsBoolForScope(String strSettingId, int scope, String strScopeOwner)
	{
		return GetSettingAsBoolForScope(strSettingId, scope, strScopeOwner, false);
	}

	public Boolean GetSettingAsBoolForScope(String strSettingId, int scope, String strScopeOwner, Boolean bDefault)
	{
		return ConversionUtils.StringToLogical(GetSettingValue(strSettingId, scope, strScopeOwner, ConversionUtils.LogicalToString(bDefault)));
	}

	public DateTime GetSettingAsDateTime(String strSettingId)
	{
		return GetSettingAsDateTime(strSettingId, DateTimeUtil.MinValue());
	}

	public DateTime GetSettingAsDateTime(String strSettingId, DateTime dtDefault)
	{
		// The default is formatted in ISO form, so when the default is used, StringToDateTime
		// parses a string in that format.
		return ConversionUtils.StringToDateTime(GetSettingValue(strSettingId, 32, GetCurrentLoginId(), ConversionUtils.DateTimeToString(dtDefault, ConversionUtils.DateTimeFormat.ISOFormat)));
	}

	public DateTime GetSettingAsDateTimeForScope(String strSettingId, int scope, String strScopeOwner)
	{
		return GetSettingAsDateTimeForScope(strSettingId, scope, strScopeOwner, DateTimeUtil.MinValue());
	}

	public DateTime GetSettingAsDateTimeForScope(String strSettingId, int scope, String strScopeOwner, DateTime dtDefault)
	{
		return ConversionUtils.StringToDateTime(GetSettingValue(strSettingId, scope, strScopeOwner, ConversionUtils.DateTimeToString(dtDefault, ConversionUtils.DateTimeFormat.ISOFormat)));
	}

	public Double GetSettingAsDecimal(String strSettingId)
	{
		return GetSettingAsDecimal(strSettingId, 0.0);
	}

	public Double GetSettingAsDecimal(String strSettingId, Double dDefault)
	{
		return Convert.ToDouble(GetSettingValue(strSettingId, 32, GetCurrentLoginId(), ConversionUtils.NumberToString(dDefault)));
	}

	public Double GetSettingAsDecimalForScope(String strSettingId, int scope, String strScopeOwner)
	{
		return GetSettingAsDecimalForScope(strSettingId, scope, strScopeOwner, 0.0);
	}

	public Double GetSettingAsDecimalForScope(String strSettingId, int scope, String strScopeOwner, Double dDefault)
	{
		return Convert.ToDouble(GetSettingValue(strSettingId, scope, strScopeOwner, ConversionUtils.NumberToString(dDefault)));
	}

	public Integer GetSettingAsInt(String strSettingId)
	{
		return GetSettingAsInt(strSettingId, 0);
	}

	public Integer GetSettingAsInt(String strSettingId, Integer nDefault)
	{
		// Example: a stored "" with default 5 returns "5" from GetSettingValue, and
		// Convert.ToInt32 turns that into 5.
		return Convert.ToInt32(GetSettingValue(strSettingId, 32, GetCurrentLoginId(), nDefault.toString()));
	}

	public Integer GetSettingAsIntForScope(String strSettingId, int scope, String strScopeOwner)
	{
		return GetSettingAsIntForScope(strSettingId, scope, strScopeOwner, 0);
	}

	public Integer GetSettingAsIntForScope(String strSettingId, int scope, String strScopeOwner, Integer nDefault)
	{
		return Convert.ToInt32(GetSettingValue(strSettingId, scope, strScopeOwner, nDefault.toString()));
	}

	public String GetSettingAsString(String strSettingId)
	{
		return GetSettingAsString(strSettingId, "");
	}

	public String GetSettingAsString(String strSettingId, String strDefault)
	{
		// String reads return the stored text as it is, and the default only when the group or
		// setting is missing or the value is empty.
		return GetSettingValue(strSettingId, 32, GetCurrentLoginId(), strDefault);
	}

	public String GetSettingAsStringForScope(String strSettingId, int scope, String strScopeOwner)
	{
		return GetSettingAsStringForScope(strSettingId, scope, strScopeOwner, "");
	}

	public String GetSettingAsStringForScope(String strSettingId, int scope, String strScopeOwner, String strDefault)
	{
		return GetSettingValue(strSettingId, scope, strScopeOwner, strDefault);
	}



	/// <summary>
	/// 参数没设定值 则报错 设定值则再看其缓存，缓存中没有 
	///则从模块或资源中拿到其定义  有
	///则直接返回 
	/// 获取设置定义
	/// </summary>
	/// <param name="strModule"></param>
	/// <param name="strSettingGroup"></param>
	/// <returns></returns>
	private ScopedSettingGroupDef GetSettingDef(String strModule, String strSettingGroup)
	{
		// Both names must be non-null and non-empty. A definition from the cache or the snap-in is
		// used first; only when neither has one is a definition built from the module resource or
		// as an extended group, and either kind is then cached.
		ExceptionUtils.ThrowIfNullOrEmptyArgument(strModule, "strModule", Type.GetType(super.getClass().getName()).toString() + ".GetSettingDef");
		ExceptionUtils.ThrowIfNullOrEmptyArgument(strSettingGroup, "strSettingGroup", Type.GetType(super.getClass().getName()).toString() + ".GetSettingDef");
		ScopedSettingGroupDef scopedSettingGroupDef = null;
		String keyForSettingDefCache = GetKeyForSettingDefCache(strModule, strSettingGroup);
		scopedSettingGroupDef = (ScopedSettingGroupDef)m_SettingDefCache.Item(keyForSettingDefCache);
		if (scopedSettingGroupDef == null)
		{
			scopedSettingGroupDef = GetSettingDefFromSnapin(strModule, strSettingGroup);
			if (scopedSettingGroupDef == null)
			{
				scopedSettingGroupDef = ScopedSettingGroupDef.Create(strModule, strSettingGroup);
				// An extended group needs no resource; every other definition must have a
				// non-empty resource text, or the missing setting id is reported.
				if (!scopedSettingGroupDef.get_IsExtendedSettingGroup())
				{
					String settingDefFromResource = GetSettingDefFromResource(strModule, strSettingGroup);
					if (StringStaticWrapper.Compare(settingDefFromResource, "") == 0)
					{
						throw new SiteviewException(StringUtils.SetToken(Res.get_Default().GetString("SettingsService.GetScopedSettingGroupDef"), "SETTINGID", strModule + "." + strSettingGroup), Type.GetType(super.getClass().getName()).toString() + ".GetSettingDef", null);
					}
					scopedSettingGroupDef.FromXml(settingDefFromResource);
				}
				else
				{
					// Extended groups come from the database and search only scope 1, for the
					// current login, with full save mode. The "" owner is never used, because
					// GetScopedSettingGroupFromCache takes owners from GetValidScopeOwner.
					scopedSettingGroupDef.set_Source(SettingSourceCategory.DataBase);
					scopedSettingGroupDef.AddSearchOrder(1, SettingSaveModeCategory.Full, "");
				}
			}
			AddSettingDefToCache(strModule, strSettingGroup, scopedSettingGroupDef);
		}
		return scopedSettingGroupDef;
	}

	/**
	 * Throws when the module is not registered, and returns "" when the module has no settings
	 * resource for this group; GetSettingDef treats "" as a missing definition.
	 */
	private String GetSettingDefFromResource(String strModule, String strSettingGroup)
	{
		String resourceFileData = "";
		ModuleInfo info = (ModuleInfo)m_Modules.Item(strModule.toUpperCase());
		if (info == null)
		{
			throw new SiteviewException(StringUtils.SetToken(Res.get_Default().GetString("SettingsService.ModuleNotRegistered"), "MODULENAME", strModule), Type.GetType(super.getClass().getName()).toString()+ ".GetSettingDefFromResource", null);
		}
		ResourceInfo resourceInfo = info.GetResourceInfo("SETTINGS", strSettingGroup);
		if(resourceInfo != null)
		{
			resourceFileData =  ResourceUtils.GetResourceFileData(info.get_AssemblyName(), resourceInfo.get_ManifestResourceName());		
		}
		return resourceFileData;
	}

	/**
	 * Returns the setting group definition provided by the module snap-in, or null.
	 * @param strModule
	 * @param strSettingGroup
	 * @return
	 */
	protected ScopedSettingGroupDef GetSettingDefFromSnapin(String strModule, String strSettingGroup)
	{
		// Passes this service to the snap-in, which returns null when it has no definition; an
		// unregistered module or a module without a snap-in also gives null.
		ModuleInfo info = (ModuleInfo)m_Modules.Item(strModule.toUpperCase());
		if(info != null)
		{
			IModule moduleSnapin = info.GetModuleSnapin();
			if(moduleSnapin != null)
			{
				ScopedSettingGroupDef settingGroupDef =(ScopedSettingGroupDef) moduleSnapin.get_Settings().GetSettingGroupDef(this, strSettingGroup);
				if(settingGroupDef != null)
				{
					return settingGroupDef;
				}
			}
		}
		return null;
	}

	/**
	 * Example: "Mod.Grp.X.Y" gives "Grp", "Mod.Grp" gives "Grp", and "Mod" gives "".
	 */
	private String GetSettingGroupName(String strSettingId)
	{
		return GetFirstSettingId(GetChildSettingId(strSettingId));
	}

	/**
	 * Keeps everything after the second dot: "Mod.Grp.X.Y" gives "X.Y", and "Mod.Grp" gives "".
	 */
	private String GetSettingName(String strSettingId)
	{
		return GetChildSettingId(GetChildSettingId(strSettingId));
	}

	public String[] GetSettingNames(String strSettingId)
	{
		return GetSettingNames(strSettingId, 32, GetCurrentLoginId());
	}

	/**
	 * Copies the names into an array sized from the collection's count, in enumeration order.
	 */
	private String[] GetSettingNames(String strSettingId, int scope, String strScopeOwner)
	{
		ICollection settingNames = GetSettingNamesAsCollection(strSettingId, scope, strScopeOwner);
		String[] strArray = new String[settingNames.get_Count()];
		Integer index = 0;
		IEnumerator enumerator = settingNames.GetEnumerator();
		while (enumerator.MoveNext())
		{
			String name = (String) enumerator.get_Current();
			strArray[index.intValue()] = name;
			index =index.intValue() + 1;
		}
		return strArray;
	}

	private ICollection GetSettingNamesAsCollection(String strSettingId, int scope, String strScopeOwner)
	{
		// Starts as an empty list, so a missing group yields an empty array rather than null.
		ICollection settingNames = new ArrayList();
		try
		{
			m_SettingsServiceLock.AcquireReaderLock(-1);
			ScopedSettingGroup group = GetScopedSettingGroup(strSettingId, scope, strScopeOwner);
			if (group != null)
			{
				// The group lists the names under the setting part of the id; for "Mod.Grp" that
				// part is "".
				settingNames = group.GetSettingNames(GetSettingName(strSettingId));
			}
		}
		finally
		{
			if (m_SettingsServiceLock.get_IsReaderLockHeld())
			{
				m_SettingsServiceLock.ReleaseReaderLock();
			}
		}
		return settingNames;
	}

	public String[] GetSettingNamesForScope(String strSettingId, int scope, String strScopeOwner)
	{
		return GetSettingNames(strSettingId, scope, strScopeOwner);
	}

	public ISettings GetSettings(String strSettingId)
	{
		return GetSettings(strSettingId, 32, GetCurrentLoginId());
	}

	/**
	 * Builds a Settings object over this service from the id's three parts; nothing is loaded
	 * here.
	 */
	private Settings GetSettings(String strSettingId, int scope, String strScopeOwner)
	{
		String moduleName = GetModuleName(strSettingId);
		String settingGroupName = GetSettingGroupName(strSettingId);
		return new Settings(this, moduleName, settingGroupName, GetSettingName(strSettingId));
	}

	public ISettings GetSettingsForScope(String strSettingId, int scope, String strScopeOwner)
	{
		return GetSettings(strSettingId, scope, strScopeOwner);
	}

	/// <summary>
	/// 获取设置值
	/// </summary>
	/// <param name="strSettingId"></param>
	/// <param name="scope"></param>
	/// <param name="strScopeOwner"></param>
	/// <param name="strDefault"></param>
	/// <returns></returns>
	private String GetSettingValue(String strSettingId, int scope, String strScopeOwner, String strDefault)
	{
		// The first read in the process, or the first after ClearSettingsCache, loads the scope 16
		// rows before anything else. The flag is set even when LoadGlobalSettings returns false.
		if (!m_GlobalSettingsLoaded)
		{
			LoadGlobalSettings();
			m_GlobalSettingsLoaded = true;
		}
		// Checked before the reader lock is taken, so any work the monitor does for this service
		// runs outside that lock.
		m_chgmon.Check(get_ServiceName());
		try
		{
			m_SettingsServiceLock.AcquireReaderLock(-1);
			String settingName = GetSettingName(strSettingId);
			ScopedSettingGroup group = GetScopedSettingGroup(strSettingId, scope, strScopeOwner);
			if (group == null)
			{
				return strDefault;
			}
			Setting setting = group.GetSetting(settingName);
			if (setting == null)
			{
				return strDefault;
			}
			if (setting.get_IsGroup())
			{
				// A setting that is itself a group has no single value, so asking for one throws
				// instead of returning the default.
				throw new SiteviewException(StringUtils.SetToken(Res.get_Default().GetString("SettingsService.GetSettingValueFromGroup"), "SETTINGID", strSettingId), Type.GetType(super.getClass().getName()).toString() + ".GetSettingValue", null);
			}
			SingleSetting singleSetting = (SingleSetting) setting;
			// The default replaces an empty stored value, as it does a missing group or setting.
			return "".equals(singleSetting.get_Value())  ? strDefault : singleSetting.get_Value();
		}
		finally
		{
			if (m_SettingsServiceLock.get_IsReaderLockHeld())
			{
				m_SettingsServiceLock.ReleaseReaderLock();
			}
		}
	}

	/**
	 * Maps a scope to the owner used for it. 1 gives the login id, 3 gives "", 4 the role, 8 the
	 * security group and 16 "GLOBAL"; 2 and 32 throw ArgumentException; any other value gives "",
	 * for example 5 or 64.
	 */
	private String GetValidScopeOwner(int scope)
	{
		String empty = "";
		if (scope <= 8)
		{
			if (scope == 1)
			{
				return GetCurrentLoginId();
			}
			if (scope == 2)
			{
				throw new ArgumentException(Res.get_Default().GetString("SettingsService.NoAccessToTeamScope"));
			}
			if (scope == 3)
			{
				return empty;
			}
			if (scope == 4)
			{
				return GetCurrentRole();
			}
			if (scope == 8)
			{
				return GetCurrentSecurityGroup();
			}
			return empty;
		}
		if (scope != 16)
		{
			if (scope == 32)
			{
				throw new ArgumentException(Res.get_Default().GetString("SettingsService.InvalidScopeCategory"));
			}
			return empty;
		}
		return "GLOBAL";
	}

	/**
	 * Entry used through IMonitoredService; it drops every cached group and forces the global rows
	 * to be reloaded.
	 */
	public void InvalidateCache()
	{
		ClearSettingsCache();
	}

	public void InvalidateCache(Object o)
	{
		// Removes one group under the service writer lock; an argument that is not a
		// ScopedSettingGroup raises ClassCastException on the cast.
		ScopedSettingGroup scopedSettingGroup = (ScopedSettingGroup) o;
		RemoveSettingsFromCache(scopedSettingGroup);
	}

	/// <summary>
	/// 模块是否已经注册
	/// </summary>
	/// <param name="moduleName"></param>
	/// <returns></returns>
	private Boolean IsModuleLoaded(String moduleName)
	{
		// The name is trimmed and upper-cased, so " mod " matches a module stored under "MOD".
		if (moduleName == null || m_Modules == null)
		{
			return false;
		}
		if (m_Modules.Item(moduleName.trim().toUpperCase()) == null)
		{
			return false;
		}
		return true;
	}

	/**
	 * Asks the liaison for every scope 16 row owned by "GLOBAL"; a null table gives false and
	 * loads nothing.
	 */
	public Boolean LoadGlobalSettings()
	{
		DataTable allSettingsByScope = m_setSrvLiaison.GetAllSettingsByScope(16, "GLOBAL");
		if (allSettingsByScope == null)
		{
			return false;
		}
		return LoadSettings(allSettingsByScope);
	}

	/**
	 * Loads the group's rows for every scope the liaison returns into the cache, through the same
	 * filtering as LoadSettings.
	 */
	public void LoadSettingForAllScopes(String strSettingId)
	{
		String moduleName = GetModuleName(strSettingId);
		String settingGroupName = GetSettingGroupName(strSettingId);
		DataTable settingForAllScopes = m_setSrvLiaison.GetSettingForAllScopes(moduleName, settingGroupName);
		if (settingForAllScopes != null)
		{
			LoadSettings(settingForAllScopes);
		}
	}

	/**
	 * Adds one group to the cache for each usable row. A row is skipped when ModuleName, Category,
	 * Details, Scope or ScopeOwner is null, or when it is a scope 16 row for a module that is not
	 * registered. Returns true for any non-null table, even when no row loaded.
	 */
	private Boolean LoadSettings(DataTable dt)
	{
		if (dt == null)
		{
			return false;
		}
		String moduleName = "";
		String category = "";
		String strXml = "";
		String strXmlCategory = "";
		int scope = 16;
		String strScopeOwner = "";
		ScopedSettingGroupDef scopedSettingGroupDef = null;
		IEnumerator enumerator = dt.get_Rows().GetEnumerator();
		while (enumerator.MoveNext())
		{
			DataRow row = (DataRow) enumerator.get_Current();
			moduleName = (String) row.get_Item("ModuleName");
			if (moduleName != null)
			{
				category = (String) row.get_Item("Category");
				if (category != null)
				{
					strXml = (String) row.get_Item("Details");
					if (strXml != null)
					{
						strXmlCategory = (String) row.get_Item("Scope");
						if (strXmlCategory != null)
						{
							scope = XmlScope.XmlCategoryToCategory(strXmlCategory);
							strScopeOwner = (String) row.get_Item("ScopeOwner");
							// Only global rows need the module to be registered; rows of other
							// scopes are loaded even for unknown modules, as long as a definition
							// can be found.
							if (strScopeOwner != null && (scope != 16 || IsModuleLoaded(moduleName)))
							{
								try
								{
									scopedSettingGroupDef = GetSettingDef(moduleName.trim(), category.trim());
									ScopedSettingGroup scopedSettingGroup = ScopedSettingGroup.CreateFromXml(scopedSettingGroupDef, strXml);
									if (scopedSettingGroup != null)
									{
										scopedSettingGroup.set_SettingsService(this);
										m_SettingsCache.AddScopedSettingGroup(scopedSettingGroup, scope, strScopeOwner);
									}
								}
								catch (system.Exception exception)
								{
									// A row that fails, for example because its definition is
									// missing or its XML is bad, is traced and skipped, so one bad
									// row does not stop the others.
									Trace.WriteLine(exception.toString());
								}
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Loads scope 1 rows for the current login; an empty or null login id gives false without
	 * calling the liaison.
	 */
	public Boolean LoadUserSettings()
	{
		String currentLoginId = GetCurrentLoginId();
		if (currentLoginId != null && !"".equals(currentLoginId))
		{
			DataTable allSettingsByScope = m_setSrvLiaison.GetAllSettingsByScope(1, currentLoginId);
			if (allSettingsByScope == null)
			{
				return false;
			}
			return LoadSettings(allSettingsByScope);
		}
		return false;
	}

	/**
	 * Registering again under the same key name replaces the earlier ModuleInfo.
	 */
	public void RegisterModule(ModuleInfo mi)
	{
		m_Modules.set(mi.get_KeyName(), mi);
	}




	/// <summary>
	/// 从缓存中移除设置组
	/// </summary>
	/// <param name="scopedSettingGroup"></param>
	private void RemoveSettingsFromCache(ScopedSettingGroup scopedSettingGroup)
	{
		try
		{
			// Takes the writer lock so no reader is walking or loading groups while one is
			// removed.
			m_SettingsServiceLock.AcquireWriterLock(-1);
			m_SettingsCache.Remove(scopedSettingGroup);
		}
		finally
		{
			if (m_SettingsServiceLock.get_IsWriterLockHeld())
			{
				m_SettingsServiceLock.ReleaseWriterLock();
			}
		}
	}

	/**
	 * Adds the setting to the current login's extended group at scope 1, found with the same id
	 * composition as GetExtendedSetting. The change is made on the cached group only.
	 */
	public void SetExtendedSetting(String strModule, String strSettingId, Setting extendedSetting)
	{
		try
		{
			m_SettingsServiceLock.AcquireReaderLock(-1);
			ExtendedSettingGroup group = (ExtendedSettingGroup)GetScopedSettingGroup(strModule + "."
					+ GetFirstSettingId(strSettingId), 1, GetCurrentLoginId());
			group.AddSetting(extendedSetting);
		}
		finally
		{
			if (m_SettingsServiceLock.get_IsReaderLockHeld())
			{
				m_SettingsServiceLock.ReleaseReaderLock();
			}
		}
	}

	/**
	 * Puts the given group into the cache under its own scope and owner, inside the service reader
	 * lock and the cache writer lock, in that order, as GetScopedSettingGroup does.
	 */
	public void SetExtendedSettingGroup(ExtendedSettingGroup extendedSettingGroup)
	{
		try
		{
			m_SettingsServiceLock.AcquireReaderLock(-1);
			SetScopedSettingGroup(extendedSettingGroup);
		}
		finally
		{
			if (m_SettingsServiceLock.get_IsReaderLockHeld())
			{
				m_SettingsServiceLock.ReleaseReaderLock();
			}
		}
	}

	/// <summary>
	/// 设置
	/// </summary>
	/// <param name="scopedSettingGroup"></param>
	private void SetScopedSettingGroup(ScopedSettingGroup scopedSettingGroup)
	{
		// A SiteviewException from the cache is wrapped with the GetScopedSettingGroup message and
		// source, and the cache lock is released in every case.
		m_SettingsCache.AcquireWriterLock();
		try
		{
			m_SettingsCache.AddScopedSettingGroup(scopedSettingGroup, scopedSettingGroup.get_Scope(), scopedSettingGroup.get_ScopeOwner());
		}
		catch (SiteviewException exception)
		{
			throw new SiteviewException(Res.get_Default().GetString("SettingsService.GetScopedSettingGroup"), Type.GetType(super.getClass().getName()).toString() + ".GetScopedSettingGroup", exception);
		}
		finally
		{
			m_SettingsCache.ReleaseWriterLock();
		}
	}

	public void SetSetting(String strSettingId, Boolean bValue)
	{
		// Booleans are stored as "TRUE" or "FALSE".
		SetSettingValue(strSettingId, 32, GetCurrentLoginId(), bValue.toString().toUpperCase());
	}

	public void SetSetting(String strSettingId, DateTime dtValue)
	{
		// DateTime values are stored with toString(), while the DateTime getters use an ISO string
		// for the default.
		SetSettingValue(strSettingId, 32, GetCurrentLoginId(), dtValue.toString());
	}

	public void SetSetting(String strSettingId, Double dValue)
	{
		SetSettingValue(strSettingId, 32, GetCurrentLoginId(), dValue.toString());
	}

	public void SetSetting(String strSettingId, Integer nValue)
	{
		SetSettingValue(strSettingId, 32, GetCurrentLoginId(), nValue.toString());
	}

	public void SetSetting(String strSettingId, String strValue)
	{
		SetSettingValue(strSettingId, 32, GetCurrentLoginId(), strValue);
	}

	public void SetSettingForScope(String strSettingId, int scope, String strScopeOwner, Boolean bValue)
	{
		SetSettingValue(strSettingId, scope, strScopeOwner, bValue.toString().toUpperCase());
	}

	public void SetSettingForScope(String strSettingId, int scope, String strScopeOwner, DateTime dtValue)
	{
		SetSettingValue(strSettingId, scope, strScopeOwner, dtValue.toString());
	}

	public void SetSettingForScope(String strSettingId, int scope, String strScopeOwner, Double dValue)
	{
		SetSettingValue(strSettingId, scope, strScopeOwner, dValue.toString());
	}

	public void SetSettingForScope(String strSettingId, int scope, String strScopeOwner, Integer nValue)
	{
		SetSettingValue(strSettingId, scope, strScopeOwner, nValue.toString());
	}

	public void SetSettingForScope(String strSettingId, int scope, String strScopeOwner, String strValue)
	{
		SetSettingValue(strSettingId, scope, strScopeOwner, strValue);
	}

	/// <summary>
	/// 设置setting 的值
	/// </summary>
	/// <param name="strSettingId"></param>
	/// <param name="scope"></param>
	/// <param name="strScopeOwner"></param>
	/// <param name="strValue"></param>
	private void SetSettingValue(String strSettingId, int scope, String strScopeOwner, String strValue)
	{
		// Sets the value on the cached setting only; the liaison and LocalSettings are not called
		// here. When the group or the named setting does not exist, the call does nothing and
		// reports nothing.
		try
		{
			m_SettingsServiceLock.AcquireReaderLock(-1);
			String settingName = GetSettingName(strSettingId);
			ScopedSettingGroup group = GetScopedSettingGroup(strSettingId, scope, strScopeOwner);
			if (group != null)
			{
				Setting setting = group.GetSetting(settingName);
				if (setting != null)
				{
					// A setting that is a group holds no single value, so writing one throws.
					if (setting.get_IsGroup())
					{
						throw new SiteviewException(StringUtils.SetToken(Res.get_Default().GetString("SettingsService.SetSettingValueToGroup"), "SETTINGID", strSettingId), Type.GetType(super.getClass().getName()).toString() + ".SetSettingValue", null);
					}
					((SingleSetting)setting).set_Value(strValue);
				}
			}
		}
		finally
		{
			if (m_SettingsServiceLock.get_IsReaderLockHeld())
			{
				m_SettingsServiceLock.ReleaseReaderLock();
			}
		}
	}

	/**
	 * Removes the module by key name; its definitions and groups already cached stay.
	 */
	public void UnregisterModule(ModuleInfo mi)
	{
		m_Modules.SafeRemove(mi.get_KeyName());
	}

	/// <summary>
	/// 更新本地setting 
	/// </summary>
	/// <param name="iCollection"></param>
	private void UpdateLocalSettings(ICollection iCollection)
	{
		// The only place Flush calls hand changed local groups to LocalSettings.
		m_LocalSettings.UpdateSettings(iCollection);
	}

	/**
	 * Throws a SiteviewException when the scope and owner cannot be used with this definition. A
	 * fixed scope must be one the definition can access. Scope 32 needs a search order that is not
	 * empty and is not one entry of scope 2. A local definition at scope 1 accepts only the
	 * current login as owner, compared without regard to case.
	 */
	private void VerifyScopeAndScopeOwner(ScopedSettingGroupDef scopedSettingGroupDef, int scope, String strScopeOwner)
	{
		if (scope != 32)
		{
			if (!scopedSettingGroupDef.CanAccess(scope))
			{
				throw new SiteviewException(StringUtils.SetToken(StringUtils.SetToken(Res.get_Default().GetString("SettingsService.InvalidScope"), "SCOPE", String.valueOf(scope)), "SETTINGNAME", scopedSettingGroupDef.get_Name()), Type.GetType(super.getClass().getName()).toString() + ".VerifyScopeAndScopeOwner", null);
			}
		}
		else if (scopedSettingGroupDef.get_SearchOrderDefs().get_Count() == 1)
		{
			IEnumerator enumerator = scopedSettingGroupDef.get_SearchOrderDefs().GetEnumerator();
			if (enumerator.MoveNext() && (((SearchOrderDef) enumerator.get_Current()).get_Scope() == 2))
			{
				throw new SiteviewException(StringUtils.SetToken(Res.get_Default().GetString("SettingsService.InvalidSerchOrder"), "SETTINGNAME", scopedSettingGroupDef.get_Name()), Type.GetType(super.getClass().getName()).toString() + ".VerifyScopeAndScopeOwner", null);
			}
		}
		else if (scopedSettingGroupDef.get_SearchOrderDefs().get_Count() == 0)
		{
			throw new SiteviewException(StringUtils.SetToken(Res.get_Default().GetString("SettingsService.InvalidSerchOrder"), "SETTINGNAME", scopedSettingGroupDef.get_Name()), Type.GetType(super.getClass().getName()).toString() + ".VerifyScopeAndScopeOwner", null);
		}
		// Example: for a local definition, scope 1 with owner "USER1" while the login is "user1"
		// passes, and with owner "other" it throws.
		if (scopedSettingGroupDef.get_IsLocal() && ((scope == 1) && (StringStaticWrapper.Compare(strScopeOwner, GetCurrentLoginId(), true) != 0)))
		{
			throw new SiteviewException(StringUtils.SetToken(Res.get_Default().GetString("SettingsService.InvalidScopeOwner"), "SCOPEOWNER", strScopeOwner), Type.GetType(super.getClass().getName()).toString() + ".VerifyScopeAndScopeOwner", null);
		}
	}

	public IDisplaySettings get_DisplaySettings()
	{
		return m_iDisplaySettingsService;
	}

	public DateTime get_LastUpdate()
	{
		return m_LastUpdate;
	}

	public void set_LastUpdate(DateTime value)
	{
		m_LastUpdate = value;
	}

	public IMfu get_Mfu()
	{
		return m_iMfuService;
	}

	public IMru get_Mru()
	{
		return m_iMruService;
	}

	public IPromptSettings get_PromptSettings()
	{
		return m_iPromptSettingsService;
	}

	/**
	 * The same name is used for AddMonitoredService, Check and SetUpdate, so all three refer to
	 * one entry on the change monitor.
	 */
	public String get_ServiceName()
	{
		return "SettingsService";
	}

	public ISettingsServiceLiaison get_SettingsServiceLiaison()
	{
		return m_setSrvLiaison;
	}
}
