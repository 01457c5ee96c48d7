package Siteview;

import Siteview.Xml.XmlScope;

/**
 * A named, categorized definition that may carry a scope and scope owner. The setters mark the
 * object dirty; reading from XML does not. Serialize writes Name, Category and, where the class
 * supports scope, Scope and ScopeOwner, leaving out the items a caller excludes.
 */
public abstract class DefinitionObject extends SerializableDef implements IDefinition
{
	private static final int ITEM_NAME = 1;
	private static final int ITEM_CATEGORY = 2;
	private static final int ITEM_SCOPE = 4;

	private Boolean m_bDefDirty = false;
	private Boolean m_bEditMode = false;
	private int m_nExcludedItems = 0;
	private Integer m_nScope = 0;
	private String m_strCategory = "";
	private String m_strName = "";
	private String m_strScopeOwner = "";

	public SerializableDef Clone()
	{
		DefinitionObject clone = (DefinitionObject)CreateCloneObject();
		clone.CopyContents(this, null);
		return clone;
	}

	protected void CopyContents(SerializableDef def, SerializableDef defOwner)
	{
		super.CopyContents(def, defOwner);
		DefinitionObject obj = (DefinitionObject)def;
		m_strName = obj.m_strName;
		m_strCategory = obj.m_strCategory;
		m_nScope = obj.m_nScope;
		m_strScopeOwner = obj.m_strScopeOwner;
		m_bEditMode = obj.m_bEditMode;
		m_bDefDirty = obj.m_bDefDirty;
	}

	/**
	 * A new instance of the same class, made through its no-argument constructor.
	 */
	protected IDefinition CreateCloneObject()
	{
		try
		{
			return (IDefinition)getClass().getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException ex)
		{
			throw new SiteviewException(ex.toString(), getClass().getName() + ".CreateCloneObject", ex);
		}
	}

	public void Deserialize(DefSerializer serial)
	{
		String[] value = new String[1];
		if ((m_nExcludedItems & ITEM_NAME) == 0)
		{
			serial.GetCoreProperty("Name", value);
			// An element without a Name keeps the name the object already has.
			m_strName = "".equals(value[0]) ? m_strName : value[0];
		}
		if ((m_nExcludedItems & ITEM_CATEGORY) == 0)
		{
			serial.GetCoreProperty("Category", value);
			m_strCategory = value[0];
		}
		if (get_DefinitionSupportsScope() && (m_nExcludedItems & ITEM_SCOPE) == 0)
		{
			serial.GetCoreProperty("Scope", value);
			if (!"".equals(value[0].trim()))
			{
				m_nScope = XmlScope.XmlCategoryToCategory(value[0]);
				serial.GetCoreProperty("ScopeOwner", value);
				m_strScopeOwner = value[0];
			}
		}
	}

	public DefSerializer Serialize(DefSerializer serial)
	{
		if ((m_nExcludedItems & ITEM_NAME) == 0)
		{
			serial.SetCoreProperty("Name", m_strName);
		}
		if ((m_nExcludedItems & ITEM_CATEGORY) == 0)
		{
			serial.SetCoreProperty("Category", m_strCategory);
		}
		if (get_DefinitionSupportsScope() && (m_nExcludedItems & ITEM_SCOPE) == 0)
		{
			serial.SetCoreProperty("Scope", XmlScope.CategoryToXmlCategory(m_nScope));
			serial.SetCoreProperty("ScopeOwner", m_strScopeOwner);
		}
		return serial;
	}

	/**
	 * Leaves the given items out of Serialize and Deserialize from now on.
	 */
	protected void ExcludeSerializeItem(int item)
	{
		m_nExcludedItems |= item;
	}

	public void SetDefDirty(Boolean bDefDirty)
	{
		m_bDefDirty = bDefDirty;
	}

	public Boolean get_IsDefDirty()
	{
		return m_bDefDirty;
	}

	public String get_CategoryAsString()
	{
		return m_strCategory;
	}

	public void set_CategoryAsString(String value)
	{
		m_strCategory = value;
		m_bDefDirty = true;
	}

	protected Boolean get_DefinitionSupportsScope()
	{
		return false;
	}

	public void set_EditMode(Boolean value)
	{
		m_bEditMode = value;
	}

	/**
	 * The upper-cased name, under which owners key their child definitions and settings.
	 */
	public String get_KeyName()
	{
		return m_strName.toUpperCase();
	}

	public String get_Name()
	{
		return m_strName;
	}

	public void set_Name(String value)
	{
		m_strName = value;
		m_bDefDirty = true;
	}

	public String get_NameKey()
	{
		return get_KeyName();
	}

	public Integer get_Scope()
	{
		return m_nScope;
	}

	public void set_Scope(int value)
	{
		m_nScope = value;
		m_bDefDirty = true;
	}

	public String get_ScopeOwner()
	{
		return m_strScopeOwner;
	}

	public void set_ScopeOwner(String value)
	{
		m_strScopeOwner = value;
		m_bDefDirty = true;
	}
}
