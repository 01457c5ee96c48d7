/*
 * Exposes MRU lists by id on top of SettingsService, keeping each one as an MruItems extended
 * setting in the MRU category. Changing calls fetch the MruItems, change it and pass it back
 * through SetExtendedSetting; deletes and flushes address the MRU.<id> key.
 */
package Siteview.Settings;

import Siteview.ExceptionUtils;
import Siteview.IMru;

import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.Type;

public class MruService implements IMru
{
	private SettingsService m_SettingsService;

	public MruService(SettingsService settingsService)
	{
		ExceptionUtils.ThrowIfNullArgument(settingsService, "settingsService", Type.GetType(super.getClass().getName()).toString() + ".MruSettings");
		m_SettingsService = settingsService;
	}

	public void AddItem(String strMruId, String strMruValue)
	{
		MruItems mruItems = GetMruItems(strMruId);
		mruItems.Add(strMruValue);
		SetMruItems(strMruId, mruItems);
	}

	public void ClearItems(String strMruId)
	{
		MruItems mruItems = GetMruItems(strMruId);
		mruItems.Clear();
		SetMruItems(strMruId, mruItems);
	}

	/**
	 * With a top-level id and no child part, the whole MRU.<id> setting is deleted. With a child
	 * part, Delete(true) is called on each setting under that child id before the group is written
	 * back. Otherwise only this list gets Delete(true) and is stored again.
	 */
	public void Delete(String strMruId, Boolean bIsTopLevelSettingGroupId)
	{
		if (bIsTopLevelSettingGroupId)
		{
			String strSettingId = SettingsService.GetChildSettingId(strMruId);

			if ("".compareTo(strSettingId)==0)
			{
				m_SettingsService.Delete("MRU." + strMruId);
			}
			else
			{
				ExtendedSettingGroup settingGroup = m_SettingsService.GetExtendedSettingGroup("MRU", strMruId);

				IEnumerator ienumerator = settingGroup.GetSettings(SettingsService.GetChildSettingId(strMruId))
					.GetEnumerator();
				while (ienumerator.MoveNext())
				{
					Setting setting = (Setting)ienumerator.get_Current();
					setting.Delete(true);
				}

				m_SettingsService.SetExtendedSettingGroup(settingGroup);
			}
		}
		else
		{
			MruItems mruItems = GetMruItems(strMruId);
			mruItems.Delete(true);
			SetMruItems(strMruId, mruItems);
		}
	}

	public void Flush(String strMruId)
	{
		m_SettingsService.Flush("MRU." + strMruId);
	}

	/**
	 * Returns null when no MruItems is stored for the id; otherwise it returns the collection from
	 * get_MaximumItems, whose entries are the stored strings.
	 */
	public ICollection GetItems(String strMruId)
	{
		MruItems mruItems = GetMruItems(strMruId);

		if (mruItems != null)
		{
			return mruItems.get_MaximumItems();
		}

		return null;
	}

	public Integer GetMaximumItemCount(String strMruId)
	{
		MruItems mruItems = GetMruItems(strMruId);
		return mruItems.get_MaximumItemCount();
	}

	/**
	 * The cast means that any other setting type stored for this id in MRU throws
	 * ClassCastException.
	 */
	private MruItems GetMruItems(String strMruId)
	{
		return (MruItems)m_SettingsService.GetExtendedSetting("MRU", strMruId);
	}

	public Boolean IsPersistent(String strMruId)
	{
		MruItems mruItems = GetMruItems(strMruId);
		return mruItems.get_IsPersistent();
	}

	public void RemoveItem(String strMruId, String strMruValue)
	{
		MruItems mruItems = GetMruItems(strMruId);
		mruItems.Remove(strMruValue);
		SetMruItems(strMruId, mruItems);
	}

	/**
	 * MruItems.set_MaximumItemCount trims the list at once, so the copy written back already fits
	 * the new limit.
	 */
	public void SetMaximumItemCount(String strMruId, Integer nMaximumItemCount)
	{
		MruItems mruItems = GetMruItems(strMruId);
		mruItems.set_MaximumItemCount(nMaximumItemCount);
		SetMruItems(strMruId, mruItems);
	}

	private void SetMruItems(String strMruId, MruItems mruItems)
	{
		m_SettingsService.SetExtendedSetting("MRU", strMruId, mruItems);
	}

	public void SetPersistent(String strMruId, Boolean bIsPersistent)
	{
		MruItems mruItems = GetMruItems(strMruId);
		mruItems.set_IsPersistent(bIsPersistent);
		SetMruItems(strMruId, mruItems);
	}
}
