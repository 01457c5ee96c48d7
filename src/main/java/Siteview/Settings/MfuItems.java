/*
 * Keeps a collection of MfuItem entries ranked by hit count, newest first among ties, using
 * MfuSortComparer. Add either bumps an existing entry or appends a new one, then sorts. Prune and
 * ReduceItemGaps shrink and compact the list, and CopyContentsForUpdate runs both on the source
 * before the base copy. Changes happen under the SyncRoot lock and mark the setting dirty; span
 * and prune days fall back to settings-service defaults when their fields hold 0.
 */
package Siteview.Settings;

import Siteview.DefSerializer;
import Siteview.SerializableDef;
import Siteview.Xml.SettingCategory;
import Siteview.Xml.SettingSaveModeCategory;

import system.Collections.ArrayList;
import system.Collections.IComparer;
import system.Collections.IEnumerator;
import system.Convert;
import system.DateTime;
import system.Runtime.Serialization.ISerializable;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.Type;

public class MfuItems extends CollectionSetting implements ISerializable
{
	private class Tags
	{
		public String ClassName = "MfuItems";
		public String Item = "Item";
		public String Items = "Items";
		public String Setting = "Setting";
	};

	// 0 means the default span from the settings service is used
	private Integer m_nMaximumSpan = 0;
	/**
	 * A value of 0 makes get_PruneDays read the default from the settings service.
	 */
	private double m_dPruneDays;

	public MfuItems(SerializationInfo info, StreamingContext context)
	{
		super(info, context);
		m_nMaximumSpan  =  info.GetInt32("m_nMaximumSpan");
		m_dPruneDays  =  info.GetDouble("m_dPruneDays");
	}

	public MfuItems(Setting parent, SettingCategory category, String strId)
	{
		super(parent, category, strId);
	}

	/**
	 * objVal must be a String. The returned index is where the value was found or appended, taken
	 * before Sort reorders the list.
	 */
	public Integer Add(Object objVal)
	{
		String strVal=(String)(objVal);
	
		MfuItem mfuItem = null;
		Integer nIndex = -1;

		synchronized(get_SyncRoot())
		{
			nIndex = Search(strVal);
			if (nIndex > -1)
			{
				mfuItem = (MfuItem)get_Item(nIndex);

				// The top entry is bumped only while its lead over the second entry stays under
				// the span. With span 5, top 12 and second 7, the test 12 < 7+5 fails, so the
				// count stays at 12 and the leader cannot pull further ahead.
				if (nIndex == 0 && get_Count() > 1)
				{
					MfuItem mfuItemNext = (MfuItem)get_Item(1);

					if (mfuItem.get_HitCount() < mfuItemNext.get_HitCount() + get_MaximumSpan())
					{
						mfuItem.set_HitCount(mfuItem.get_HitCount()+1);
					}
				}
				else
            {
					mfuItem.set_HitCount(mfuItem.get_HitCount()+1);
				}

				mfuItem.set_LastHitDateTime(DateTime.get_Now());
			}
			else
			{
				mfuItem = MfuItem.Create(strVal);
				nIndex = super.Add(mfuItem);
			}

			Sort();
		}

		SetSettingDirty(true);

		return nIndex;
	}

	protected void CopyContents(SerializableDef mfuItems, SerializableDef defOwner)
	{
		super.CopyContents(mfuItems, defOwner);
		m_nMaximumSpan = ((MfuItems)mfuItems).m_nMaximumSpan;
		m_dPruneDays = ((MfuItems)mfuItems).m_dPruneDays;
		MfuItem mfuItem;
		MfuItem mfuItemClone;

		// Each item is cloned, so the copy and the source do not share MfuItem objects whose
		// counts Add changes in place.
		IEnumerator ienumerator = ((MfuItems)mfuItems).get_Items().GetEnumerator();
		while (ienumerator.MoveNext())
		{
			mfuItem = (MfuItem)ienumerator.get_Current();
			mfuItemClone = mfuItem.Clone();
			super.Add(mfuItemClone);
		}
	}

	/**
	 * Prunes and compacts the source, not this instance, before the base copy, so the source
	 * itself is changed by this call.
	 */
	protected void CopyContentsForUpdate(SerializableDef mfuItems, SettingSaveModeCategory saveMode)
	{
		((MfuItems)mfuItems).Prune();
		((MfuItems)mfuItems).ReduceItemGaps();
		super.CopyContentsForUpdate(mfuItems, saveMode);
	}

	public void Deserialize(DefSerializer serial)
	{

		super.ExcludeSerializeItem(64);
		super.Deserialize(serial);
		ArrayList alMfuItems=new ArrayList();
		ArrayList[] arrs=new ArrayList[1];
		serial.GetGeneralListProperty(
			(new Tags()).Items,
			arrs,
			Type.GetType(MfuItem.class.getName()),
			this);
		alMfuItems=arrs[0];
		super.Reset("");

		// Items go through super.Add because this class's Add casts its argument to String and
		// would throw on an MfuItem.
		IEnumerator ienumerator = alMfuItems.GetEnumerator();
		while (ienumerator.MoveNext())
		{
			MfuItem mfuItem = (MfuItem)ienumerator.get_Current();
			super.Add(mfuItem);
		}

		// Loading from storage is not a change, so the dirty flag is cleared after the adds.
		super.SetSettingDirty(false);
	}

	public void GetObjectData(SerializationInfo info, StreamingContext context)
	{
		super.GetObjectData(info, context);
		info.AddValue("m_nMaximumSpan", m_nMaximumSpan);
		info.AddValue("m_dPruneDays", m_dPruneDays);
	}

	/**
	 * Only entries past the first MaximumItemCount positions can be removed, and only when their
	 * last hit date plus PruneDays falls before today. With 30 prune days, an item last hit 40
	 * days ago is removed, while one hit 10 days ago stays even though it is past the limit.
	 */
	public void Prune()
	{
		if (get_Count() > get_MaximumItemCount())
		{
			MfuItem mfuItem = null;

			synchronized(get_SyncRoot())
			{
				Sort();

				Integer i = get_Count()-1;
				while (i > get_MaximumItemCount() - 1)
				{
					mfuItem = (MfuItem)get_Item(i);

					if (mfuItem.get_LastHitDateTime().AddDays(get_PruneDays()).get_Date()
							.CompareTo(DateTime.get_Today()) < 0)
					{
						super.Remove(mfuItem);
					}

					i--;
				}
			}

			SetSettingDirty(true);
		}
	}

	/**
	 * Rebuilds the counts from the bottom up. The last item gets the span, and each item above
	 * gets the running value plus its original gap to the item below, capped at the span. With
	 * span 5 and counts 20, 8, 7, the result is 11, 6, 5: the order holds while the gaps shrink.
	 */
	public void ReduceItemGaps()
	{
		synchronized(get_SyncRoot())
		{
			MfuItem mfuItem = null;
			Integer nHitCountPrevious = 0;
			Integer nHitCountNew = 0;
			Integer nHitCountRunningPrevious = 0;

			Sort();

			Integer i = get_Count() - 1;

			while (i >= 0)
			{
				mfuItem = (MfuItem)get_Item(i);

				if (i == get_Count() - 1)
				{
					nHitCountRunningPrevious = get_MaximumSpan();
				}
				else if (mfuItem.get_HitCount() - nHitCountPrevious < get_MaximumSpan())
				{
					nHitCountRunningPrevious  =  nHitCountRunningPrevious +
						(mfuItem.get_HitCount() - nHitCountPrevious);
				}
				else
				{
					nHitCountRunningPrevious  =  nHitCountRunningPrevious + get_MaximumSpan();
				}

				// The previous count must be read before set_HitCount overwrites it, because gaps
				// are measured on the original counts.
				nHitCountPrevious = mfuItem.get_HitCount();
				nHitCountNew = nHitCountRunningPrevious;

				mfuItem.set_HitCount(nHitCountNew);

				i--;
			}
		}

		SetSettingDirty(true);
	}

	public void Remove(Object objVal)
	{
		synchronized(get_SyncRoot())
		{
			Integer nIndex = Search(objVal);

			if (nIndex > -1)
			{
				RemoveAt(nIndex);
			}
		}

		SetSettingDirty(true);
	}

	public DefSerializer Serialize(DefSerializer serial)
	{
		// A deleted setting writes nothing and returns the serializer unchanged.
		if (!get_IsDeleted())
		{
			super.ExcludeSerializeItem(64);
			serial=super.Serialize(serial);
			serial.SetGeneralListProperty(
				(new Tags()).Items,
				get_Items(),
				Type.GetType(MfuItem.class.getName()));
		}

		return serial;
	}

	public static String get_ClassName()
	{
		return "MfuItems";
	}

	protected Integer get_DefaultMaximumItemCount()
	{
		ScopedSettingGroup parent = (ScopedSettingGroup)(super.get_TopLevelSetting());
		return parent.get_SettingsService().GetSettingAsInt("Siteview.DefaultSettings.Mfu.MaximumItemCount");
	}

	private Integer get_DefaultMaximumSpan()
	{
		ScopedSettingGroup parent = (ScopedSettingGroup)super.get_TopLevelSetting();
		return parent.get_SettingsService().GetSettingAsInt("Siteview.DefaultSettings.Mfu.MaximumSpan");
	}

	private double get_DefaultPruneDays()
	{
		ScopedSettingGroup parent = (ScopedSettingGroup)super.get_TopLevelSetting();
		return Convert.ToDouble(parent.get_SettingsService().GetSettingAsInt("Siteview.DefaultSettings.Mfu.PruneDays"));
	}

	/**
	 * A stored 0 defers to the Siteview.DefaultSettings.Mfu.MaximumSpan value from the top-level
	 * setting's settings service.
	 */
	public Integer get_MaximumSpan()
	{
		if (m_nMaximumSpan != 0)
		{
			return m_nMaximumSpan;
		}
		else
		{
			return get_DefaultMaximumSpan();
		}
	}

	public void set_MaximumSpan(Integer nMaximumSpan)
	{
		m_nMaximumSpan = nMaximumSpan;
		SetSettingDirty(true);
	}

	public double get_PruneDays()
	{
		if (m_dPruneDays != 0)
		{
			return m_dPruneDays;
		}
		else
		{
			return get_DefaultPruneDays();
		}
	}

	public void set_PruneDays(double dPruneDays)
	{
		m_dPruneDays = dPruneDays;
		SetSettingDirty(true);
	}

	public String get_SerializeClassName()
	{
		return (new Tags()).Setting;
	}

	public String get_SerializeGeneralPropertyRoot()
	{
		return (new Tags()).Setting;
	}

	public IComparer get_SortComparer()
	{
		return new MfuSortComparer();
	}
}
