package Siteview;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Registry access over java.util.prefs: the user root stands for the current user's hive and the
 * system root for the local machine's. The parts of a key path are joined, and each backslash
 * in them separates two nodes.
 */
public class RegistryUtils
{
	public static Object GetCurrentUserSetting(String[] key, String strName)
	{
		Preferences node = GetNode(true, key, false);
		return (node == null) ? null : node.get(FindName(node, strName, false), null);
	}

	public static String GetLocalMachineSettingAsString(String[] key, String strName, String strDefault)
	{
		Preferences node = GetNode(false, key, false);
		return (node == null) ? strDefault : node.get(FindName(node, strName, false), strDefault);
	}

	public static void SetCurrentUserSetting(String key, String strName, String strValue)
	{
		SetSetting(true, key, strName, strValue);
	}

	public static void SetLocalMachineSetting(String key, String strName, String strValue)
	{
		SetSetting(false, key, strName, strValue);
	}

	public static void deleteCurrentUserSubKey(String[] key)
	{
		DeleteSubKey(true, key);
	}

	public static void deleteLocalMachineSubKey(String[] key)
	{
		DeleteSubKey(false, key);
	}

	public static Boolean KeyExists(Boolean bCurrentUser, String key)
	{
		return GetNode(bCurrentUser, new String[] { key }, false) != null;
	}

	/**
	 * The names of the key's values; none when the key does not exist.
	 */
	public static String[] GetValueNames(Boolean bCurrentUser, String key)
	{
		return GetNames(bCurrentUser, key, false);
	}

	/**
	 * The names of the key's subkeys; none when the key does not exist.
	 */
	public static String[] GetSubKeyNames(Boolean bCurrentUser, String key)
	{
		return GetNames(bCurrentUser, key, true);
	}

	public static void DeleteValue(Boolean bCurrentUser, String key, String strName)
	{
		Preferences node = GetNode(bCurrentUser, new String[] { key }, false);
		if (node != null)
		{
			node.remove(FindName(node, strName, false));
			Flush(node);
		}
	}

	private static String[] GetNames(Boolean bCurrentUser, String key, Boolean bSubKeys)
	{
		try
		{
			Preferences node = GetNode(bCurrentUser, new String[] { key }, false);
			return (node == null) ? new String[0] : (bSubKeys ? node.childrenNames() : node.keys());
		}
		catch (BackingStoreException ex)
		{
			throw new SiteviewException(ex.toString(), "RegistryUtils.GetNames", ex);
		}
	}

	private static void SetSetting(Boolean bCurrentUser, String key, String strName, String strValue)
	{
		Preferences node = GetNode(bCurrentUser, new String[] { key }, true);
		node.put(FindName(node, strName, false), strValue);
		Flush(node);
	}

	private static void DeleteSubKey(Boolean bCurrentUser, String[] key)
	{
		try
		{
			Preferences node = GetNode(bCurrentUser, key, false);
			if (node != null)
			{
				Preferences parent = node.parent();
				node.removeNode();
				Flush(parent);
			}
		}
		catch (BackingStoreException ex)
		{
			throw new SiteviewException(ex.toString(), "RegistryUtils.DeleteSubKey", ex);
		}
	}

	/**
	 * The node for the key path, created when asked for; null when it does not exist and is not
	 * to be created. Each part is matched ignoring case, as the registry does.
	 */
	private static Preferences GetNode(Boolean bCurrentUser, String[] key, Boolean bCreate)
	{
		Preferences node = bCurrentUser ? Preferences.userRoot() : Preferences.systemRoot();
		try
		{
			for (String part : String.join("\\", key).split("\\\\"))
			{
				if (part.length() > 0)
				{
					String name = FindName(node, part, true);
					if (!bCreate && !node.nodeExists(name))
					{
						return null;
					}
					node = node.node(name);
				}
			}
			return node;
		}
		catch (BackingStoreException ex)
		{
			throw new SiteviewException(ex.toString(), "RegistryUtils.GetNode", ex);
		}
	}

	/**
	 * The name of the node's subkey or value that equals strName ignoring case, as the registry
	 * matches names; strName itself when there is none, so a new one is created as given.
	 */
	private static String FindName(Preferences node, String strName, Boolean bSubKey)
	{
		try
		{
			for (String name : bSubKey ? node.childrenNames() : node.keys())
			{
				if (name.equalsIgnoreCase(strName))
				{
					return name;
				}
			}
			return strName;
		}
		catch (BackingStoreException ex)
		{
			throw new SiteviewException(ex.toString(), "RegistryUtils.FindName", ex);
		}
	}

	/**
	 * Writes the whole hive out, so that the keys above a new key are stored with it.
	 */
	private static void Flush(Preferences node)
	{
		try
		{
			(node.isUserNode() ? Preferences.userRoot() : Preferences.systemRoot()).flush();
		}
		catch (BackingStoreException ex)
		{
			throw new SiteviewException(ex.toString(), "RegistryUtils.Flush", ex);
		}
	}
}
