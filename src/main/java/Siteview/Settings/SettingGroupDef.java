/*
 * Holds one definition group: it maps key names to child definitions, each of which is a single
 * def or another group. Multi-part ids are resolved segment by segment, as in SettingGroup. When
 * AllowArbitrary is set, an unknown name creates and stores a new definition. That definition is a
 * group when more segments follow and a string single otherwise, and arbitrary groups also allow
 * arbitrary names. The child map has no lock of its own.
 */
package Siteview.Settings;

import Siteview.DefSerializer;
import Siteview.SerializableDef;
import Siteview.SiteviewException;
import Siteview.StringUtils;
import Siteview.Xml.SettingCategory;
import Siteview.Xml.SettingDataCategory;

import clr.System.StringStaticWrapper;

import system.Collections.ArrayList;
import system.Collections.Hashtable;
import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.Type;

public class SettingGroupDef extends SettingDef {
  
  private class Tags {
    public String AllowArbitrary = "AllowArbitrary";
    public String ClassName = "SettingGroupDef";
    public String SettingDef = "SettingDef";
    public String SettingDefList = "SettingDefList";
  }
  
  /**
   * When true, lookups of unknown names create definitions instead of returning null.
   */
  private Boolean m_bAllowArbitrary = false;

  /**
   * Keyed by key name; lookups use the upper-cased first segment of an id.
   */
  private Hashtable m_htSettingDefList = new Hashtable();

  protected void CopyContents(SerializableDef def, SerializableDef defOwner) {
    super.CopyContents(def, defOwner);

    SettingGroupDef grp = (SettingGroupDef)def;
    m_bAllowArbitrary = grp.m_bAllowArbitrary;
    
    SettingDef setOrig = null;
    SettingDef setCopy = null;
    // Each child is cloned, so copies never share child definitions with the source. Hashtable.Add
    // fails if a key is already present.
    for (IEnumerator ienum = grp.m_htSettingDefList.get_Values().GetEnumerator(); ienum.MoveNext(); ) {
      setOrig = (SettingDef)ienum.get_Current();
      setCopy = (SettingDef)setOrig.Clone();
      m_htSettingDefList.Add(setCopy.get_KeyName(), setCopy);
    }
  }
  
  /**
   * A created group allows arbitrary names itself, so deeper unknown segments are created too. A
   * created single is flagged as arbitrary. The casts rely on Create returning a SettingGroupDef
   * for groups and a SingleSettingDef otherwise.
   */
  private SettingDef CreateArbitrarySettingDef(String strName, SettingDataCategory category) {
    SettingDef set = SettingDef.Create(strName, category);
    if (set.get_IsGroup()) {
      SettingGroupDef grp = (SettingGroupDef)set;
      grp.set_AllowArbitrary(true);
    }
    else {
      SingleSettingDef sDef = (SingleSettingDef)set;
      sDef.set_CreatedArbitrary(true);
    }
    
    return set;
  }
  
  public void Deserialize(DefSerializer serial) {
    // members read below are excluded from the base class
    super.ExcludeSerializeItem(56);

    super.Deserialize(serial);
    
    Boolean[] boolArbitrary = new Boolean[1];
    // Core and list properties are read through one-element arrays used as out parameters.
    serial.GetCoreProperty("AllowArbitrary", boolArbitrary);
    m_bAllowArbitrary = boolArbitrary[0];
    
    ArrayList[] alSettingDefsTemp = new ArrayList[1];
    serial.GetGeneralListProperty("SettingDefList", alSettingDefsTemp, Type.GetType(SettingDef.class.getName()), 
                                                          this);
    ArrayList alSettingDefs = alSettingDefsTemp[0];    
    
    for (IEnumerator ienum = alSettingDefs.GetEnumerator(); ienum.MoveNext(); ) {
      SettingDef setDef = (SettingDef) ienum.get_Current();
      m_htSettingDefList.Add(setDef.get_KeyName(), setDef);
    }
  }

  /**
   * A known first segment gives its definition; if more segments follow and it is a group, the
   * rest is resolved inside it. If more segments follow but the definition is single, that single
   * definition is returned and the rest of the id is ignored. An unknown segment gives null,
   * unless arbitrary names are allowed. In that case a String single is created for a one-segment
   * id, or a group for a longer one, and the group is then searched recursively.
   */
  public SettingDef GetSettingDef(String strSettingId) {
    SettingDef set = null;
    
    String strName = SettingsService.GetFirstSettingId(strSettingId).toUpperCase();
    
    if (m_htSettingDefList.Contains(strName)) {
      set = (SettingDef)m_htSettingDefList.get_Item(strName);
      if (StringStaticWrapper.Compare(strName, strSettingId, true) != 0) {
        if (set.get_IsGroup()) {
          SettingGroupDef grp = (SettingGroupDef)set;
          strSettingId = SettingsService.GetChildSettingId(strSettingId);
          set = grp.GetSettingDef(strSettingId);
        }
      }
    }
    else if (m_bAllowArbitrary) {
      SettingDataCategory category = SettingDataCategory.String;
      if (StringStaticWrapper.Compare(strName, strSettingId, true) != 0) {
        category = SettingDataCategory.Group;
      }
      
      set = CreateArbitrarySettingDef(strName, category);
      m_htSettingDefList.Add(set.get_KeyName(), set);
      
      if (set.get_IsGroup()) {
        SettingGroupDef grp = (SettingGroupDef)set;
        strSettingId = SettingsService.GetChildSettingId(strSettingId);
        set = grp.GetSettingDef(strSettingId);
      }
    }

    return set;
  }
  
  /**
   * An empty id returns this group's own live key collection. Any other id resolves the
   * definition, possibly creating it, and throws if it is not found.
   */
  public ICollection GetSettingDefNames(String strSettingId) {
    if (StringStaticWrapper.Compare("", strSettingId) == 0) {
      return m_htSettingDefList.get_Keys();
    }

    SettingDef setDef = GetSettingDef(strSettingId);
    if (setDef == null) {
      throw new SiteviewException(StringUtils.SetToken(Res.get_Default().GetString("SettingGroupDef.NotDefinedDef"), "SETTINGID", strSettingId), Type.GetType(this.getClass().getName()) + ".GetSettingDefNames", null);
    }
    return setDef.GetSettingDefNames("");
  }
  
  protected ICollection GetSettingDefs() {
    return m_htSettingDefList.get_Values();
  }

  /**
   * Resolves only the first segment and never recurses. For an unknown name with arbitrary names
   * allowed, the category picks the kind. Single gives String. None gives String for a one-segment
   * id and Group otherwise. Any other category gives Group. The new definition is stored under the
   * upper-cased name, not under get_KeyName as in GetSettingDef.
   */
  public SettingDef GetSingleLevelSettingDef(String strSettingId, SettingCategory category) {
    SettingDef set = null;
    
    String strName = SettingsService.GetFirstSettingId(strSettingId).toUpperCase();

    if (m_htSettingDefList.Contains(strName)) {
      set = (SettingDef)m_htSettingDefList.get_Item(strName);
    }
    else if (m_bAllowArbitrary) {

      SettingDataCategory defCategory = SettingDataCategory.None;
      if (category == SettingCategory.Single) {
        defCategory = SettingDataCategory.String;
      }
      else if (category == SettingCategory.None) {
        defCategory = StringStaticWrapper.Compare(strName, strSettingId, true) == 0 ? SettingDataCategory.String : SettingDataCategory.Group;
      }
      else {
        defCategory = SettingDataCategory.Group;
      }
      
      set = CreateArbitrarySettingDef(strName, defCategory);
      m_htSettingDefList.Add(strName, set);
    }

    return set;
  }

  public DefSerializer Serialize(DefSerializer serial) {
    // Uses the same exclusion code as Deserialize, so AllowArbitrary and SettingDefList are
    // written only here.
    super.ExcludeSerializeItem(56);
    
    DefSerializer sl = super.Serialize(serial);

    sl.SetCoreProperty("AllowArbitrary", m_bAllowArbitrary);
    sl.SetGeneralListProperty("SettingDefList", m_htSettingDefList.get_Values(), Type.GetType(SettingDef.class.getName()));

    return sl;
  }

  public Boolean get_AllowArbitrary() {
    return m_bAllowArbitrary;
  }
  
  public static String get_ClassName() {
    return "SettingGroupDef";
  }
  
  public Boolean get_IsGroup() {
    return true;
  }
  
  public String get_SerializeClassName() {
    return "SettingDef";
  }
  
  public String get_SerializeGeneralPropertyRoot() {
    return "SettingDef";
  }

  public void set_AllowArbitrary(Boolean value) {
    m_bAllowArbitrary = value;
  }

}
