/*
 * Keeps an ordered, synchronized list of arbitrary items as a Setting, with an optional cap on how
 * many items are exposed and a flag that decides whether it may be saved. Every mutator marks the
 * setting dirty through the base class. Read methods that walk the list lock its SyncRoot and
 * return a detached copy. GetObjectData and the SerializationInfo constructor carry all three
 * fields, while Serialize writes only MaximumItemCount.
 */
package Siteview.Settings;

import Siteview.DefSerializer;
import Siteview.ExceptionUtils;
import Siteview.SerializableDef;
import Siteview.Xml.SettingCategory;
import Siteview.Xml.SettingSaveModeCategory;

import clr.System.StringStaticWrapper;

import system.Collections.ArrayList;
import system.Collections.ICollection;
import system.Collections.IComparer;
import system.Collections.IEnumerator;
import system.Runtime.Serialization.ISerializable;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.Type;
import system.Xml.XmlElement;

public class CollectionSetting extends Setting implements ISerializable {
  private Boolean m_bPersistent;
  private ArrayList m_Items;
  /**
   * Zero means no cap was set, because set_MaximumItemCount only accepts values of one or more.
   */
  private Integer m_nMaximumItemCount;

  private class Tags {
    public String ClassName;
    public String Items;
    public String MaximumItemCount;
    public String Setting;

    public Tags() {
      ClassName = "CollectionSetting";
      Items = "Items";
      MaximumItemCount = "MaximumItemCount";
      Setting = "Setting";
    }
  }

  /**
   * Field defaults are assigned first and then overwritten by the values GetObjectData stored, so
   * the key strings in both methods must stay identical.
   */
  public CollectionSetting(SerializationInfo info, StreamingContext context) {
    super(info, context);
    m_bPersistent = true;
    m_Items = ArrayList.Synchronized(new ArrayList());
    m_nMaximumItemCount = 0;
    m_nMaximumItemCount = info.GetInt32("m_nMaximumItemCount");
    m_bPersistent = info.GetBoolean("m_bPersistent");
    m_Items = (ArrayList) info.GetValue("m_Items", Type.GetType(ArrayList.class.getName()));
  }

  public CollectionSetting(Setting parent, SettingCategory category, String strName) {
    super(parent, category, strName);
    m_bPersistent = true;
    m_Items = ArrayList.Synchronized(new ArrayList());
    m_nMaximumItemCount = 0;
  }

  /**
   * Returns the index ArrayList.Add gives the new item, which is the previous count: adding to a
   * list of 3 returns 3.
   */
  public Integer Add(Object item) {
    super.SetSettingDirty(true);
    return m_Items.Add(item);
  }

  protected Boolean CanBeSaved(SettingSaveModeCategory saveMode) {
    return (super.CanBeSaved(saveMode) && m_bPersistent);
  }

  public void Clear() {
    m_Items.Clear();
    super.SetSettingDirty(true);
  }

  /**
   * def must be a CollectionSetting or the cast throws; the cap and flag are taken from it and
   * this instance gets a new empty synchronized list.
   */
  protected void CopyContents(SerializableDef def, SerializableDef defOwner) {
    super.CopyContents(def, defOwner);
    CollectionSetting collectionSetting = (CollectionSetting) def;
    m_nMaximumItemCount = collectionSetting.m_nMaximumItemCount;
    m_bPersistent = collectionSetting.m_bPersistent;
    m_Items = ArrayList.Synchronized(new ArrayList());
   };

  /**
   * Excludes the same serialize item as Serialize before the base pass so both directions agree,
   * then reads MaximumItemCount through a one-element array used as an out parameter.
   */
  public void Deserialize(DefSerializer serial) {
    super.ExcludeSerializeItem(64);
    super.Deserialize(serial);
    // one-element array receives the out value
    Integer[] nCount = new Integer[1];
    serial.GetCoreProperty("MaximumItemCount", nCount); m_nMaximumItemCount = nCount[0];
   };

  public static String get_ClassName() {
    return "CollectionSetting";
  }

  public Integer get_Count() {
    return m_Items.get_Count();
  }

  /**
   * Here it returns the stored count itself, so an unset cap reads as zero; subclasses can
   * override it to supply their own default.
   */
  protected Integer get_DefaultMaximumItemCount() {
    return m_nMaximumItemCount;
  }

  protected Boolean get_IsDefRequired() {
    return false;
  }

  public Boolean get_IsPersistent() {
    return m_bPersistent;
  }

  public void set_IsPersistent(Boolean value) {
    m_bPersistent = value;
    super.SetSettingDirty(true);
  }

  public Object get_Item(Integer nIndex) {
    return m_Items.get_Item(nIndex);
  }

  public void set_Item(Integer nIndex, Object value) {
    m_Items.set_Item(nIndex, value);
    super.SetSettingDirty(true);
  }

  /**
   * Copies the items into a new list while holding the SyncRoot lock, so the caller can walk the
   * snapshot without locking, and later changes to this setting do not show in it.
   */
  public ICollection get_Items() {
    ArrayList arrayList = new ArrayList();
    synchronized (m_Items.get_SyncRoot()) {
      IEnumerator ienumerator = m_Items.GetEnumerator();
      while (ienumerator.MoveNext()) {
        Object objValue = ienumerator.get_Current();
        arrayList.Add(objValue);
      }
    }
    return arrayList;
  }

  protected String get_ItemsTag() {
    return "Items";
  }

  /**
   * A stored nonzero cap wins; a stored 0 falls through to get_DefaultMaximumItemCount(), which in
   * this class also gives 0.
   */
  public Integer get_MaximumItemCount() {
    if (m_nMaximumItemCount != 0) {
      return m_nMaximumItemCount;
    }
    return get_DefaultMaximumItemCount();
  }

  public void set_MaximumItemCount(Integer value) {
    // Zero and negatives are rejected, so once a cap is set, the unset zero state cannot be
    // restored through this setter.
    if (value < 1) {
      throw ExceptionUtils.BuildArgumentException("MaximumItemCount", Type.GetType(super.getClass().getName()).toString() + '.' + "MaximumItemCount");
    }

    m_nMaximumItemCount = value;
    super.SetSettingDirty(true);
  }

  /**
   * Copies items in order until the cap is reached: with a cap of 3 and 5 items the first 3 come
   * back, and a cap of 0 copies all.
   */
  public ICollection get_MaximumItems() {
    ArrayList arrayList = new ArrayList();
    Integer nCount = get_MaximumItemCount();
    synchronized (m_Items.get_SyncRoot()) {
      IEnumerator ienumerator = m_Items.GetEnumerator();
      while (ienumerator.MoveNext()) {
        Object objValue = ienumerator.get_Current();
        arrayList.Add(objValue);
        if ((nCount > 0) && (arrayList.get_Count() >= nCount))
          break;
      }

    }
    return arrayList;
  }

  /**
   * Serialized output uses the generic Setting name rather than get_ClassName.
   */
  public String get_SerializeClassName() {
    return "Setting";
  }

  public String get_SerializeGeneralPropertyRoot() {
    return "Setting";
  }

  /**
   * Null makes ArrayList.Sort order by each element's own IComparable implementation; subclasses
   * may return a comparer instead.
   */
  public IComparer get_SortComparer() {
    return null;
  }

  public Object get_SyncRoot() {
    return m_Items.get_SyncRoot();
  }

  public void GetObjectData(SerializationInfo info, StreamingContext context) {
    super.GetObjectData(info, context);
    info.AddValue("m_nMaximumItemCount", m_nMaximumItemCount);
    info.AddValue("m_bPersistent", m_bPersistent);
    info.AddValue("m_Items", m_Items, Type.GetType( ArrayList.class.getName()));
  }

  public void Insert(Integer nIndex, Object item) {
    super.SetSettingDirty(true);
    m_Items.Insert(nIndex, item);
  }

  public void Remove(Object item) {
    super.SetSettingDirty(true);
    m_Items.Remove(item);
  }

  public void RemoveAt(Integer nIndex) {
    super.SetSettingDirty(true);
    m_Items.RemoveAt(nIndex);
  }

  public void RemoveRange(Integer nIndex, Integer nCount) {
    m_Items.RemoveRange(nIndex, nCount);
    super.SetSettingDirty(true);
  }

  public void Reset(String strSettingId) { 
    super.SetSettingDirty(true);
    m_Items.Clear(); 
  };

  /**
   * Compares toString values ignoring case and returns the first matching index, or -1 when none
   * match: for items "a","B" a search for "b" returns 1. item and each stored entry must be
   * non-null.
   */
  public Integer Search(Object item) {
    Integer nCount = -1;
    Integer nIndex = 0;
    synchronized (m_Items.get_SyncRoot()) {
      IEnumerator ienumerator = m_Items.GetEnumerator();
      while (ienumerator.MoveNext()) {
        Object objValue = ienumerator.get_Current();
        if (StringStaticWrapper.Compare(objValue.toString(), item.toString(), true) == 0) {
          return nIndex;
        }

        nIndex++;
      }

      return nCount;
    }
  }

  public DefSerializer Serialize(DefSerializer serial) {
    if (super.get_IsDeleted() == false) {
      super.ExcludeSerializeItem(64);
      serial = super.Serialize(serial);
      // The cap is written only when set, so an unset zero never appears in the output.
      if (m_nMaximumItemCount > 0) {
        serial.SetCoreProperty("MaximumItemCount", m_nMaximumItemCount);
      }

    }
    return serial;
  }

  public void SerializeFromRegistry(RegistryKey regKey) {
  }

  public void Sort() {
    m_Items.Sort(get_SortComparer());
    super.SetSettingDirty(true);
  }

  public void Update(RegistryKey regKey) {
  }

  public void Update(XmlElement xeSetting) {
  }
};
