/*
 * Holds one MFU entry: a text value, a hit count that starts at 1, and the time of its last hit,
 * which MfuItems updates and sorts on. The entry is saved and loaded in two ways. Serialize and
 * Deserialize go through DefSerializer, writing the count and an ISO-format date as core
 * properties and the text as inner XML. GetObjectData and the SerializationInfo constructor use
 * field-named keys.
 */
package Siteview.Settings;

import Siteview.ConversionUtils;
import Siteview.DefSerializer;
import Siteview.SerializableDef;

import system.DateTime;
import system.Runtime.Serialization.ISerializable;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;

public class MfuItem extends SerializableDef implements ISerializable

{
	private class Tags
	{
		public String ClassName = "MfuItem";
		public String HitCount = "HitCount";
		public String Item = "Item";
		public String LastHitDateTime = "LastHitDateTime";
	};

	private DateTime m_dtLastHitDateTime;

	private Integer m_nHitCount = 1;

	private String m_strItem = "";

	/**
	 * Stamps the current time, so a freshly created item ranks as the newest among items with
	 * equal hit counts.
	 */
	public MfuItem()
	{
		m_dtLastHitDateTime = DateTime.get_Now();
	}

	/**
	 * The keys read here must match the ones GetObjectData writes, or the value read back will not
	 * be the one that was saved.
	 */
	public MfuItem(SerializationInfo info, StreamingContext context)
	{
		m_strItem  =  info.GetString("m_strItem");
		m_nHitCount  =  info.GetInt32("m_nHitCount");
		m_dtLastHitDateTime = info.GetDateTime("m_dtLastHitDateTime");
	}

	public MfuItem Clone()
	{
		MfuItem clone = new MfuItem();
		clone.CopyContents(this);

		return clone;
	}

	/**
	 * Casts the source to MfuItem, so passing any other SerializableDef throws ClassCastException.
	 */
	protected void CopyContents(SerializableDef mfuItem, SerializableDef defOwner)
	{
		super.CopyContents(mfuItem, defOwner);
		m_strItem = ((MfuItem)mfuItem).m_strItem;
		m_nHitCount = ((MfuItem)mfuItem).m_nHitCount;
		m_dtLastHitDateTime = ((MfuItem)mfuItem).m_dtLastHitDateTime;
	}

	public static MfuItem Create(String strItem)
	{
		MfuItem mfuItem = new MfuItem();
		mfuItem.set_Item(strItem);

		return mfuItem;
	}

	/**
	 * An empty LastHitDateTime keeps the time set by the constructor; for an item built by
	 * DeserializeCreate, that is the moment it was loaded.
	 */
	public void Deserialize(DefSerializer serial)
	{
		String[] dateString;

		Integer[] nHitCounts=new Integer[1];
		serial.GetCoreProperty("HitCount",nHitCounts);
		m_nHitCount = nHitCounts[0];

		dateString=new String[1];
		serial.GetCoreProperty("LastHitDateTime",dateString);
		String strLastHitDateTime = dateString[0];
		if("".compareTo(strLastHitDateTime)!=0)
		{
		m_dtLastHitDateTime = ConversionUtils.StringToDateTime(strLastHitDateTime);
		}
		String[] strs=new String[1];
		serial.GetCoreInnerXml(strs);
		m_strItem = strs[0];
	}

	/**
	 * Builds an item with the default count and time, then lets Deserialize overwrite them with
	 * whatever the serializer supplies.
	 */
	public static SerializableDef DeserializeCreate(DefSerializer serial, SerializableDef defParent)
	{
		MfuItem mfuItem = new MfuItem();
		mfuItem.Deserialize(serial);

		return mfuItem;
	}

	public void GetObjectData(SerializationInfo info, StreamingContext context)
	{
		info.AddValue("m_strItem", m_strItem);
		info.AddValue("m_nHitCount", m_nHitCount);
		info.AddValue("m_dtLastHitDateTime", m_dtLastHitDateTime);
	}

	public DefSerializer Serialize(DefSerializer serial)
	{
		serial.SetCoreProperty("HitCount",m_nHitCount);
		serial.SetCoreProperty("LastHitDateTime",
			ConversionUtils.DateTimeToString(m_dtLastHitDateTime,
			ConversionUtils.DateTimeFormat.ISOFormat));
		serial.SetCoreInnerXml(m_strItem);

		return serial;
	}

	public String toString()
	{
		return m_strItem;
	}

	public static String get_ClassName()
	{
		return "MfuItem";
	}

	public Integer get_HitCount()
	{
		return m_nHitCount;
	}

	public void set_HitCount(Integer nHitCount)
	{
		m_nHitCount = nHitCount;
	}

	public String get_Item()
	{
		return m_strItem;
	}

	public void set_Item(String strItem)
	{
		m_strItem = strItem;
	}

	public DateTime get_LastHitDateTime()
	{
		return m_dtLastHitDateTime;
	}

	public void set_LastHitDateTime(DateTime dtLastHitDateTime)
	{
		m_dtLastHitDateTime = dtLastHitDateTime;
	}

	/**
	 * The serialized element name and the property root are both the Tags Item string, so renaming
	 * that tag changes the stored format.
	 */
	public String get_SerializeClassName()
	{
		return (new Tags()).Item;
	}

	public String get_SerializeGeneralPropertyRoot()
	{
		return (new Tags()).Item;
	}
}
