/*
 * Holds one group in a tree of settings. Child settings live in a hashtable keyed by key name and
 * guarded by its own reader/writer lock. A multi-part id is resolved one segment at a time: the
 * first segment's child is fetched, or created on demand using the group's SettingGroupDef, and
 * the rest of the id is passed to that child. The same child map is carried through DefSerializer
 * lists, .NET serialization, a registry key tree and an XML element. In every output, deleted
 * children are left out or removed, but they stay in memory.
 */
package Siteview.Settings;

import Siteview.DefSerializer;
import Siteview.ExceptionUtils;
import Siteview.RWHashtable;
import Siteview.SerializableDef;
import Siteview.SiteviewException;
import Siteview.StringUtils;
import Siteview.Xml.SettingCategory;
import Siteview.Xml.SettingSaveModeCategory;
import Siteview.XmlUtils;

import clr.System.StringStaticWrapper;

import system.Collections.ArrayList;
import system.Collections.Hashtable;
import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.Runtime.Serialization.ISerializable;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.Type;
import system.Xml.XmlElement;

public class SettingGroup extends Setting implements ISerializable {

  /**
   * Element and attribute names of the serialized forms; the methods below use literal strings
   * with these same values.
   */
  private class Tags {
    public String Category = "Category";
    public String ClassName = "SettingGroup";
    public String Name = "Name";
    public String Setting = "Setting";
    public String SettingList = "SettingList";
  }
  
  /**
   * Children keyed by key name. GetSetting looks children up by the upper-cased first id segment,
   * so a child is only found again if its get_KeyName matches that form.
   */
  private RWHashtable m_htSettingList = new RWHashtable();
  
  /**
   * Restores the child map under the name "m_htSettingList", which must match the name
   * GetObjectData writes.
   */
  public SettingGroup(SerializationInfo info, StreamingContext context) {
    super (info, context);

    m_htSettingList = (RWHashtable)info.GetValue("m_htSettingList", Type.GetType(RWHashtable.class.getName()));
  }
  
  public SettingGroup(Setting parent, SettingCategory category, String strName) {
    super(parent, category, strName);
  }

  protected void AcquireReaderLock() {
    m_htSettingList.AcquireReaderLock();
  }
  
  /**
   * Null is ignored. No lock is taken here; when called from CreateSetting inside GetSetting, the
   * writer lock is already held.
   */
  public void AddSetting(Setting setting) {
    if (setting != null) {
      m_htSettingList.set(setting.get_KeyName(), setting);
    }
  }

  /**
   * Clones each child of the source group, with this group as its parent, and adds the clone, so
   * the copy never shares child objects with the source. Existing entries are not cleared first.
   */
  protected void CopyContents(SerializableDef def, SerializableDef defOwner) {
    super.CopyContents(def, defOwner);

    SettingGroup grpDef = (SettingGroup)def;
    Setting setDef = null;
    Setting setCopy = null;
    
    for (IEnumerator ienum = grpDef.m_htSettingList.get_Coll().get_Values().GetEnumerator(); ienum.MoveNext(); ) {
      setDef = (Setting)ienum.get_Current();
      setCopy = (Setting)setDef.CreateCloneObject();
      // The empty clone is filled from its source with this group as owner, so it is re-parented
      // before it is added.
      setCopy.CopyContents(setDef, this);
      AddSetting(setCopy);
    }
  }
  
  /**
   * The base contents are copied with the parent given to CollectUpdates as owner. Only children
   * whose CollectUpdates returns a setting are added.
   */
  protected void CopyContentsForUpdate(SerializableDef def, SettingSaveModeCategory saveMode) {
    SettingGroup grp = (SettingGroup)def;

    super.CopyContents(grp, get_Parent());

    Setting settingCopy = null;
    Setting settingUp = null;

    for (IEnumerator ienum = grp.GetSettings().GetEnumerator(); ienum.MoveNext(); ) {
      settingUp = (Setting)ienum.get_Current();
      // The child builds its own update copy under this group for the given save mode; a null
      // result means the child contributes nothing.
      settingCopy = settingUp.CollectUpdates(this, saveMode);
      if (settingCopy != null)
        AddSetting(settingCopy);
    }
  }
  
  /**
   * Called from GetSetting while the writer lock is held. GetSettingCategory throws for a name the
   * definition does not know, so an unknown name only reaches Setting.Create if the definition
   * allows arbitrary names.
   */
  protected Setting CreateSetting(String strSettingId) {
    Setting set = null;
    
    String strName = GetSettingName(strSettingId);
    SettingCategory category = GetSettingCategory(strSettingId);
    set = Setting.Create(this, category, strName, null);
    if (set != null)
      AddSetting(set);
    
    return set;
  }
  
  public void Deserialize(DefSerializer serial) {
    // the setting list is read below, not by the base class
    super.ExcludeSerializeItem(64);

    super.Deserialize(serial);
    
    ArrayList[] alSettingsTemp = new ArrayList[1];
    // The list comes back through a one-element array used as an out parameter, with this group
    // passed as owner of the read items.
    serial.GetGeneralListProperty("SettingList", alSettingsTemp, Type.GetType(Setting.class.getName()), 
                                                          this);
    ArrayList alSettings = alSettingsTemp[0];
    
    Setting set = null;
    for (IEnumerator ienum = alSettings.GetEnumerator(); ienum.MoveNext(); ) {
      set = (Setting) ienum.get_Current();
      // Writes to the underlying collection directly, without the RWHashtable lock.
      m_htSettingList.get_Coll().Add(set.get_KeyName(), set);
    }
  }

  public void GetObjectData(SerializationInfo info, StreamingContext context) {
    super.GetObjectData(info, context);

    info.AddValue("m_htSettingList", m_htSettingList, Type.GetType(RWHashtable.class.getName()));
  }

  /**
   * Resolves the first segment of the id to a direct child, creating it if absent. If the
   * upper-cased segment equals the whole id ignoring case (a one-segment id such as "net" gives
   * key "NET"), that child is returned. Otherwise the child must be a group, and the remaining
   * segments are resolved inside it recursively.
   */
  public Setting GetSetting(String strSettingId) {
    Setting set = null;

    String strName = GetSettingName(strSettingId);
    String strKey = strName.toUpperCase();

    set = (Setting)m_htSettingList.Item(strKey);
    // Double-checked creation: the key is re-read under the writer lock, so two callers that both
    // missed cannot both create and add the same child.
    if (set == null) {
      m_htSettingList.AcquireWriterLock();
      try {
        set = (Setting)m_htSettingList.Item(strKey);
        if (set == null) {
          set = CreateSetting(strSettingId);
        }
      }
      finally {
        m_htSettingList.ReleaseWriterLock();
      }
    }
    
    // Null here only comes from Setting.Create returning null.
    if (set == null) {
      return set;
    }

    // A child marked deleted gets Delete(false) before it is returned or descended into.
    if (set.get_IsDeleted()) {
      set.Delete(false);
    }

    // The id has no child part, so this is the requested setting.
    
    if (StringStaticWrapper.Compare(strKey, strSettingId, true) == 0) {
      return set;
    }

    if (set.get_IsGroup() == false) {
      String strSettingChild = SettingsService.GetChildSettingId(strSettingId);
      // More segments remain but the child is a single setting. The message reports the leftover
      // child id and the key.
      throw new SiteviewException(StringUtils.SetToken(StringUtils.SetToken(Res.get_Default().GetString("SettingGroup.InvalidSettingId"), "SETTINGID", strSettingChild), "KEY", strKey), Type.GetType(this.getClass().getName()) + ".GetSetting", null);
    }

    // Recursively call GetSetting on children.

    strSettingId = SettingsService.GetChildSettingId(strSettingId);
    set = ((SettingGroup)set).GetSetting(strSettingId);

    return set;
  }
  
  /**
   * Asks the definition about the first level only. With SettingCategory.None, an
   * arbitrary-allowing definition creates a group def when more segments follow and a single def
   * otherwise.
   */
  protected SettingCategory GetSettingCategory(String strSettingId) {
    SettingGroupDef grpDef = (SettingGroupDef)super.get_Def();
    SettingDef setDef = grpDef.GetSingleLevelSettingDef(strSettingId, SettingCategory.None);
    if (setDef == null) {
      throw new SiteviewException(StringUtils.SetToken(Res.get_Default().GetString("SettingGroup.NotDefinedDef"), "SETTINGID", strSettingId), Type.GetType(this.getClass().getName()) + ".SettingCategory", null);
    }

    return setDef.get_IsGroup() ? SettingCategory.Group : SettingCategory.Single;
  }

  protected String GetSettingName(String strSettingId) {
    return SettingsService.GetFirstSettingId(strSettingId);
  }
  
  /**
   * Names come from the definition, not from the existing children, so never-created children are
   * listed too. Only names whose child exists and is marked deleted are dropped. Example: def
   * names A, B, C with child B deleted gives A, C.
   */
  public ICollection GetSettingNames(String strSettingId) {
    String strKey = "";    
    
    ArrayList alSettingNames = new ArrayList();
    
    Hashtable htSettings = new Hashtable();

    Setting set = null;
    
    // GetSettings with a non-empty id may create the named child through GetSetting.
    for (IEnumerator ienum = GetSettings(strSettingId).GetEnumerator(); ienum.MoveNext(); ) {
      set = (Setting)ienum.get_Current();
      htSettings.Add(set.get_KeyName(), set);
    }

    alSettingNames.AddRange(super.get_Def().GetSettingDefNames(strSettingId));

    // Walks backwards so removing an entry never shifts an entry not yet visited.
    Integer index = alSettingNames.get_Count() - 1;
    while (index.intValue() >= 0) {
      strKey = (String)alSettingNames.get_Item(index);
      if (htSettings.Contains(strKey)) {
        set = (Setting)htSettings.get_Item(strKey);
        if (set.get_IsDeleted()) {
          alSettingNames.Remove(strKey);
        }
      }
      index--;
    }
    
    return alSettingNames;
  }
  
  public ICollection GetSettings() {
    return GetSettings("");
  }
  
  /**
   * An empty id gives this group's own children. Any other id resolves that setting, which may
   * create it, and returns its children.
   */
  public ICollection GetSettings(String strSettingId) {
    ArrayList alSettings = new ArrayList();

    if (StringStaticWrapper.Compare("", strSettingId) == 0) {
      m_htSettingList.AcquireReaderLock();
      try {
        // References are copied into a new list under the reader lock, so callers can iterate
        // after the lock is released.
        alSettings.AddRange(m_htSettingList.get_Coll().get_Values());
      }
      finally {
        m_htSettingList.ReleaseReaderLock();
      }
    }
    else {
      Setting set = GetSetting(strSettingId);
      alSettings.AddRange(set.GetSettings(""));
    }

    return alSettings;
  }

  public static String get_ClassName() {
    return "SettingGroup";
  }

  public Boolean get_IsGroup() {
    return true;
  }
  
  public String get_SerializeClassName() {
    return "Setting";
  }
  
  public String get_SerializeGeneralPropertyRoot() {
    return "Setting";
  }

  /**
   * Unlike GetSettings, this returns the map's own values collection, without copying it and
   * without taking the lock.
   */
  protected ICollection get_Settings() {
    return m_htSettingList.get_Coll().get_Values();
  }

  protected void ReleaseReaderLock() {
    m_htSettingList.ReleaseReaderLock();
  }

  public void Reset(String strSettingId) {
    // Read before the reader lock is taken, since GetSettings may create the child under the
    // writer lock.
    ICollection coll = GetSettings(strSettingId);
    m_htSettingList.AcquireReaderLock();
    try {
      Setting setting = null;
      for (IEnumerator ienum = coll.GetEnumerator(); ienum.MoveNext(); ) {
        setting = (Setting)ienum.get_Current();
        // An empty id resets each child as a whole.
        setting.Reset("");
      }
    }
    finally {
      m_htSettingList.ReleaseReaderLock();
    }
  }

  public DefSerializer Serialize(DefSerializer serial) {
    DefSerializer sl = null;
    
    // a deleted group writes nothing
    if (super.get_IsDeleted()) {
      sl = serial;
    }
    else {
      // Uses the same exclusion code as Deserialize; only non-deleted children are written to
      // SettingList.
      super.ExcludeSerializeItem(64);
      
      sl = super.Serialize(serial);

      ArrayList alSettings = new ArrayList();
      for (IEnumerator ienum = m_htSettingList.get_Coll().get_Values().GetEnumerator(); ienum.MoveNext(); ) {
        Setting set = (Setting) ienum.get_Current();
        if (set.get_IsDeleted() == false) {
          alSettings.Add(set);
        }
      }
      sl.SetGeneralListProperty("SettingList", alSettings, Type.GetType(Setting.class.getName()));
    }

    return sl;
  }

  /**
   * Registry values become single children and subkeys become group children, each loading its own
   * content. A SiteviewException from creating or loading an entry drops only that entry.
   */
  public void SerializeFromRegistry(RegistryKey regKey) {
    Setting set = null;
    
    if (regKey != null) {
      if (regKey.get_ValueCount() > 0) {
        for (String name : regKey.GetValueNames()) {
          try {
            set = Setting.Create(this, SettingCategory.Single, name, null);
            set.SerializeFromRegistry(regKey);
            AddSetting(set);
          }
          catch (SiteviewException se) {
          }
        }
      }

      if (regKey.get_SubKeyCount() > 0) {
        RegistryKey regSubKey = null;
        for (String name : regKey.GetSubKeyNames()) {
          regSubKey = regKey.OpenSubKey(name);
          try {
            set = Setting.Create(this, SettingCategory.Group, name, null);
            set.SerializeFromRegistry(regSubKey);
            AddSetting(set);
          }
          catch (SiteviewException se) {
          }
        }
      }
    }
  }
  
  /**
   * A deleted group removes its whole subkey tree under regKey. Otherwise the group's subkey is
   * created or opened, and each child writes into it. A deleted child is removed as a subkey tree
   * if it is a group, or as a value if it is single.
   */
  public void Update(RegistryKey regKey) {
    ExceptionUtils.ThrowIfNullArgument(regKey, "regKey", Type.GetType(this.getClass().getName()) + ".Update");

    if (super.get_IsDeleted()) {
      regKey.DeleteSubKeyTree(get_Name());
    }
    else {
      regKey = regKey.CreateSubKey(get_Name());

      Setting set = null;
      for (IEnumerator ienum = GetSettings().GetEnumerator(); ienum.MoveNext(); ) {
        set = (Setting)ienum.get_Current();
        if (set.get_IsDeleted()) {
          if (set.get_IsGroup()) {
            regKey.DeleteSubKeyTree(set.get_Name());
          }
          else {
            regKey.DeleteValue(set.get_Name());
          }
        }
        else {
          set.Update(regKey);
        }
      }
    }
  }
  
  /**
   * If the element has no SettingList, its content is cleared and rebuilt with the Category
   * attribute and an empty list. Children are matched to Setting elements by Name, ignoring case.
   * Deleted children lose their element, new children get one appended, and existing ones are
   * updated in place.
   */
  public void Update(XmlElement xeSetting) {
    XmlElement xeSettingSub = null;
    XmlElement xeSettingList = null;
    
    xeSettingList = XmlUtils.GetElementAsElement(xeSetting, "SettingList");
    if (xeSettingList == null) {
      xeSetting.set_InnerXml("");
      xeSetting.SetAttribute("Category", get_CategoryAsString());

      xeSettingList = xeSetting.get_OwnerDocument().CreateElement("SettingList");
      xeSetting.AppendChild(xeSettingList);
    }

    Setting set = null;
    for (IEnumerator ienum = GetSettings().GetEnumerator(); ienum.MoveNext(); ) {
      // look for an existing element for this setting
      set = (Setting)ienum.get_Current();
      xeSettingSub = null;
      for (IEnumerator ienum2 = xeSettingList.get_ChildNodes().GetEnumerator(); ienum2.MoveNext(); ) {
        XmlElement xeSettingSubTemp = (XmlElement)ienum2.get_Current();
        if (StringStaticWrapper.Compare(xeSettingSubTemp.GetAttribute("Name"), set.get_Name(), true) == 0) {
          xeSettingSub = xeSettingSubTemp;
          // Category is refreshed on a match even when the setting turns out to be deleted and its
          // element is removed below.
          xeSettingSub.SetAttribute("Category", set.get_CategoryAsString());
          break;
        }
      }
      
      if (set.get_IsDeleted()) {
        if (!(xeSettingSub == null)) {
          xeSettingList.RemoveChild(xeSettingSub);
        }
      }
      else {
        if (xeSettingSub == null) {
          xeSettingSub = xeSettingList.get_OwnerDocument().CreateElement("Setting");
          xeSettingSub.SetAttribute("Name", set.get_Name());
          xeSettingSub.SetAttribute("Category", set.get_CategoryAsString());
          set.Update(xeSettingSub);
          xeSettingList.AppendChild(xeSettingSub);
        }
        else {
          set.Update(xeSettingSub);
        }
      }
    }
  }

}
