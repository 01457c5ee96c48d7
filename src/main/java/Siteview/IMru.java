/*
 * Declares most-recently-used list operations keyed by list id, the same set IMfu has: add,
 * remove, read, clear, item cap, persistence, flush and delete.
 */
package Siteview;

import system.Collections.ICollection;

/**
 * Most-recently-used lists, each kept as an extended setting under its id.
 */
public interface IMru
{
	void AddItem(String strMruId, String strMruValue);
	void ClearItems(String strMruId);
	void Delete(String strMruId, Boolean bIsTopLevelSettingGroupId);
	void Flush(String strMruId);
	ICollection GetItems(String strMruId);
	Integer GetMaximumItemCount(String strMruId);
	Boolean IsPersistent(String strMruId);
	void RemoveItem(String strMruId, String strMruValue);
	void SetMaximumItemCount(String strMruId, Integer nMaximumItemCount);
	void SetPersistent(String strMruId, Boolean bIsPersistent);
}
