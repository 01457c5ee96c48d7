/*
 * Checks that groups of the TestMod module are written through java.util.prefs and read back from
 * it. User-scope groups go under the user root and Global-scope groups under the system root, both
 * at the same module path, and both are found again after the cache is cleared. The last test uses
 * the Registry and RegistryKey wrappers directly.
 */
package Siteview.Settings;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LocalSettingsTest extends SettingsTestBase
{
	/**
	 * Each group is a child node of this path, a nested group is a child node of its group, and a
	 * setting is a key on its node.
	 */
	private static final String MODULE_KEY = "Software/Example Vendor/Example Suite/TestMod";

	@BeforeEach
	void ClearRegistry() throws Exception
	{
		// Removes "Software" from both roots before each test so that nodes left by one test
		// cannot satisfy the next.
		for (Preferences root : new Preferences[] { Preferences.userRoot(), Preferences.systemRoot() })
		{
			if (root.nodeExists("Software"))
			{
				root.node("Software").removeNode();
			}
		}
	}

	@Test
	void localGroupsAreWrittenToTheUserHiveAndReadBackFromIt() throws Exception
	{
		svc.SetSetting("TestMod.LocalA.Text", "hello");
		svc.SetSetting("TestMod.LocalA.Inner.Color", "blue");
		svc.Flush();
		Preferences key = Preferences.userRoot().node(MODULE_KEY + "/LocalA");
		assertEquals("hello", key.get("Text", null));
		assertEquals("blue", key.node("Inner").get("Color", null));
		// A user-scope flush writes nothing under the system root.
		assertFalse(Preferences.systemRoot().nodeExists(MODULE_KEY));
		svc.ClearSettingsCache();
		assertEquals("hello", svc.GetSettingAsString("TestMod.LocalA.Text"));
		assertEquals("blue", svc.GetSettingAsString("TestMod.LocalA.Inner.Color"));
	}

	@Test
	void aMachineScopeGroupIsFoundAlongTheSearchOrder() throws Exception
	{
		// Scope 16 is Global, so this group is written under the system root and not under the
		// user root.
		svc.SetSettingForScope("TestMod.LocalB.Text", 16, "GLOBAL", "machine");
		svc.Flush("TestMod.LocalB.Text", 16, "GLOBAL");
		assertEquals("machine", Preferences.systemRoot().node(MODULE_KEY + "/LocalB").get("Text", null));
		assertFalse(Preferences.userRoot().nodeExists(MODULE_KEY + "/LocalB"));
		svc.ClearSettingsCache();
		// A read with no scope still finds the machine value by walking the search order.
		assertEquals("machine", svc.GetSettingAsString("TestMod.LocalB.Text"));
	}

	@Test
	void deletingOneLocalGroupLeavesTheModulesOtherGroups() throws Exception
	{
		svc.SetSetting("TestMod.LocalA.Text", "a");
		svc.SetSetting("TestMod.LocalA.Inner.Color", "blue");
		svc.SetSettingForScope("TestMod.LocalB.Text", 1, "jdoe", "b");
		svc.Flush();
		svc.Delete("TestMod.LocalA.Inner.Color");
		svc.Flush("TestMod.LocalA");
		// Deleting one setting removes only its key from the nested node.
		assertNull(Preferences.userRoot().node(MODULE_KEY + "/LocalA/Inner").get("Color", null));
		svc.Delete("TestMod.LocalA");
		svc.Flush("TestMod.LocalA");
		assertFalse(Preferences.userRoot().nodeExists(MODULE_KEY + "/LocalA"));
		// Deleting the whole group removes its node and leaves the sibling group's node in place.
		assertEquals("b", Preferences.userRoot().node(MODULE_KEY + "/LocalB").get("Text", null));
	}

	@Test
	void registryKeysSetListAndDeleteValuesUnderThemselves() throws Exception
	{
		RegistryKey key = Registry.CurrentUser.CreateSubKey("Software").CreateSubKey("Test");
		key.SetValue("One", "1");
		key.CreateSubKey("Child").SetValue("Two", "2");
		// Value and key names match without regard to case, and paths use backslashes.
		assertEquals("1", key.GetValue("ONE"));
		assertEquals(List.of("One"), key.GetValueNames());
		assertEquals(List.of("Child"), key.GetSubKeyNames());
		assertEquals("2", Registry.CurrentUser.OpenSubKey("SOFTWARE\\test\\CHILD").GetValue("two"));
		key.DeleteValue("One");
		assertEquals(0, key.get_ValueCount());
		// DeleteSubKeyTree removes the child key, while the key it was called on stays.
		key.DeleteSubKeyTree("Child");
		assertNull(key.OpenSubKey("Child"));
		assertNotNull(Registry.CurrentUser.OpenSubKey("Software\\Test"));

		Registry.LocalMachine.CreateSubKey("Software\\Test").SetValue("Three", "3");
		// Creating the same key and value again with different case reuses them, so only the first
		// spelling, "Three", is listed.
		Registry.LocalMachine.CreateSubKey("SOFTWARE\\TEST").SetValue("THREE", "3");
		assertEquals("3", Registry.LocalMachine.OpenSubKey("Software\\Test").GetValue("Three"));
		assertEquals(List.of("Three"), Registry.LocalMachine.OpenSubKey("Software\\Test").GetValueNames());
		// Machine keys are kept apart from user keys, so the user value "One" is not seen here.
		assertNull(Preferences.systemRoot().node("Software/Test").get("One", null));
		assertEquals(1, Registry.LocalMachine.OpenSubKey("Software").get_SubKeyCount());
	}
}
