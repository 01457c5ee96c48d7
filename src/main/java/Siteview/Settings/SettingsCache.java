package Siteview.Settings;

import Siteview.DataHolder;
import Siteview.RWHashtable;
import Siteview.Xml.XmlScope;

import system.Collections.ArrayList;
import system.Collections.ICollection;

/** 
Represents a cache of scoped setting groups.
*/
public class SettingsCache extends DataHolder
{
	/**
	 * Keys are upper-case "module.group.scope.owner" strings, so lookups ignore case. All access
	 * goes through the RWHashtable's locking methods.
	 */
	private RWHashtable m_SettingCache = new RWHashtable();

	/** 
	Acquires the writer lock on the cache.
	 */
	public void AcquireWriterLock()
	{
		// Each AcquireWriterLock must be paired with ReleaseWriterLock, or readers such as
		// GetScopedSettingGroups block.
		this.m_SettingCache.AcquireWriterLock();
	}

	/** 
	Adds a ScopedSettingGroup to the cache.
	 * @param scopedSettingGroup The ScopedSettingGroup to add.
	 * @param scope The scope of the ScopedSettingGroup.
	 * @param strScopeOwner The ScopedSettingGroup scope owner.
	*/
	public void AddScopedSettingGroup(ScopedSettingGroup scopedSettingGroup, int scope, String strScopeOwner)
	{
		String strKey = this.GetKey(scopedSettingGroup.get_Module(), scopedSettingGroup.get_Name(), scope, strScopeOwner);
		// set replaces a group already stored under the same key, so adding a duplicate overwrites
		// rather than fails.
		this.m_SettingCache.set(strKey, scopedSettingGroup);
	}

	/** 
	Empties the cache.
	 */
	public void Clear()
	{
		this.m_SettingCache.SafeClear();
	}

	/** 
	Gets a Bool value indicating whether the cache contains a specified ScopedSettingGroups.
	 * @param scopedSettingGroup The ScopedSettingGroup to check.
	 * @param scope The scope of the ScopedSettingGroup.
	 * @param strScopeOwner The ScopedSettingGroup scope owner. 
	 * @return True if the cache contains the specified ScopedSettingGroup; otherwise, False.
	*/
	public Boolean Contains(ScopedSettingGroup scopedSettingGroup, int scope, String strScopeOwner)
	{
		String strKey = this.GetKey(scopedSettingGroup.get_Module(), scopedSettingGroup.get_Name(), scope, strScopeOwner);
		return this.m_SettingCache.SafeContains(strKey);
	}

	/**
	 * Builds the upper-case cache key "module.group.scope.owner".
	 */
	private String GetKey(String strModule, String strSettingGroup, int scope, String strScopeOwner)
	{
		String format = "{0}.{1}.{2}.{3}";
		system.Text.StringBuilder builder = new system.Text.StringBuilder();
		// Module "Grid", group "Main" and owner "u1" give "GRID.MAIN." followed by the scope's XML
		// category name and ".U1".
		builder.AppendFormat(format, new Object[] { strModule, strSettingGroup, XmlScope.CategoryToXmlCategory(scope), strScopeOwner });
		// Upper-casing makes keys case-insensitive. RemoveSettingsObject upper-cases its key to
		// match.
		return builder.toString().toUpperCase();
	}

	/** 
	Gets a ScopedSettingGroup by its module, settingGroup, scope, and scopeOwner.
	 * @param strModule The ScopedSettingGroup module name.
	 * @param strSettingGroup The ScopedSettingGroup name.
	 * @param scope The ScopedSettingGroup scope.
	 * @param strScopeOwner The ScopedSettingGroup scope owner.
	 * @return The ScopedSettingGroup stored under the key.
	*/
	public ScopedSettingGroup GetScopedSettingGroup(String strModule, String strSettingGroup, int scope, String strScopeOwner)
	{
		String strKey = this.GetKey(strModule, strSettingGroup, scope, strScopeOwner);
		// The cast assumes only ScopedSettingGroups are stored, which holds as long as entries are
		// added only through AddScopedSettingGroup.
		return (ScopedSettingGroup)this.m_SettingCache.Item(strKey);
	}

	/** 
	Gets a copy of the collection of cached ScopedSettingGroups.
	 * @return Collection of ScopedSettingGroups.
	 */
	public ICollection GetScopedSettingGroups()
	{
		ICollection result = null;
		this.m_SettingCache.AcquireReaderLock();
		try
		{
			// The values are copied under the reader lock, so callers can iterate the result
			// without holding the lock.
			result = new ArrayList(this.m_SettingCache.get_Coll().get_Values());
		}
		finally
		{
			this.m_SettingCache.ReleaseReaderLock();
			if (result == null)
			{
				result = new ArrayList();
			}
		}
		return result;
	}

	/** 
	Unlocks the writer lock.
	 */
	public void ReleaseWriterLock()
	{
		this.m_SettingCache.ReleaseWriterLock();
	}

	/** 
	Removes a ScopedSettingGroup from the cache.
	 * @param scopedSettingGroup The ScopedSettingGroup to remove.
	*/
	public void Remove(ScopedSettingGroup scopedSettingGroup)
	{
		// The key is rebuilt from the group's own scope and owner. These must equal the values
		// used when it was added, or nothing is removed.
		String strKey = this.GetKey(scopedSettingGroup.get_Module(), scopedSettingGroup.get_Name(), scopedSettingGroup.get_Scope(), scopedSettingGroup.get_ScopeOwner());
		this.m_SettingCache.SafeRemove(strKey);
	}

	/** 
	Removes a settings object by its key.
	 * @param strKey The settings object key.
	*/
	public void RemoveSettingsObject(String strKey)
	{
		// strKey must be non-null and in the "module.group.scope.owner" form, and is upper-cased
		// to match GetKey.
		this.m_SettingCache.SafeRemove(strKey.toUpperCase());
	}


}
