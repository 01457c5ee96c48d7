/*
 * Describes a scoped setting group: its module, its source category and an ordered list of
 * SearchOrderDef entries, each pairing a scope with a save mode and a security right. CanAccess
 * and GetSaveMode scan that list by scope, and get_IsExtendedSettingGroup classifies the module by
 * its name. Defs are made with Create or CreateFromXml, which both set the module first. They are
 * written and read through DefSerializer, with Source as a core property and the search orders as
 * a general list.
 */
package Siteview.Settings;

import Siteview.DefSerializer;
import Siteview.ExceptionUtils;
import Siteview.SerializableDef;
import Siteview.Xml.SettingSaveModeCategory;
import Siteview.Xml.SettingSourceCategory;
import Siteview.Xml.XmlSettingSourceCategory;

import system.Collections.ArrayList;
import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.Type;

public class ScopedSettingGroupDef extends SettingGroupDef
{
	private class Tags
	{
		public String ClassName = "ScopedSettingGroupDef";
		public String Source = "Source";
		public String SearchOrderList = "SearchOrderList";
		public String SettingsDef = "SettingsDef";

		public Tags()
		{
			ClassName = "ScopedSettingGroupDef";
			Source = "Source";
			SearchOrderList = "SearchOrderList";
			SettingsDef = "SettingsDef";
		}
	}

	private String m_strModule;
	private SettingSourceCategory m_Source;
	private ArrayList m_alSearchOrderList;

	public ScopedSettingGroupDef()
	{
		m_alSearchOrderList = new ArrayList();
	}

	public void AddSearchOrder(SearchOrderDef searchOrderDef)
	{
		// Null entries are ignored, so this method never adds null to the search order list.
		if(null != searchOrderDef)
			m_alSearchOrderList.Add(searchOrderDef);
	}

	public void AddSearchOrder(int scope, SettingSaveModeCategory saveMode, String strSecurityRight)
	{
		SearchOrderDef searchOrderDef = new SearchOrderDef(scope, saveMode, strSecurityRight);
		AddSearchOrder(searchOrderDef);
	}

	/**
	 * True when at least one search order is registered for the scope; an empty list allows no
	 * scope.
	 */
	public  Boolean CanAccess(int scope) 
	{
		IEnumerator enuSearchOrderDefs = m_alSearchOrderList.GetEnumerator();
		while(enuSearchOrderDefs.MoveNext())
		{
			SearchOrderDef searchOrderDef = (SearchOrderDef) enuSearchOrderDefs.get_Current();
			if(searchOrderDef.get_Scope() == scope)
				return true;
		}
		return false;
	}

	protected void CopyContents(SerializableDef def, SerializableDef defOwner)
	{
		super.CopyContents(def, defOwner);
		ScopedSettingGroupDef scopedSettingGroupDef = (ScopedSettingGroupDef)def;
		ExceptionUtils.ThrowIfNullArgument(scopedSettingGroupDef, "def", "ScopedSettingGroupDef.CopyContents");

		m_strModule = scopedSettingGroupDef.m_strModule;
		m_Source = scopedSettingGroupDef.m_Source;

		SearchOrderDef searchOrderDef;
		IEnumerator enuSearchOrderDefs = scopedSettingGroupDef.m_alSearchOrderList.GetEnumerator();
		while(enuSearchOrderDefs.MoveNext())
		{
			searchOrderDef = (SearchOrderDef) enuSearchOrderDefs.get_Current();
			searchOrderDef = searchOrderDef.Clone();
			// Clones are appended after any entries this def already has, because the list is not
			// cleared first.
			m_alSearchOrderList.Add(searchOrderDef);
		}
	}

	public static ScopedSettingGroupDef Create(String strModule, String strSettingGroup) 
	{
		ScopedSettingGroupDef scopedSettingGrpDef = new ScopedSettingGroupDef();
		scopedSettingGrpDef.set_Module(strModule);
		scopedSettingGrpDef.set_Name(strSettingGroup);
		return scopedSettingGrpDef;
	}

	public static ScopedSettingGroupDef CreateFromXml(String strModule, String strXml) 
	{
		ScopedSettingGroupDef scopedSettingGrpDef = new ScopedSettingGroupDef();
		scopedSettingGrpDef.set_Module(strModule);
		scopedSettingGrpDef.FromXml(strXml);
		return scopedSettingGrpDef;
	}

	public void Deserialize(DefSerializer serial)
	{
		super.ExcludeSerializeItem(56);

		super.Deserialize(serial);
		String [] strTmp = new String [1];
		serial.GetCoreProperty("Source", strTmp);
		String strValue = strTmp[0];
		// A blank Source leaves the current source unchanged.
		if(0 != strValue.trim().compareTo(""))
			m_Source =(XmlSettingSourceCategory.XmlCategoryToCategory(strValue));

		ArrayList [] alTmp = new ArrayList [1];
		serial.GetGeneralListProperty("SearchOrderList", alTmp, Type.GetType(SearchOrderDef.class.getName()), this);
		// The deserialized list replaces the existing one rather than being merged into it.
		m_alSearchOrderList = alTmp[0];
	}

	public SettingSaveModeCategory GetSaveMode(int scope)
	{
		// A scope with no search order gets Full. When several entries share a scope the first one
		// wins: entries for scope 2 with modes A and then B give A.
		SettingSaveModeCategory saveMode = SettingSaveModeCategory.Full;

		IEnumerator enuSearchOrderDefs = m_alSearchOrderList.GetEnumerator();
		while(enuSearchOrderDefs.MoveNext())
		{
			SearchOrderDef searchOrderDef = (SearchOrderDef) enuSearchOrderDefs.get_Current();
			
			if(searchOrderDef.get_Scope() == scope)
			{
				saveMode = searchOrderDef.get_SaveMode();
				break;
			}
		}
		return saveMode;
	}

	public DefSerializer Serialize(DefSerializer serial)
	{
		super.ExcludeSerializeItem(56);
		serial = super.Serialize(serial);

		serial.SetCoreProperty("Source", XmlSettingSourceCategory.CategoryToXmlCategory(m_Source));
		// An empty search order list is left out of the output entirely.
		if(m_alSearchOrderList.get_Count() > 0)
		{
			serial.SetGeneralListProperty("SearchOrderList", m_alSearchOrderList, Type.GetType(SearchOrderDef.class.getName()));
		}
		return serial;
	}

	public static String get_ClassName()
	{
		return "ScopedSettingGroupDef";
	}

	public Boolean get_IsExtendedSettingGroup()
	{
		// Returns true for the modules Dialog, Grid, MFU, MRU, QueryPrompt and Tab, matched by
		// exact case-sensitive name, and false for any other module or a null one.
		Boolean bExtendedGroup = false;
		String strModule = m_strModule;
		if(strModule == null){
			return bExtendedGroup;
		}
		if(!strModule.equals("Dialog"))
		{
			if(!strModule.equals("Grid"))
			{
			if(!strModule.equals("MFU"))
				if(strModule.equals("MRU"))
					return true;
				else
				if(strModule.equals("QueryPrompt"))
					return true;
				else
				if(!strModule.equals("Tab"))
					return bExtendedGroup;
				else
				return true;
			else
			return true;
			}else {
			return true;
			}
			}else {
			return true;
			}
		}

	public Boolean get_IsLocal() 
	{
		// A null source counts as not local.
		return m_Source == SettingSourceCategory.Local;
	}

	public String get_Module() 
	{
		return m_strModule;
	}

	public void set_Module(String value) 
	{
		m_strModule = value;
	}

	public ICollection get_SearchOrderDefs() 
	{
		// Callers get a read-only wrapper, so the search orders change only through this class's
		// own methods.
		return ArrayList.ReadOnly(m_alSearchOrderList);
	}

	public String get_SerializeClassName() 
	{
		return "SettingsDef";
	}

	public String get_SerializeGeneralPropertyRoot() 
	{
		return "SettingsDef";
	}

	public SettingSourceCategory get_Source() 
	{
		return m_Source;
	}

	public void set_Source(SettingSourceCategory value) 
	{
		m_Source = value;
	}

	
}
