// Stand-in for the settings server that holds the non-local setting groups. It keeps each group's
// XML in memory, one per module, group, scope and owner, and does the server's work with the
// library's own code.
package standins;

import java.util.LinkedHashMap;

import Siteview.Settings.ISettingsServiceLiaison;
import Siteview.Settings.ScopedSettingGroup;
import Siteview.Xml.SettingSaveModeCategory;
import Siteview.Xml.XmlScope;

import system.Collections.DictionaryEntry;
import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.Data.DataRow;
import system.Data.DataTable;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

public class SettingsStore implements ISettingsServiceLiaison
{
	/** Each row: module, group, scope name, owner, XML. */
	private LinkedHashMap<String, String[]> m_Groups = new LinkedHashMap<String, String[]>();
	private int m_nVersion = 0;

	/**
	 * Scope 32 answers the group of the first search-order entry that holds one; any other
	 * scope the group stored under it. With none stored, an empty group placed where it will
	 * live: the first search-order entry, or the scope and owner asked for.
	 */
	public synchronized String GetSettings(String strModule, String strGroup, int scope, String strScopeOwner, ICollection searchOrder)
	{
		String strScope = XmlScope.CategoryToXmlCategory(scope);
		String strOwner = (scope == 16) ? "GLOBAL" : strScopeOwner;
		if (scope == 32)
		{
			strScope = null;
			for (IEnumerator ienum = searchOrder.GetEnumerator(); ienum.MoveNext(); )
			{
				DictionaryEntry entry = (DictionaryEntry)ienum.get_Current();
				String[] row = m_Groups.get(Key(strModule, strGroup, (String)entry.get_Key(), (String)entry.get_Value()));
				if (row != null)
				{
					return row[4];
				}
				if (strScope == null)
				{
					strScope = (String)entry.get_Key();
					strOwner = (String)entry.get_Value();
				}
			}
		}
		else if (m_Groups.containsKey(Key(strModule, strGroup, strScope, strOwner)))
		{
			return m_Groups.get(Key(strModule, strGroup, strScope, strOwner))[4];
		}
		XmlDocument document = new XmlDocument();
		XmlElement xeGroup = document.CreateElement("Settings");
		document.AppendChild(xeGroup);
		xeGroup.SetAttribute("Name", strGroup);
		xeGroup.SetAttribute("Module", strModule);
		xeGroup.SetAttribute("Scope", (strScope == null) ? "" : strScope);
		xeGroup.SetAttribute("ScopeOwner", (strOwner == null) ? "" : strOwner);
		return xeGroup.get_OuterXml();
	}

	/**
	 * A deleted group is removed. A Merge update of a stored group is merged into its XML by the
	 * group's own Update; any other update replaces what is stored.
	 */
	public synchronized void UpdateSettings(ICollection updatedSettings)
	{
		for (IEnumerator ienum = updatedSettings.GetEnumerator(); ienum.MoveNext(); )
		{
			ScopedSettingGroup group = (ScopedSettingGroup)ienum.get_Current();
			String strScope = XmlScope.CategoryToXmlCategory(group.get_Scope());
			String key = Key(group.get_Module(), group.get_Name(), strScope, group.get_ScopeOwner());
			String[] row = m_Groups.get(key);
			if (group.get_IsDeleted())
			{
				m_Groups.remove(key);
			}
			else if (row != null && group.get_SaveMode() == SettingSaveModeCategory.Merge)
			{
				XmlDocument document = new XmlDocument();
				document.LoadXml(row[4]);
				group.Update(document.get_DocumentElement());
				row[4] = document.get_DocumentElement().get_OuterXml();
			}
			else
			{
				m_Groups.put(key, new String[] { group.get_Module(), group.get_Name(), strScope, group.get_ScopeOwner(), group.ToXml() });
			}
		}
		if (updatedSettings.get_Count() > 0)
		{
			m_nVersion++;
		}
	}

	public synchronized DataTable GetSettingForAllScopes(String strModule, String strGroup)
	{
		return GetTable(strModule, strGroup, null, null);
	}

	public synchronized DataTable GetAllSettingsByScope(int scope, String strScopeOwner)
	{
		return GetTable(null, null, XmlScope.CategoryToXmlCategory(scope), (scope == 16) ? "GLOBAL" : strScopeOwner);
	}

	public synchronized Integer GetCurrentSystemVersion()
	{
		return m_nVersion;
	}

	/**
	 * The stored groups that match every part given (null matches all), as rows of ModuleName,
	 * Category (the group), Details (its XML), Scope and ScopeOwner.
	 */
	private DataTable GetTable(String strModule, String strGroup, String strScope, String strOwner)
	{
		DataTable table = new DataTable();
		String[] wanted = { strModule, strGroup, strScope, strOwner };
		String[] columns = { "ModuleName", "Category", "Scope", "ScopeOwner", "Details" };
		for (String[] row : m_Groups.values())
		{
			boolean bMatch = true;
			for (int i = 0; i < wanted.length; i++)
			{
				bMatch = bMatch && (wanted[i] == null || wanted[i].equalsIgnoreCase(row[i]));
			}
			if (bMatch)
			{
				DataRow dataRow = new DataRow();
				for (int i = 0; i < columns.length; i++)
				{
					dataRow.set_Item(columns[i], row[i]);
				}
				table.get_Rows().Add(dataRow);
			}
		}
		return table;
	}

	private static String Key(String strModule, String strGroup, String strScope, String strOwner)
	{
		return (strModule + "." + strGroup + "." + strScope + "." + strOwner).toUpperCase();
	}
}
