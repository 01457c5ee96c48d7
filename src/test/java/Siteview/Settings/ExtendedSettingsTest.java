/*
 * Tests the extended settings kinds through the service: MRU and MFU lists, dialog positions and
 * suppressed messages, grid settings, selected tabs and query prompts. Most tests change a
 * setting, call FlushAndClear and read it again to show the change survived. They then clear or
 * delete the setting to show the value it falls back to. The last test shows that
 * GetExtendedSetting hands back a copy, so a change counts only once it is passed back to
 * SetExtendedSetting or SetExtendedSettingGroup.
 */
package Siteview.Settings;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import Siteview.GridColumnSetting;
import Siteview.IDisplaySettings;
import Siteview.IMfu;
import Siteview.IMru;
import Siteview.IPromptSettings;
import Siteview.PromptSetting;

import system.ArgumentException;
import system.DateTime;
import system.Collections.ArrayList;
import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.Drawing.Point;
import system.Drawing.Size;

class ExtendedSettingsTest extends SettingsTestBase
{
	@Test
	void mruListsKeepTheNewestFirstWithoutRepeatsUpToTheMaximum()
	{
		IMru mru = svc.get_Mru();
		// A list that has never been touched reports a maximum of 10.
		assertEquals(10, mru.GetMaximumItemCount("Files"));
		for (String item : new String[] { "a", "b", "c", "A" })
		{
			mru.AddItem("Files", item);
		}
		// The newest item comes first, and "A" replaces the older "a" instead of being added a
		// second time, so four adds leave three items.
		assertEquals(List.of("A", "c", "b"), Strings(mru.GetItems("Files")));
		mru.SetMaximumItemCount("Files", 2);
		// Lowering the maximum to 2 drops the oldest entry, "b", right away.
		assertEquals(List.of("A", "c"), Strings(mru.GetItems("Files")));
		mru.RemoveItem("Files", "c");
		mru.SetPersistent("Temp", false);
		mru.AddItem("Temp", "t");
		// Before a flush, the list reports the persistent flag as it was set.
		assertFalse(mru.IsPersistent("Temp"));
		mru.Flush("Files");
		FlushAndClear();
		// Only "A" survives the round trip, because "c" was removed before the flush.
		assertEquals(List.of("A"), Strings(mru.GetItems("Files")));
		assertEquals(2, mru.GetMaximumItemCount("Files"));
		// The non-persistent list comes back empty, and its flag reads true again, so the flag
		// itself was not kept.
		assertEquals(0, mru.GetItems("Temp").get_Count());
		assertTrue(mru.IsPersistent("Temp"));
		// A maximum of zero is rejected.
		assertThrows(ArgumentException.class, () -> mru.SetMaximumItemCount("Files", 0));

		mru.ClearItems("Files");
		assertEquals(0, mru.GetItems("Files").get_Count());
		mru.AddItem("Files", "z");
		mru.Delete("Files", false);
		// Deleting with false still empties the list in memory.
		assertEquals(0, mru.GetItems("Files").get_Count());
		mru.Delete("Files", true);
		svc.FlushAllGlobalSettings();
		// After a delete with true and a global flush, the only row left in the store for user
		// scope 1 has "Temp" in its Category column.
		assertEquals(List.of("Temp"), Strings(Column(store.GetAllSettingsByScope(1, "jdoe").get_Rows(), "Category")));
	}

	/**
	 * With equal hit counts the newer item ranks first, so "save" leads until a second add of
	 * "open" gives it more hits.
	 */
	@Test
	void mfuListsOrderByHitsThenRecencyAndSavingEvensOutTheCounts()
	{
		IMfu mfu = svc.get_Mfu();
		mfu.AddItem("Cmds", "open");
		mfu.AddItem("Cmds", "save");
		assertEquals(List.of("save", "open"), Strings(mfu.GetItems("Cmds")));
		mfu.AddItem("Cmds", "open");
		assertEquals(List.of("open", "save"), Strings(mfu.GetItems("Cmds")));
		for (int i = 0; i < 10; i++)
		{
			mfu.AddItem("Cmds", "open");
		}
		// After twelve adds of "open", its count in memory reads 6, not 12.
		assertEquals(6, Item("Cmds", 0).get_HitCount());
		FlushAndClear();
		assertEquals(List.of("open", "save"), Strings(mfu.GetItems("Cmds")));
		// After the round trip the counts are 10 and 5, one step of five apart by rank.
		assertEquals(10, Item("Cmds", 0).get_HitCount());
		assertEquals(5, Item("Cmds", 1).get_HitCount());
	}

	/**
	 * Gives four items hit counts of 20, 12, 3 and 1, all 30 days old except item2, which is dated
	 * now.
	 */
	@Test
	void mfuPruningDropsOnlyOldItemsPastTheMaximumAndGapsAreCappedBySpan()
	{
		MfuItems items = (MfuItems)svc.GetExtendedSetting("MFU", "Cmds");
		int[] hits = { 20, 12, 3, 1 };
		for (int i = 0; i < hits.length; i++)
		{
			items.Add("item" + i);
		}
		for (int i = 0; i < hits.length; i++)
		{
			MfuItem item = (MfuItem)items.get_Item(items.Search("item" + i));
			item.set_HitCount(hits[i]);
			item.set_LastHitDateTime(DateTime.get_Now().AddDays((i == 2) ? 0 : -30));
		}
		items.set_MaximumItemCount(2);
		items.Prune();
		// With a maximum of 2, item0 and item1 stay because they are within the maximum, and item2
		// stays because it is recent. Only item3 is dropped, because it is both old and past the
		// maximum.
		assertEquals(List.of("item0", "item1", "item2"), Strings(items.get_Items()));
		items.ReduceItemGaps();
		// The counts 20, 12 and 3 become 15, 10 and 5, so gaps of 8 and 9 are reduced to 5 each.
		assertEquals(List.of(15, 10, 5), List.of(Hits(items, 0), Hits(items, 1), Hits(items, 2)));
		svc.SetSetting("Siteview.DefaultSettings.Mfu.PruneDays", 60);
		items.Add("item3");
		((MfuItem)items.get_Item(items.Search("item3"))).set_LastHitDateTime(DateTime.get_Now().AddDays(-30));
		items.Prune();
		// Raising PruneDays to 60 keeps a 30-day-old item past the maximum, the same case the
		// first prune dropped.
		assertTrue(items.Search("item3") > -1);
	}

	@Test
	void dialogPositionAndSuppressedMessagesComeBack()
	{
		IDisplaySettings display = svc.get_DisplaySettings();
		Point location = new Point();
		location.__Ctor__(10, 20);
		Size size = new Size();
		size.__Ctor__(300, 200);
		// Saves a window state of 2, a location of (10, 20) and a size of 300 by 200.
		display.SetDialogPositionInfo("Main.Options", 2, location, size);
		display.SuppressMessage("Main.Options", "Yes");
		display.FlushDialogSetting("Main.Options");
		FlushAndClear();
		int[] state = new int[1];
		Point[] locationOut = new Point[1];
		Size[] sizeOut = new Size[1];
		// The outputs come back through one-element arrays.
		display.GetDialogPositionInfo("Main.Options", state, locationOut, sizeOut);
		assertEquals(2, state[0]);
		assertEquals(location, locationOut[0]);
		assertEquals(size, sizeOut[0]);
		assertTrue(display.IsMessageSuppressed("Main.Options"));
		assertEquals("Yes", display.GetAutomaticAction("Main.Options"));
		display.ClearSuppressMessage("Main.Options");
		assertFalse(display.IsMessageSuppressed("Main.Options"));
		// An empty automatic action is rejected with an ArgumentException.
		assertThrows(ArgumentException.class, () -> display.SuppressMessage("Main.Options", ""));
		FlushAndClear();
		display.DeleteDialogSetting("Main.Options", true);
		FlushAndClear();
		display.GetDialogPositionInfo("Main.Options", state, locationOut, sizeOut);
		// Once the setting is deleted with true and the cache is dropped again, the state reads 0
		// and the automatic action reads "".
		assertEquals(0, state[0]);
		assertEquals("", display.GetAutomaticAction("Main.Options"));
	}

	/**
	 * These two dialog ids report fixed sizes, 780 by 360 and 250 by 300, even though nothing was
	 * stored for them.
	 */
	@Test
	void twoDialogsHaveFixedSizes()
	{
		int[] state = new int[1];
		Point[] location = new Point[1];
		Size[] size = new Size[1];
		svc.get_DisplaySettings().GetDialogPositionInfo("Core.Searching.SearchFieldForm", state, location, size);
		assertEquals(List.of(780, 360), List.of(size[0].get_Width(), size[0].get_Height()));
		svc.get_DisplaySettings().GetDialogPositionInfo("Lists.SimpleListValidation.Edit", state, location, size);
		assertEquals(List.of(250, 300), List.of(size[0].get_Width(), size[0].get_Height()));
	}

	@Test
	void gridSettingsComeBackAndClearingResetsThem()
	{
		IDisplaySettings display = svc.get_DisplaySettings();
		String id = "Orders.Main";
		GridColumnSetting name = new GridColumnSetting(null, "Name");
		name.set_Value("120");
		display.SetGridSettings(id, List(name, new GridColumnSetting(null, "Date")));
		display.SetGridSortOrder(id, new String[] { "Date", "Name" });
		display.SetGridSelectedView(id, "Open");
		display.SetGridSelectedDateRange(id, "ThisMonth");
		display.SetGridDateRangeIsFiscal(id, true);
		display.SetGridCustomDateRangeStartDateTime(id, "2026-01-01");
		display.SetGridCustomDateRangeEndDateTime(id, "2026-01-31");
		display.SetGridActiveRowRecID(id, "R7");
		display.SetGridGroupBranchStatus(id, List("North", "South"));
		display.SetGridUserAddedFields(id, List("Extra"));
		display.SetGridUserDeletedFields(id, List("Old"));
		FlushAndClear();
		assertEquals(List.of("Name", "Date"), Strings(display.GetGridSettingsColumnNames(id)));
		assertEquals("120", ((GridColumnSetting)First(display.GetGridSettings(id))).get_Value());
		assertArrayEquals(new String[] { "Date", "Name" }, display.GetGridSortOrder(id));
		assertEquals("Open", display.GetGridSelectedView(id));
		assertEquals("ThisMonth", display.GetGridSelectedDateRange(id));
		assertTrue(display.GetGridDateRangeIsFiscal(id));
		assertEquals("2026-01-01", display.GetGridCustomDateRangeStartDateTime(id));
		assertEquals("2026-01-31", display.GetGridCustomDateRangeEndDateTime(id));
		assertEquals("R7", display.GetGridActiveRowRecID(id));
		// OnlyStoreExpand was never set, yet it reads true after the round trip.
		assertTrue(display.GetGridOnlyStoreExpand(id));
		assertEquals(List.of("North", "South"), Strings(display.GetGridGroupBranchStatus(id)));
		assertEquals(List.of("Extra"), Strings(display.GetGridUserAddedFields(id)));
		assertEquals(List.of("Old"), Strings(display.GetGridUserDeletedFields(id)));

		display.ClearGridSettings(id);
		assertEquals(0, display.GetGridSettings(id).get_Count());
		// After clearing, the column list is empty and the sort order is null rather than an empty
		// array.
		assertNull(display.GetGridSortOrder(id));
		assertEquals("", display.GetGridSelectedView(id));
		display.SetGridSelectedView(id, "Closed");
		display.DeleteGridSetting(id, false);
		display.FlushGridSetting(id);
		// Deleting with false discards the unflushed "Closed", so the flush that follows has
		// nothing to write.
		assertEquals("", display.GetGridSelectedView(id));
	}

	@Test
	void theSelectedTabComesBackAndClearingResetsItToZero()
	{
		IDisplaySettings display = svc.get_DisplaySettings();
		display.SetSelectedTabIndex("Props", 3);
		display.FlushTabSetting("Props");
		FlushAndClear();
		assertEquals(3, display.GetSelectedTabIndex("Props"));
		display.ClearTabSettings("Props");
		assertEquals(0, display.GetSelectedTabIndex("Props"));
		display.SetSelectedTabIndex("Props", 2);
		display.DeleteTabSetting("Props", false);
		// Deleting with false resets an unflushed index to 0.
		assertEquals(0, display.GetSelectedTabIndex("Props"));
	}

	@Test
	void queryPromptsComeBackInOrderAndAClearedListIsEmpty()
	{
		IPromptSettings prompts = svc.get_PromptSettings();
		prompts.SetQueryPromptSettings("Q1", List(new PromptSetting("From"), new PromptSetting("To")));
		prompts.FlushQueryPromptSetting("Q1");
		FlushAndClear();
		List<String> names = new java.util.ArrayList<String>();
		for (IEnumerator ienum = prompts.GetQueryPromptSettings("Q1").GetEnumerator(); ienum.MoveNext(); )
		{
			names.add(((PromptSetting)ienum.get_Current()).get_PromptName());
		}
		// Prompts come back in the order they were set.
		assertEquals(List.of("From", "To"), names);
		assertTrue(prompts.Contains("Q1", "To"));
		assertFalse(prompts.Contains("Q1", "Other"));
		prompts.ClearQueryPromptSettings("Q1");
		assertEquals(0, prompts.GetQueryPromptSettings("Q1").get_Count());
		prompts.SetQueryPromptSettings("Q1", List(new PromptSetting("From")));
		prompts.DeleteQueryPromptSetting("Q1", false);
		assertEquals(0, prompts.GetQueryPromptSettings("Q1").get_Count());
	}

	@Test
	void aChangedCopySetBackIsWhatTheNextGetAndTheStoreSee()
	{
		MruItems items = (MruItems)svc.GetExtendedSetting("MRU", "Recent");
		items.Add("x");
		// Adding to the returned copy does not change what the next get returns.
		assertEquals(0, ((MruItems)svc.GetExtendedSetting("MRU", "Recent")).get_Count());
		svc.SetExtendedSetting("MRU", "Recent", items);
		assertEquals(List.of("x"), Strings(((MruItems)svc.GetExtendedSetting("MRU", "Recent")).get_Items()));
		FlushAndClear();
		ExtendedSettingGroup group = svc.GetExtendedSettingGroup("MRU", "Recent");
		((MruItems)group.GetSetting("")).Add("y");
		svc.SetExtendedSettingGroup(group);
		FlushAndClear();
		// After the round trip the list holds "y" before "x", newest first.
		assertEquals(List.of("y", "x"), Strings(svc.get_Mru().GetItems("Recent")));
		// A second service for the same user sees the same list, so it was read from the store
		// rather than from this service's cache.
		assertEquals(List.of("y", "x"), Strings(NewService("jdoe", "Staff", "Clerk").get_Mru().GetItems("Recent")));
	}

	private MfuItem Item(String strId, int index)
	{
		// Each call fetches a new copy, so the hit counts read here are the service's current
		// values.
		return (MfuItem)((MfuItems)svc.GetExtendedSetting("MFU", strId)).get_Item(index);
	}

	private static Integer Hits(MfuItems items, int index)
	{
		return ((MfuItem)items.get_Item(index)).get_HitCount();
	}

	/**
	 * Builds a system ArrayList from the arguments, in argument order.
	 */
	private static ArrayList List(Object... items)
	{
		ArrayList list = new ArrayList();
		for (Object item : items)
		{
			list.Add(item);
		}
		return list;
	}

	private static Object First(ICollection coll)
	{
		IEnumerator ienum = coll.GetEnumerator();
		ienum.MoveNext();
		return ienum.get_Current();
	}

	/**
	 * Gathers one column's value from each data row, in row order.
	 */
	private static ICollection Column(ICollection rows, String strColumn)
	{
		ArrayList values = new ArrayList();
		for (IEnumerator ienum = rows.GetEnumerator(); ienum.MoveNext(); )
		{
			values.Add(((system.Data.DataRow)ienum.get_Current()).get_Item(strColumn));
		}
		return values;
	}
}
