/*
 * A setting group tied to a module, a scope and a scope owner, whose save mode comes from its
 * ScopedSettingGroupDef's search orders for that scope. Groups are built through the static Create
 * methods from a def, optionally with a scope and owner or from stored XML. They are written and
 * read back through DefSerializer, with Module as a core property, and through SerializationInfo,
 * which holds the module, save mode, scope and owner. The SettingsService reference is carried by
 * the copy methods and set_SettingsService but is not part of either serialized form.
 */
package Siteview.Settings;

import Siteview.DefSerializer;
import Siteview.ExceptionUtils;
import Siteview.SerializableDef;
import Siteview.Xml.SettingCategory;
import Siteview.Xml.SettingSaveModeCategory;
import Siteview.Xml.XmlScope;
import Siteview.Xml.XmlSettingCategory;
import Siteview.Xml.XmlSettingSaveModeCategory;
import Siteview.XmlUtils;

import system.NullReferenceException;
import system.Runtime.Serialization.ISerializable;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

public class ScopedSettingGroup extends SettingGroup implements ISerializable
{
	private class Tags
	{
		public  String ClassName = "ScopedSettingGroup";
		public  String Category = "Category";
		public  String Module = "Module";
		public  String Settings = "Settings";

		public Tags()
		{
			ClassName = "ScopedSettingGroup";
			Category = "Category";
			Module = "Module";
			Settings = "Settings";
		}
	}

	private String m_strModule = "";
	private SettingSaveModeCategory m_SaveMode;
	private SettingsService m_SettingsService;

	public ScopedSettingGroup(SerializationInfo info, StreamingContext context) 
	{
		super(info, context);

		// Reads back the four values that GetObjectData writes, under the same keys, converting
		// save mode and scope from their XML category strings. The group is then marked def-clean.
		m_strModule = info.GetString("m_strModule");
		String strXmlCategory = info.GetString("m_SaveMode");
		m_SaveMode = XmlSettingSaveModeCategory.XmlCategoryToCategory(strXmlCategory);

		String scopeXml = info.GetString("Scope");
		super.set_Scope(XmlScope.XmlCategoryToCategory(scopeXml));
		super.set_ScopeOwner(info.GetString("ScopeOwner"));
		super.SetDefDirty(false);
	}

	public ScopedSettingGroup(Setting parent, SettingCategory category, String strName)
	{
		super(parent, category, strName);
	}

	public  ScopedSettingGroup CollectUpdates()
	{
		ScopedSettingGroupDef def = (ScopedSettingGroupDef) super.get_Def();
		// Collects updates using the save mode the def assigns to this group's current scope,
		// which is Full when no search order matches.
		return (ScopedSettingGroup) super.CollectUpdates(null, def.GetSaveMode(super.get_Scope()));
	}

	protected void CopyContents(SerializableDef def, SerializableDef defOwner)
	{
		super.CopyContents(def, defOwner);
		ScopedSettingGroup group = (ScopedSettingGroup) def;

		m_strModule = group.m_strModule;
		m_SettingsService = group.m_SettingsService;
		m_SaveMode = group.m_SaveMode;
	}

	protected void CopyContentsForUpdate(SerializableDef def, SettingSaveModeCategory saveMode)
	{
		ScopedSettingGroup group = (ScopedSettingGroup)def;

		// These fields are copied before the base update copy runs.
		m_strModule = group.m_strModule;
		m_SettingsService = group.m_SettingsService;
		m_SaveMode = group.m_SaveMode;

		super.CopyContentsForUpdate(def, saveMode);
	}

	public static ScopedSettingGroup Create(ScopedSettingGroupDef scopedSettingGroupDef)
	{
		ExceptionUtils.ThrowIfNullArgument(scopedSettingGroupDef, "scopedSettingGroupDef", "ScopedSettingGroup.Create");
		// Modules that the def reports as extended, such as QueryPrompt or MRU, get the
		// ExtendedGroup category; any other module gets ScopedGroup.
		SettingCategory settingCategory = (scopedSettingGroupDef.get_IsExtendedSettingGroup()) ? SettingCategory.ExtendedGroup : SettingCategory.ScopedGroup;
		return (ScopedSettingGroup) Setting.Create(null, settingCategory, scopedSettingGroupDef.get_Name(), scopedSettingGroupDef);
	}

	public static ScopedSettingGroup Create(ScopedSettingGroupDef scopedSettingGroupDef, int scope, String strScopeOwner)
	{
		ScopedSettingGroup scopedSettingGroup = Create(scopedSettingGroupDef);
		scopedSettingGroup.set_Scope(scope);
		scopedSettingGroup.set_ScopeOwner(strScopeOwner);
		// Setting the scope and owner still leaves the new group marked def-clean.
		scopedSettingGroup.SetDefDirty(false);
		return scopedSettingGroup;
	}

	public static ScopedSettingGroup CreateFromXml(ScopedSettingGroupDef scopedSettingGroupDef, String strXml)
	{
		ScopedSettingGroup scopedSettingGroup = Create(scopedSettingGroupDef);
		// A blank or whitespace-only string yields the group as built from the def alone.
		if (0 != strXml.trim().compareTo(""))
		{
			XmlDocument document = new XmlDocument();
			document.LoadXml(strXml);
			XmlElement xeSettings = XmlUtils.GetElementAsElement(document, "Settings");
			String strXmlCategory = XmlSettingCategory.CategoryToXmlCategory(scopedSettingGroup.get_Category());
			// Before loading, the Settings element's Category attribute is overwritten with this
			// group's own category in its XML form, so FromXml sees the category chosen from the
			// def rather than the stored one.
			xeSettings.SetAttribute("Category", strXmlCategory);
			scopedSettingGroup.FromXml(xeSettings.get_OuterXml());
		}
		return scopedSettingGroup;
	}

	protected void DefineFromDef(SettingDef def)
	{
		super.DefineFromDef(def);

		try
		{
			ScopedSettingGroupDef scopedSettingGroupDef = (ScopedSettingGroupDef) def;
			m_strModule = scopedSettingGroupDef.get_Module();
		}
		catch (NullReferenceException ex)
		{
			// Ignored; the module stays unchanged
		}
	}

	public void Deserialize(DefSerializer serial)
	{
		super.ExcludeSerializeItem(64);

		String [] strTmp = new String [1];
		// Module is read before the base deserialization, and the save mode only after it, from
		// the def and scope the group then holds.
		serial.GetCoreProperty("Module", strTmp);
		m_strModule = strTmp[0];
		super.Deserialize(serial);

		m_SaveMode = ((ScopedSettingGroupDef) super.get_Def()).GetSaveMode(super.get_Scope());
	}

	public void GetObjectData(SerializationInfo info, StreamingContext context) 
	{
		super.GetObjectData(info, context);
		info.AddValue("m_strModule", m_strModule);
		info.AddValue("m_SaveMode", XmlSettingSaveModeCategory.CategoryToXmlCategory(m_SaveMode));
		// Scope is stored as its XML category string and read back with
		// XmlScope.XmlCategoryToCategory in the serialization constructor.
		info.AddValue("Scope", XmlScope.CategoryToXmlCategory(super.get_Scope().intValue()));
		info.AddValue("ScopeOwner", super.get_ScopeOwner());
	}

	public DefSerializer Serialize(DefSerializer serial)
	{
		// A deleted group skips serialization and returns the serializer untouched; otherwise
		// Module is written after the base properties.
		if(!super.get_IsDeleted())
		{
		super.ExcludeSerializeItem(64);
		serial = super.Serialize(serial);
		serial.SetCoreProperty("Module", m_strModule);
		}
		return serial;
	}

	public static String get_ClassName()
	{
		return "ScopedSettingGroup";
	}

	protected Boolean get_DefinitionSupportsScope()
	{
		return true;
	}

	public String get_Module()
	{
		return m_strModule;
	}

	public SettingSaveModeCategory get_SaveMode()
	{
		return m_SaveMode;
	}

	public String get_SerializeClassName()
	{
		return "Settings";
	}

	public String get_SerializeGeneralPropertyRoot() {
		return "Settings";
	}

	public SettingsService get_SettingsService()
	{
		return m_SettingsService;
	}

	/**
	 * Neither serialized form carries the service, so a deserialized group has none until it is
	 * set here or copied in by CopyContents.
	 */
	public void set_SettingsService(SettingsService value)
	{
		m_SettingsService = value;
	}
}
