/*
 * Holds a search-order entry's scope code, save mode and security-right string, and moves them to
 * and from a DefSerializer under the core property names Scope, SaveMode and SecurityRight. When
 * reading, scope and save mode are overwritten only if the stored text is non-blank, so the
 * defaults survive absent values, while the security right is always taken as read. Clone builds a
 * default instance and fills it from this one through CopyContents.
 */
package Siteview.Settings;

import Siteview.DefSerializer;
import Siteview.SerializableDef;
import Siteview.Xml.SettingSaveModeCategory;
import Siteview.Xml.XmlScope;
import Siteview.Xml.XmlSettingSaveModeCategory;

public class SearchOrderDef extends SerializableDef
{
	private SettingSaveModeCategory m_SaveMode;
	private int m_Scope;
	private String m_strSecurityRight;

	public SearchOrderDef()
	{
		this.m_Scope = 32;
		this.m_SaveMode = SettingSaveModeCategory.Merge;
	}

	/**
	 * The default assignments are replaced at once by the arguments, so whatever is passed,
	 * including a null saveMode or right, is what the object holds.
	 */
	public SearchOrderDef(int scope, SettingSaveModeCategory saveMode, String strSecurityRight)
	{
		this.m_Scope = 32;
		this.m_SaveMode = SettingSaveModeCategory.Merge;
		m_Scope = scope;
		m_SaveMode = saveMode;
		m_strSecurityRight = strSecurityRight;
	}

	public SearchOrderDef Clone()
	{
		SearchOrderDef def = new SearchOrderDef();
		def.CopyContents(this);
		return def;
	}

	/**
	 * Replaces all three fields with those of def, which must be a SearchOrderDef or the cast
	 * throws; defOwner plays no part here.
	 */
	protected void CopyContents(SerializableDef def, SerializableDef defOwner)
	{
		SearchOrderDef searchOrderDef = (SearchOrderDef)def;
		m_Scope = searchOrderDef.m_Scope;
		m_SaveMode = searchOrderDef.m_SaveMode;
		m_strSecurityRight = searchOrderDef.m_strSecurityRight;
	}

	public void Deserialize(DefSerializer serial)
	{
		// GetCoreProperty hands its value back through this one-element array; a value that trims
		// to empty leaves m_Scope unchanged, e.g. still 32 after DeserializeCreate.
		String[] strArray = new String[1];
		serial.GetCoreProperty("Scope", strArray);
		String strValue = strArray[0];
		if ("".compareTo(strValue.trim()) != 0)
		{
			m_Scope = XmlScope.XmlCategoryToCategory(strValue);
		}
		String[] strSaveModeArray = new String[1];
		serial.GetCoreProperty("SaveMode", strSaveModeArray);
		String strSaveMode = strSaveModeArray[0];
		if ("".compareTo(strSaveMode.trim()) != 0)
		{
			m_SaveMode = XmlSettingSaveModeCategory.XmlCategoryToCategory(strSaveMode);
		}
		String[] strSecurityRightArray = new String[1];
		serial.GetCoreProperty("SecurityRight", strSecurityRightArray);
		// No blank check here, unlike scope and save mode, so an empty stored value replaces any
		// earlier right.
		m_strSecurityRight = strSecurityRightArray[0];
	}

	/**
	 * defParent is ignored; each call yields a new default instance filled from serial.
	 */
	public static SerializableDef DeserializeCreate(DefSerializer serial, SerializableDef defParent)
	{
		SearchOrderDef def = new SearchOrderDef();
		def.Deserialize(serial);
		return def;
	}

	public DefSerializer Serialize(DefSerializer serial)
	{
		// Writes the same three names Deserialize reads, converting scope and save mode to their
		// XML text so a round trip restores them.
		serial.SetCoreProperty("Scope", XmlScope.CategoryToXmlCategory(m_Scope));
		serial.SetCoreProperty("SaveMode", XmlSettingSaveModeCategory.CategoryToXmlCategory(m_SaveMode));
		serial.SetCoreProperty("SecurityRight", m_strSecurityRight);
		return serial;
	}

	public static String get_ClassName()
	{
		return "SearchOrderDef";
	}

	public SettingSaveModeCategory get_SaveMode()
	{
		return m_SaveMode;
	}

	public int get_Scope()
	{
		return m_Scope;
	}

	public String get_SecurityRight()
	{
		return m_strSecurityRight;
	}

	/**
	 * Returns "SearchOrder", not the "SearchOrderDef" of get_ClassName.
	 */
	public String get_SerializeClassName()
	{
		return "SearchOrder";
	}

	public String get_SerializeGeneralPropertyRoot()
	{
		return "SearchOrder";
	}


	/**
	 * Gathers as fields the same tag strings the methods above use as literals.
	 */
	private class Tags
	{
		public String ClassName;
		public String SaveMode;
		public String Scope;
		public String SearchOrder;
		public String SecurityRight;

		public Tags()
		{
			this.ClassName = "SearchOrderDef";
			this.SearchOrder = "SearchOrder";
			this.Scope = "Scope";
			this.SaveMode = "SaveMode";
			this.SecurityRight = "SecurityRight";
		}
	}

}
