/*
 * Declares most-frequently-used list operations keyed by list id: adding, removing and reading
 * items, clearing, capping the item count, marking persistence, flushing and deleting.
 */
package Siteview;

import system.Collections.ICollection;

/**
 * Most-frequently-used lists, each kept as an extended setting under its id.
 */
public interface IMfu
{
	void AddItem(String strMfuId, String strItem);
	void ClearItems(String strMfuId);
	void Delete(String strMfuId, Boolean bIsTopLevelSettingGroupId);
	void Flush(String strMfuId);
	ICollection GetItems(String strMfuId);
	Integer GetMaximumItemCount(String strMfuId);
	Boolean IsPersistent(String strMfuId);
	void RemoveItem(String strMfuId, String strMfuValue);
	void SetMaximumItemCount(String strMfuId, Integer nMaximumItemCount);
	void SetPersistent(String strMfuId, Boolean bIsPersistent);
}
