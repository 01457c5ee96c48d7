/*
 * Exposes MFU lists by id on top of SettingsService, storing each one as an MfuItems extended
 * setting in the MFU category. Every changing call follows the same read-modify-write path: fetch
 * the MfuItems, change it, then hand it back through SetExtendedSetting.
 */
package Siteview.Settings;

import Siteview.ExceptionUtils;
import Siteview.IMfu;

import system.Collections.ArrayList;
import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.Type;

public class MfuService implements IMfu
{
	private SettingsService m_SettingsService;

	/**
	 * Rejects a null settingsService through ExceptionUtils before the field is set.
	 */
	public MfuService(SettingsService settingsService)
	{
		ExceptionUtils.ThrowIfNullArgument(settingsService, "settingsService",
			Type.GetType(super.getClass().getName()).toString() + ".MfuSettings");

		m_SettingsService = settingsService;
	}

	public void AddItem(String strMfuId, String strItem)
	{
		MfuItems mfuItems = GetMfuItems(strMfuId);
		mfuItems.Add(strItem);
		SetMfuItems(strMfuId, mfuItems);
	}

	public void ClearItems(String strMfuId)
	{
		MfuItems mfuItems = GetMfuItems(strMfuId);
		mfuItems.Clear();
		SetMfuItems(strMfuId, mfuItems);
	}

	/**
	 * For a top-level id with no child part, the whole MFU.<id> setting is deleted. With a child
	 * part, Delete(true) is called on each setting under that child id and the group is written
	 * back. Otherwise only this list gets Delete(true) and is stored again.
	 */
	public void Delete(String strMfuId, Boolean bIsTopLevelSettingGroupId)
	{
		if (bIsTopLevelSettingGroupId)
		{
			String strSettingId = SettingsService.GetChildSettingId(strMfuId);

			if ("".compareTo(strSettingId)==0)
			{
				m_SettingsService.Delete("MFU." + strMfuId);
			}
			else
			{
				ExtendedSettingGroup settingGroup =
					m_SettingsService.GetExtendedSettingGroup("MFU", strMfuId);

				IEnumerator ienumerator = settingGroup.GetSettings(SettingsService.GetChildSettingId(strMfuId))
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
			MfuItems mfuItems = GetMfuItems(strMfuId);
			mfuItems.Delete(true);
			SetMfuItems(strMfuId, mfuItems);
		}
	}

	/**
	 * Uses the same MFU. prefix as Delete when building the key.
	 */
	public void Flush(String strMfuId)
	{
		m_SettingsService.Flush("MFU." + strMfuId);
	}

	/**
	 * Copies the text of each entry, in the order get_MaximumItems yields them, into a new list of
	 * strings.
	 */
	public ICollection GetItems(String strMfuId)
	{
		MfuItems mfuItems = GetMfuItems(strMfuId);

		ArrayList arrlstMfuItems = new ArrayList();

		IEnumerator ienumerator = mfuItems.get_MaximumItems().GetEnumerator();
		while (ienumerator.MoveNext())
		{
			MfuItem mfuItem = (MfuItem)ienumerator.get_Current();
			arrlstMfuItems.Add(mfuItem.toString());
		}

		return arrlstMfuItems;
	}

	public Integer GetMaximumItemCount(String strMfuId)
	{
		MfuItems mfuItems = GetMfuItems(strMfuId);
		return mfuItems.get_MaximumItemCount();
	}

	/**
	 * Casts the stored setting to MfuItems, so if this id in MFU holds another setting type, a
	 * ClassCastException is thrown.
	 */
	private MfuItems GetMfuItems(String strMfuId)
	{
		return (MfuItems)m_SettingsService.GetExtendedSetting("MFU", strMfuId);
	}

	public Boolean IsPersistent(String strMfuId)
	{
		MfuItems mfuItems = GetMfuItems(strMfuId);
		return mfuItems.get_IsPersistent();
	}

	public void RemoveItem(String strMfuId, String strMfuValue)
	{
		MfuItems mfuItems = GetMfuItems(strMfuId);
		mfuItems.Remove(strMfuValue);
		SetMfuItems(strMfuId, mfuItems);
	}

	public void SetMaximumItemCount(String strMfuId, Integer nMaximumItemCount)
	{
		MfuItems mfuItems = GetMfuItems(strMfuId);
		mfuItems.set_MaximumItemCount(nMaximumItemCount);
		SetMfuItems(strMfuId, mfuItems);
	}

	private void SetMfuItems(String strMfuId, MfuItems mfuItems)
	{
		m_SettingsService.SetExtendedSetting("MFU", strMfuId, mfuItems);
	}

	public void SetPersistent(String strMfuId, Boolean bIsPersistent)
	{
		MfuItems mfuItems = GetMfuItems(strMfuId);
		mfuItems.set_IsPersistent(bIsPersistent);
		SetMfuItems(strMfuId, mfuItems);
	}
}
