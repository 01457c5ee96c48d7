/*
 * Abstract base for a tree of named settings, each with a parent link, an optional SettingDef
 * describing it and a delete flag. The static Create methods map a SettingCategory to a concrete
 * subclass and, when a def is required, look one up in the parent group's def and check that both
 * agree on being a group. Dirtiness set through SetSettingDirty climbs the parent chain, and
 * CollectUpdates uses it to decide which settings to copy for saving. Instances round-trip name,
 * category text and delete flag through ISerializable, and are rebuilt from a DefSerializer by
 * DeserializeCreate.
 */
package Siteview.Settings;

import Siteview.DefSerializer;
import Siteview.DefinitionObject;
import Siteview.IDefinition;
import Siteview.SerializableDef;
import Siteview.SiteviewException;
import Siteview.StringUtils;
import Siteview.Xml.SettingCategory;
import Siteview.Xml.SettingSaveModeCategory;
import Siteview.Xml.XmlSettingCategory;
import system.Collections.ArrayList;
import system.Collections.ICollection;
import system.Runtime.Serialization.ISerializable;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.Xml.XmlElement;

public abstract class Setting extends DefinitionObject implements ISerializable
{
	private Boolean m_bDelete = false;
	private Setting m_Parent;
	private SettingDef m_SettingDef;


	/**
	 * Restores only name, category and delete flag; parent and def stay null and the object starts
	 * clean.
	 */
	public Setting(SerializationInfo info, StreamingContext context)
	{
		super.set_EditMode(true);
		super.set_Name(info.GetString("Name"));
		super.set_CategoryAsString(info.GetString("CategoryAsString"));
		m_bDelete = Boolean.valueOf(info.GetBoolean("m_bDelete"));
		super.SetDefDirty(false);
	}

	/**
	 * The category is kept as its XML string; get_Category converts it back on each call.
	 */
	public Setting(Setting parent, SettingCategory category, String strName)
	{
		super.set_EditMode(true);
		this.m_Parent = parent;
		set_Name(strName);
		set_CategoryAsString(XmlSettingCategory.CategoryToXmlCategory(category));
		super.SetDefDirty(false);
	}

	/**
	 * A dirty setting can always be saved, a clean one only in Full mode; e.g. clean with Merge
	 * gives false, so CollectUpdates returns null.
	 */
	protected Boolean CanBeSaved(SettingSaveModeCategory saveMode)
	{
		if (!get_IsDefDirty())
		{
			return saveMode == SettingSaveModeCategory.Full;
		}
		return true;
	}

	/**
	 * Returns null when nothing is to be saved; otherwise a new setting of the same category and
	 * name under parent, filled by CopyContentsForUpdate, which subclasses may override to use
	 * saveMode.
	 */
	public Setting CollectUpdates(Setting parent, SettingSaveModeCategory saveMode)
	{
		Setting oSetting = null;
		if (CanBeSaved(saveMode))
		{
			oSetting = Create(parent, get_Category(), get_Name());
			oSetting.CopyContentsForUpdate(this, saveMode);
		}
		return oSetting;
	}

	protected void CopyContents(SerializableDef def, SerializableDef defOwner)
	{
		super.CopyContents(def, defOwner);
		Setting setting = (Setting)def;
		// With no owner the copy shares the source's parent; with one, the owner becomes the
		// parent so a copied child hangs under its copied group.
		if (defOwner == null)
		{
			m_Parent = setting.m_Parent;
		}
		else
		{
			m_Parent = (Setting)defOwner;
		}
		// The copy gets a Clone of the source's def rather than the same reference.
		m_SettingDef = (setting.m_SettingDef != null) ? (SettingDef)setting.m_SettingDef.Clone() : null;
		m_bDelete = setting.m_bDelete;
	}

	protected void CopyContentsForUpdate(SerializableDef def, SettingSaveModeCategory saveMode)
	{
		// The parent given to CollectUpdates is passed as owner, so the copy belongs to the update
		// tree, not to the source's.
		CopyContents(def, get_Parent());
	}

	/**
	 * Returns null for any category not matched below.
	 */
	public static Setting Create(Setting parent, SettingCategory settingCategory, String strName)
	{
		if (settingCategory == SettingCategory.ExtendedGroup)
		{
			return new ExtendedSettingGroup(parent, settingCategory, strName);
		}
		if (settingCategory == SettingCategory.ScopedGroup)
		{
			return new ScopedSettingGroup(parent, settingCategory, strName);
		}
		if (settingCategory == SettingCategory.Group)
		{
			return new SettingGroup(parent, settingCategory, strName);
		}
		if (settingCategory == SettingCategory.Single)
		{
			return new SingleSetting(parent, settingCategory, strName);
		}
		if (settingCategory == SettingCategory.Mru)
		{
			return new MruItems(parent, settingCategory, strName);
		}
		if (settingCategory == SettingCategory.Mfu)
		{
			return new MfuItems(parent, settingCategory, strName);
		}
		if (settingCategory == SettingCategory.Grid)
		{
			return new GridSetting(parent, settingCategory, strName);
		}
		if (settingCategory == SettingCategory.QueryPrompt)
		{
			return new QueryPromptSetting(parent, settingCategory, strName);
		}
		if (settingCategory == SettingCategory.Dialog)
		{
			return new DialogSetting(parent, settingCategory, strName);
		}
		if (settingCategory == SettingCategory.Tab)
		{
			return new TabSetting(parent, settingCategory, strName);
		}
		return null;
	}

	/**
	 * When the subclass needs a def and none is given, it is looked up by name and category in the
	 * parent's def, which must be a SettingGroupDef. A missing def, or one whose group flag
	 * differs from the setting's, raises SiteviewException with the name put in the SETTINGID
	 * token; e.g. a Group setting paired with a single def fails.
	 */
	public static Setting Create(Setting parent, SettingCategory settingCategory, String strName, SettingDef def)
	{
		Setting setting = Setting.Create(parent, settingCategory, strName);
		if (setting.get_IsDefRequired())
		{
			if ((def == null) && (parent != null))
			{
				def = ((SettingGroupDef)parent.get_Def()).GetSingleLevelSettingDef(strName, setting.get_Category());
			}
			if ((def == null) || (def.get_IsGroup() && !setting.get_IsGroup()) || (!def.get_IsGroup() && setting.get_IsGroup()))
			{
				setting = null;
				throw new SiteviewException(StringUtils.SetToken(Res.get_Default().GetString("Setting.NotDefinedDef"), "SETTINGID", strName), "Setting.Create", null);
			}
			setting.DefineFromDef(def);
		}
		return setting;
	}

	protected IDefinition CreateCloneObject()
	{
		return Setting.Create(get_Parent(), get_Category(), get_Name());
	}

	protected void DefineFromDef(SettingDef def)
	{
		if (get_IsDefRequired())
		{
			m_SettingDef = def;
		}
	}

	/**
	 * Clears contents through Reset with an empty id, then marks this setting and all its
	 * ancestors dirty so CollectUpdates will pick it up.
	 */
	public void Delete(Boolean bDelete)
	{
		m_bDelete = bDelete;
		Reset("");
		SetSettingDirty(true);
	}

	/**
	 * A failed def lookup gives null instead of an exception, so a setting without a matching def
	 * does not abort the read.
	 */
	public static SerializableDef DeserializeCreate(DefSerializer serial, SerializableDef defParent)
	{
		SettingCategory settingCategory = XmlSettingCategory.XmlCategoryToCategory(serial.get_Category());
		Setting parent = (Setting)defParent;
		Setting setting = null;
		try
		{
			setting = Setting.Create(parent, settingCategory, serial.get_Name(), null);
		}
		catch (SiteviewException exception)
		{
			setting = null;
		}
		if (setting != null)
		{
			setting.Deserialize(serial);
		}
		return setting;
	}

	public void GetObjectData(SerializationInfo info, StreamingContext context)
	{
		info.AddValue("Name", get_Name());
		info.AddValue("CategoryAsString", get_CategoryAsString());
		info.AddValue("m_bDelete", m_bDelete);
	}

	/**
	 * Ignores the id and returns itself, first un-deleting it if flagged, which also resets and
	 * dirties it.
	 */
	public Setting GetSetting(String strSettingId)
	{
		if (get_IsDeleted())
		{
			Delete(false);
		}
		return this;
	}

	public ICollection GetSettingNames(String strSettingId)
	{
		return new ArrayList();
	}

	public ICollection GetSettings(String strSettingId)
	{
		ArrayList oSettings = new ArrayList();
		oSettings.Add(this);
		return oSettings;
	}

	public abstract void Reset(String strSettingId);

	public abstract void SerializeFromRegistry(RegistryKey regKey);

	/**
	 * Locks this setting, then its parent, recursing to the root so every ancestor gets the same
	 * dirty value; locks are always taken child before parent.
	 */
	public void SetSettingDirty(Boolean bDefDirty)
	{
		synchronized (this)
		{
			super.SetDefDirty(bDefDirty);
			if (m_Parent != null)
			{
				synchronized (m_Parent)
				{
					m_Parent.SetSettingDirty(bDefDirty);
				}
			}
		}
	}

	public abstract void Update(RegistryKey regKey);

	public abstract void Update(XmlElement xeSetting);

	public SettingCategory get_Category()
	{
		return XmlSettingCategory.XmlCategoryToCategory(get_CategoryAsString());
	}

	public SettingDef get_Def()
	{
		return m_SettingDef;
	}

	/**
	 * Subclasses return false to skip the def lookup in Create and the def assignment in
	 * DefineFromDef.
	 */
	protected Boolean get_IsDefRequired()
	{
		return true;
	}

	public Boolean get_IsDeleted()
	{
		return m_bDelete;
	}

	public Boolean get_IsGroup()
	{
		return false;
	}

	public Setting get_Parent()
	{
		return m_Parent;
	}

	/**
	 * Follows parent links recursively; a setting with no parent is its own top level.
	 */
	public Setting get_TopLevelSetting()
	{
		Setting topLevelSetting = this;
		if (m_Parent != null)
		{
			topLevelSetting = m_Parent.get_TopLevelSetting();
		}
		return topLevelSetting;
	}

}
