/*
 * Keeps a list of strings with the latest addition at index 0, trimmed to MaximumItemCount. Add
 * moves or inserts a value at the front and then trims. Serialization writes the list as a string
 * list of Item elements under Items.
 */
package Siteview.Settings;

import Siteview.DefSerializer;
import Siteview.SerializableDef;
import Siteview.Xml.SettingCategory;

import system.Collections.ArrayList;
import system.Collections.IEnumerator;
import system.Runtime.Serialization.ISerializable;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;

public class MruItems extends CollectionSetting implements ISerializable

{
	private class Tags
	{
		public String ClassName = "MruItems";
		public String Item = "Item";
		public String Items = "Items";
		public String Setting = "Setting";
	};

	public MruItems(SerializationInfo info, StreamingContext context)
	{
		super(info, context);
	}

	public MruItems(Setting parent, SettingCategory category, String strId)
	{
		super(parent, category, strId);
	}

	/**
	 * Always returns 0 because the value ends up at the front; an existing copy is removed first,
	 * so no duplicate remains.
	 */
	public Integer Add(Object objVal)
	{
		synchronized(get_SyncRoot())
		{
			Integer nIndex = Search(objVal);

			if (nIndex > -1)
			{
				RemoveAt(nIndex);
				Insert(0, objVal);
			}
			else
			{
				Insert(0, objVal);
			}

			AdjustItemCount();
		}
		SetSettingDirty(true);

		return 0;
	}

	/**
	 * The count is checked again inside the lock because another thread may change it between the
	 * first test and taking SyncRoot. With a maximum of 10 and 12 items, RemoveRange drops indices
	 * 10 and 11, the oldest entries.
	 */
	private void AdjustItemCount()
	{
		if (get_Count() > get_MaximumItemCount())
		{
			synchronized(get_SyncRoot())
			{
				if (get_Count() > get_MaximumItemCount())
				{
					RemoveRange(get_MaximumItemCount(), get_Count() - get_MaximumItemCount());
				}
			}
		}
	}

	protected void CopyContents(SerializableDef mruItems, SerializableDef defOwner)
	{
		super.CopyContents(mruItems, defOwner);
		String mruItem;

		// Strings are added directly, so the copy holds the same string objects, which cannot
		// change.
		IEnumerator ienumerator = ((MruItems)mruItems).get_Items().GetEnumerator();
		while (ienumerator.MoveNext())
		{
			mruItem = (String)ienumerator.get_Current();
			super.Add(mruItem);
		}
	}

	public void Deserialize(DefSerializer serial)
	{
		super.ExcludeSerializeItem(64);
		super.Deserialize(serial);
		ArrayList alMruItems=new ArrayList();
		ArrayList[] arrs=new ArrayList[1];
		serial.GetGeneralStringList(
			(new Tags()).Items,
			(new Tags()).Item,
			arrs);
		alMruItems=arrs[0];
		super.Reset("");
		// super.Add keeps the stored order; this class's Add inserts at 0, which would reverse the
		// list and mark it dirty.
		IEnumerator ienumerator = alMruItems.GetEnumerator();
		while (ienumerator.MoveNext())
		{
			String mruItem = (String)ienumerator.get_Current();
			super.Add(mruItem);
		}

		super.SetSettingDirty(false);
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

	/**
	 * A deleted setting writes nothing and returns the serializer as given.
	 */
	public DefSerializer Serialize(DefSerializer serial)
	{
		if (!get_IsDeleted())
		{
			super.ExcludeSerializeItem(64);
			serial=super.Serialize(serial);
			serial.SetGeneralStringList(
				(new Tags()).Items,
				(new Tags()).Item,
				get_Items());
		}

		return serial;
	}

	public static String get_ClassName()
	{
		return "MruItems";
	}

	protected Integer get_DefaultMaximumItemCount()
	{
		ScopedSettingGroup parent = (ScopedSettingGroup)(super.get_TopLevelSetting());
		return parent.get_SettingsService().GetSettingAsInt("Siteview.DefaultSettings.Mru.MaximumItemCount");
	}

	public Integer get_MaximumItemCount()
	{
		return super.get_MaximumItemCount();
	}

	/**
	 * A lowered limit trims the list straight away rather than waiting for the next Add.
	 */
	public void set_MaximumItemCount(Integer nMaximumCount)
	{
		super.set_MaximumItemCount(nMaximumCount);
		AdjustItemCount();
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
}
