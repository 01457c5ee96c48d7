/*
 * Drives a SettingsService through its public calls and checks what the in-memory SettingsStore
 * holds afterwards. Each test starts from the base class's fresh store and a service signed in as
 * jdoe, with security group Staff and role Clerk. Writes stay in a service's cache until
 * FlushAllGlobalSettings sends them to the store. FlushAndClear, or NewService with its own empty
 * cache, makes later reads come back from the store. Scope 1 is paired with the login id, 4 with
 * the role, 8 with the security group and 16 with the owner GLOBAL.
 */
package Siteview.Settings;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;

import Siteview.IDefinition;
import Siteview.IModule;
import Siteview.ISettings;
import Siteview.ModuleInfo;
import Siteview.SiteviewException;

import standins.SettingsStore;

import system.DateTime;
import system.FormatException;
import system.Collections.ICollection;
import system.Data.DataRow;
import system.Data.DataTable;

class SettingsServiceTest extends SettingsTestBase
{
	/**
	 * An id is module, group and setting joined by dots, so the group here is General and the
	 * setting is Text.
	 */
	private static final String TEXT = "TestMod.General.Text";
	private static final String SCOPED = "TestMod.Scoped.Text";

	@Test
	void unsetSettingsGiveTheDefinitionsDefaultThenTheCallers()
	{
		// Text's definition has a default of "def", and that default wins over the caller's
		// "mine". Note has no definition default, so the caller's value is returned.
		assertEquals("def", svc.GetSettingAsString(TEXT, "mine"));
		assertEquals("mine", svc.GetSettingAsString("TestMod.General.Note", "mine"));
		assertEquals(7, svc.GetSettingAsInt("TestMod.General.Count"));
		assertEquals(1.5, svc.GetSettingAsDecimal("TestMod.General.Ratio"));
		assertTrue(svc.GetSettingAsBool("TestMod.General.Flag"));
		assertEquals(DateTime.Parse("2020-01-02T03:04:05"), svc.GetSettingAsDateTime("TestMod.General.When"));
		assertEquals("red", svc.GetSettingAsString("TestMod.General.Inner.Color"));
		// "TestMod" alone names no setting, so the caller's default of 5 is returned and no
		// exception is thrown.
		assertEquals(5, svc.GetSettingAsInt("TestMod", 5));
	}

	@Test
	void writtenSettingsAreReadBackFromTheStoreAfterAFlush()
	{
		DateTime now = DateTime.get_Now();
		svc.SetSetting(TEXT, "hello");
		svc.SetSetting("TestMod.General.Count", 42);
		svc.SetSetting("TestMod.General.Ratio", 2.25);
		svc.SetSetting("TestMod.General.Flag", false);
		svc.SetSetting("TestMod.General.When", now);
		FlushAndClear();
		// The second service has its own empty cache, so its reads must come from the store.
		// DateTime.equals compares the full LocalDateTime, so "now" must survive the round trip
		// with its fraction of a second.
		for (SettingsService service : new SettingsService[] { svc, NewService("jdoe", "Staff", "Clerk") })
		{
			assertEquals("hello", service.GetSettingAsString(TEXT));
			assertEquals(42, service.GetSettingAsInt("TestMod.General.Count"));
			assertEquals(2.25, service.GetSettingAsDecimal("TestMod.General.Ratio"));
			assertFalse(service.GetSettingAsBool("TestMod.General.Flag", true));
			assertEquals(now, service.GetSettingAsDateTime("TestMod.General.When"));
		}
	}

	@Test
	void eachScopeKeepsItsOwnValueAndForeignScopesAreRefused()
	{
		svc.SetSettingForScope(SCOPED, 1, "jdoe", "user");
		svc.SetSettingForScope(SCOPED, 4, "Clerk", "role");
		svc.SetSettingForScope(SCOPED, 8, "Staff", "group");
		// The store replaces any owner of scope 16 with "GLOBAL", so this value written for
		// "anyone" is read back below under "GLOBAL".
		svc.SetSettingForScope(SCOPED, 16, "anyone", "global");
		FlushAndClear();
		assertEquals("user", svc.GetSettingAsStringForScope(SCOPED, 1, "jdoe"));
		assertEquals("role", svc.GetSettingAsStringForScope(SCOPED, 4, "Clerk"));
		assertEquals("group", svc.GetSettingAsStringForScope(SCOPED, 8, "Staff"));
		assertEquals("global", svc.GetSettingAsStringForScope(SCOPED, 16, "GLOBAL"));
		// Setting names come back upper-cased.
		assertArrayEquals(new String[] { "TEXT" }, svc.GetSettingNamesForScope("TestMod.Scoped", 4, "Clerk"));

		// Each line expects a refusal: an undefined scope for Scoped, the TeamOnly group, the
		// General group at scope 4, and the LocalA group at scope 1.
		assertThrows(SiteviewException.class, () -> svc.GetSettingAsStringForScope(SCOPED, 2, "team"));
		assertThrows(SiteviewException.class, () -> svc.GetSettingAsString("TestMod.TeamOnly.Text"));
		assertThrows(SiteviewException.class, () -> svc.GetSettingAsStringForScope(TEXT, 4, "Clerk"));
		assertThrows(SiteviewException.class, () -> svc.SetSettingForScope("TestMod.LocalA.Text", 1, "someone", "x"));
	}

	@Test
	void theFirstScopeOfTheSearchOrderThatHoldsTheGroupAnswers()
	{
		svc.SetSettingForScope(SCOPED, 16, "GLOBAL", "global");
		svc.SetSettingForScope(SCOPED, 8, "Staff", "group");
		FlushAndClear();
		// Both stored groups match here. The store's scope-32 lookup walks the search order and
		// returns the first entry it finds stored, and for this group that is the security group,
		// not GLOBAL.
		assertEquals("group", svc.GetSettingAsString(SCOPED));
		svc.SetSettingForScope(SCOPED, 1, "jdoe", "user");
		FlushAndClear();
		assertEquals("user", svc.GetSettingAsString(SCOPED));
		// amy shares Staff but is not jdoe, so jdoe's user value is skipped and the group value
		// answers.
		assertEquals("group", NewService("amy", "Staff", "Clerk").GetSettingAsString(SCOPED));
	}

	@Test
	void roleScopeSettingsBelongToTheSignedInUsersRole()
	{
		String id = "TestMod.RoleFirst.Text";
		// A plain SetSetting on RoleFirst lands at the Clerk role. amy, another Clerk, sees it;
		// bob, a Manager, sees only the default.
		svc.SetSetting(id, "clerks");
		svc.FlushAllGlobalSettings();
		assertEquals("clerks", NewService("amy", "Staff", "Clerk").GetSettingAsString(id));
		SettingsService bob = NewService("bob", "Staff", "Manager");
		assertEquals("def", bob.GetSettingAsString(id));
		bob.SetSettingForScope(id, 16, "GLOBAL", "everyone");
		bob.FlushAllGlobalSettings();
		// The later global value does not override the Clerk role's own value.
		assertEquals("clerks", NewService("amy", "Staff", "Clerk").GetSettingAsString(id));
		assertEquals("everyone", NewService("bob", "Staff", "Manager").GetSettingAsString(id));
	}

	@Test
	void deletedSettingsReadAsTheirDefaultAndTheDeletionReachesTheStore()
	{
		svc.SetSetting(TEXT, "x");
		svc.SetSetting("TestMod.General.Count", 3);
		svc.FlushAllGlobalSettings();
		svc.Delete(TEXT);
		svc.FlushAllGlobalSettings();
		assertEquals("def", NewService("jdoe", "Staff", "Clerk").GetSettingAsString(TEXT));
		assertEquals(3, NewService("jdoe", "Staff", "Clerk").GetSettingAsInt("TestMod.General.Count"));
		assertEquals("def", svc.GetSettingAsString(TEXT));

		// Deleting the whole General group leaves jdoe no scope-1 rows in the store.
		svc.Delete("TestMod.General");
		svc.FlushAllGlobalSettings();
		assertEquals(0, store.GetAllSettingsByScope(1, "jdoe").get_Rows().get_Count());

		svc.SetSettingForScope(SCOPED, 4, "Clerk", "role");
		svc.SetSettingForScope(SCOPED, 16, "GLOBAL", "global");
		svc.FlushAllGlobalSettings();
		svc.Delete(SCOPED, 16, "GLOBAL");
		svc.FlushAllGlobalSettings();
		assertEquals("def", NewService("jdoe", "Staff", "Clerk").GetSettingAsStringForScope(SCOPED, 16, "GLOBAL"));
		// The store is checked with no flush after this call, so the role-wide delete is expected
		// to reach the store at once.
		svc.Delete(4, "Clerk");
		assertEquals(0, store.GetAllSettingsByScope(4, "Clerk").get_Rows().get_Count());
	}

	@Test
	void settingNamesAreTheDefinitionsLessDeletedOnes()
	{
		// The names follow definition order, include the nested group INNER, and include NOTE even
		// though it has no default.
		assertEquals(List.of("TEXT", "COUNT", "RATIO", "FLAG", "WHEN", "NOTE", "INNER"), List.of(svc.GetSettingNames("TestMod.General")));
		assertArrayEquals(new String[] { "COLOR" }, svc.GetSettingNames("TestMod.General.Inner"));
		svc.Delete("TestMod.General.Count");
		assertFalse(List.of(svc.GetSettingNames("TestMod.General")).contains("COUNT"));
	}

	@Test
	void aPrefixedViewJoinsItsPrefixAndTheIdWithDots()
	{
		ISettings general = svc.GetSettings("TestMod.General");
		general.SetSetting("Inner.Color", "blue");
		assertEquals("blue", svc.GetSettingAsString("TestMod.General.Inner.Color"));
		ISettings module = svc.GetSettings("TestMod");
		assertEquals("blue", module.GetSettingAsString("General.Inner.Color"));
		assertEquals("blue", module.GetSettings("General.Inner").GetSettingAsString("Color"));
		assertArrayEquals(new String[] { "COLOR" }, general.GetSettingNames("Inner"));
	}

	@Test
	void bulkLoadsPutTheStoresRowsInTheCacheAndSkipABadRow()
	{
		int[] reads = { 0 };
		// The store is replaced before any service is built, so writer and reader share it, while
		// svc keeps the old store. GetSettings calls are counted so the test can show that reads
		// after a bulk load never reach the store.
		store = new SettingsStore()
		{
			public String GetSettings(String m, String g, int scope, String owner, ICollection order)
			{
				reads[0]++;
				return super.GetSettings(m, g, scope, owner, order);
			}

			public DataTable GetAllSettingsByScope(int scope, String owner)
			{
				DataTable table = super.GetAllSettingsByScope(scope, owner);
				DataRow bad = new DataRow();
				// "<Settings" is not well-formed XML. The row is put first, so loading it must
				// fail without stopping the rows after it.
				String[] values = { "TestMod", "Scoped", "<Settings", "User", "jdoe" };
				String[] columns = { "ModuleName", "Category", "Details", "Scope", "ScopeOwner" };
				for (int i = 0; i < columns.length; i++)
				{
					bad.set_Item(columns[i], values[i]);
				}
				table.get_Rows().Insert(0, bad);
				return table;
			}
		};
		SettingsService writer = NewService("jdoe", "Staff", "Clerk");
		writer.SetSettingForScope(SCOPED, 1, "jdoe", "user");
		writer.SetSettingForScope(SCOPED, 4, "Clerk", "role");
		writer.SetSettingForScope(SCOPED, 16, "GLOBAL", "global");
		writer.FlushAllGlobalSettings();

		SettingsService reader = NewService("jdoe", "Staff", "Clerk");
		int before = reads[0];
		assertTrue(reader.LoadGlobalSettings());
		assertTrue(reader.LoadUserSettings());
		reader.LoadSettingForAllScopes(SCOPED);
		assertEquals("user", reader.GetSettingAsStringForScope(SCOPED, 1, "jdoe"));
		assertEquals("role", reader.GetSettingAsStringForScope(SCOPED, 4, "Clerk"));
		assertEquals("global", reader.GetSettingAsStringForScope(SCOPED, 16, "GLOBAL"));
		// An equal count shows that all three scoped reads were answered from the cache filled by
		// the bulk loads.
		assertEquals(before, reads[0]);
	}

	@Test
	void registeredModulesAndSnapinsDefineGroupsAndUnregisteredOnesAreRefused()
	{
		// General's definition has two search-order entries.
		assertEquals(2, svc.GetScopedSettingGroupDef("TestMod", "General").get_SearchOrderDefs().get_Count());
		svc.SetSetting("TestMod.Free.Any.Deep", "x");
		FlushAndClear();
		assertEquals("x", svc.GetSettingAsString("TestMod.Free.Any.Deep"));
		// Free accepts ids of any depth. Here its definition is round-tripped through ToXml and
		// CreateFromXml, and after asking for Any.Deep the copy lists only ANY at its top level.
		ScopedSettingGroupDef free = ScopedSettingGroupDef.CreateFromXml("TestMod", svc.GetScopedSettingGroupDef("TestMod", "Free").ToXml());
		free.GetSettingDef("Any.Deep");
		assertEquals(List.of("ANY"), Strings(free.GetSettingDefNames("")));

		ScopedSettingGroupDef window = ScopedSettingGroupDef.CreateFromXml("Snap", "<SettingsDef Name=\"Window\" Category=\"Group\" Source=\"DataBase\">"
			+ "<SettingDefList><SettingDef Name=\"Title\" Category=\"String\"><Default>main</Default></SettingDef></SettingDefList>"
			+ "<SearchOrderList><SearchOrder Scope=\"User\" SaveMode=\"Full\"/></SearchOrderList></SettingsDef>");
		// The module hands out the Window definition only for that group name; for any other group
		// it returns null, which is why Snap.Other is refused below.
		IModule snapin = () -> (service, strGroup) -> "Window".equals(strGroup) ? (IDefinition)window : null;
		svc.RegisterModule(new ModuleInfo("Snap", "nothing", snapin));
		assertEquals("main", svc.GetSettingAsString("Snap.Window.Title"));

		// Unregistering by module name alone is enough to make TestMod ids fail.
		svc.UnregisterModule(new ModuleInfo("TestMod", "testmod", null));
		assertThrows(SiteviewException.class, () -> svc.GetSettingAsString("TestMod.Scoped.Text"));
		assertThrows(SiteviewException.class, () -> svc.GetSettingAsString("Snap.Other.Title"));
	}

	@Test
	void anotherClientsFlushDropsTheStaleCacheAndOwnChangesOutliveOwnFlush()
	{
		assertEquals("def", svc.GetSettingAsStringForScope(SCOPED, 16, "GLOBAL"));
		SettingsService other = NewService("amy", "Staff", "Clerk");
		other.SetSettingForScope(SCOPED, 16, "GLOBAL", "new");
		// amy's write is still unflushed, so svc keeps reading the default.
		assertEquals("def", svc.GetSettingAsStringForScope(SCOPED, 16, "GLOBAL"));
		other.FlushAllGlobalSettings();
		// After amy's flush, svc reads the new value without clearing its own cache.
		assertEquals("new", svc.GetSettingAsStringForScope(SCOPED, 16, "GLOBAL"));

		svc.SetSettingForScope(SCOPED, 1, "jdoe", "A");
		svc.FlushAllGlobalSettings();
		svc.SetSettingForScope(SCOPED, 1, "jdoe", "B");
		svc.get_Mru().AddItem("Files", "after-flush.txt");
		assertEquals("B", svc.GetSettingAsStringForScope(SCOPED, 1, "jdoe"));
		FlushAndClear();
		// B was written after the first flush, and FlushAndClear then stores it, so it outlives
		// the clear; the same holds for the MRU entry.
		assertEquals("B", svc.GetSettingAsStringForScope(SCOPED, 1, "jdoe"));
		assertEquals(List.of("after-flush.txt"), Strings(svc.get_Mru().GetItems("Files")));

		other.SetSettingForScope(SCOPED, 16, "GLOBAL", "newer");
		other.FlushAllGlobalSettings();
		svc.InvalidateCache();
		assertEquals("newer", svc.GetSettingAsStringForScope(SCOPED, 16, "GLOBAL"));

		svc.get_Mru().AddItem("Files", "a");
		// Invalidating only the MRU Files group drops the unflushed "a" and reloads the flushed
		// list.
		svc.InvalidateCache(svc.GetExtendedSettingGroup("MRU", "Files"));
		assertEquals(List.of("after-flush.txt"), Strings(svc.get_Mru().GetItems("Files")));
	}

	@Test
	void theSystemVersionIsTheStores()
	{
		int before = svc.GetCurrentSystemVersion();
		svc.SetSetting(TEXT, "x");
		svc.FlushAllGlobalSettings();
		// The store adds one per UpdateSettings call with a non-empty collection, whatever the
		// number of groups, so one flush gives before + 1.
		assertEquals(before + 1, svc.GetCurrentSystemVersion());
	}

	@Test
	void idsWalkNestedGroupsAndMayNotGoBelowASingleSetting()
	{
		// Each call expects a refusal: an id that goes below a single setting, the nested group
		// Inner used as a setting for a read or a write, and an unknown name.
		assertThrows(SiteviewException.class, () -> svc.GetSettingAsString("TestMod.General.Text.Below"));
		assertThrows(SiteviewException.class, () -> svc.GetSettingAsString("TestMod.General.Inner"));
		assertThrows(SiteviewException.class, () -> svc.SetSetting("TestMod.General.Inner", "x"));
		assertThrows(SiteviewException.class, () -> svc.GetSettingAsString("TestMod.General.Unknown"));
		assertEquals("none", svc.GetSettingAsString("TestMod", "none"));
		ScopedSettingGroup group = ScopedSettingGroup.Create(svc.GetScopedSettingGroupDef("TestMod", "General"), 1, "jdoe");
		// The preemptive timeout fails the test, instead of hanging it, if Reset of a nested group
		// does not return within five seconds.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> group.Reset("Inner"));
	}

	@Test
	void valuesAreFormattedByDataCategoryAndBadStoredTextGivesTheDefault()
	{
		// Text is normalized by the setting's data category: "0042" reads back as "42", "1.50" as
		// "1.5" and "1" as "true".
		svc.SetSetting("TestMod.General.Count", "0042");
		svc.SetSetting("TestMod.General.Ratio", "1.50");
		svc.SetSetting("TestMod.General.Flag", "1");
		assertEquals("42", svc.GetSettingAsString("TestMod.General.Count"));
		assertEquals("1.5", svc.GetSettingAsString("TestMod.General.Ratio"));
		assertEquals("true", svc.GetSettingAsString("TestMod.General.Flag"));
		assertThrows(FormatException.class, () -> svc.SetSetting("TestMod.General.Count", "abc"));
		assertThrows(FormatException.class, () -> svc.SetSetting("TestMod.General.When", "someday"));

		// Text stored in a group's XML that cannot be read as Count's number gives the
		// definition's default of 7, instead of throwing as SetSetting does.
		ScopedSettingGroup group = ScopedSettingGroup.CreateFromXml(svc.GetScopedSettingGroupDef("TestMod", "General"),
			"<Settings Name=\"General\"><SettingList><Setting Name=\"Count\" Category=\"Single\">abc</Setting></SettingList></Settings>");
		assertEquals("7", ((SingleSetting)group.GetSetting("Count")).get_Value());
	}
}
