/*
 * Checks two round trips for the settings objects. One goes through ISerializable's GetObjectData
 * and each class's (SerializationInfo, StreamingContext) constructor. The other goes through ToXml
 * and the CreateFromXml readers. Results are compared by their ToXml output, with separate checks
 * for the persistent flag, MaximumSpan and SaveMode.
 */
package Siteview.Settings;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import Siteview.GridColumnSetting;
import Siteview.PromptSetting;
import Siteview.SerializableDef;

import system.Collections.ArrayList;
import system.Drawing.Point;
import system.Drawing.Size;
import system.Runtime.Serialization.ISerializable;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.Xml.XmlDocument;

class SerializationTest extends SettingsTestBase
{
	@Test
	void everySettingTypeIsRebuiltFromItsSerializationInfo() throws Exception
	{
		ScopedSettingGroup general = ScopedSettingGroup.Create(svc.GetScopedSettingGroupDef("TestMod", "General"), 1, "jdoe");
		((SingleSetting)general.GetSetting("Inner.Color")).set_Value("blue");
		svc.get_Mru().AddItem("Files", "a");
		svc.get_Mru().SetPersistent("Files", false);
		svc.get_Mfu().AddItem("Cmds", "open");
		Point location = new Point();
		location.__Ctor__(3, 4);
		svc.get_DisplaySettings().SetDialogPositionInfo("Main.Options", 1, location, new Size());
		ArrayList columns = new ArrayList();
		columns.Add(new GridColumnSetting(null, "Name"));
		svc.get_DisplaySettings().SetGridSettings("Orders.Main", columns);
		svc.get_DisplaySettings().SetGridSortOrder("Orders.Main", new String[] { "Name" });
		svc.get_DisplaySettings().SetSelectedTabIndex("Props", 2);
		ArrayList prompts = new ArrayList();
		prompts.Add(new PromptSetting("From"));
		svc.get_PromptSettings().SetQueryPromptSettings("Q1", prompts);
		MfuItems mfu = (MfuItems)svc.GetExtendedSetting("MFU", "Cmds");
		mfu.set_MaximumSpan(3);

		// Covers a scoped group, a single setting, a nested group, an MRU group and its list, an
		// MFU list and item, and dialog, grid, tab and query prompt settings.
		SerializableDef[] objects = { general, (SingleSetting)general.GetSetting("Inner.Color"), (SettingGroup)general.GetSetting("Inner"),
			svc.GetExtendedSettingGroup("MRU", "Files"), svc.GetExtendedSetting("MRU", "Files"), mfu, (MfuItem)mfu.get_Item(0),
			svc.GetExtendedSetting("Dialog", "Main.Options"), svc.GetExtendedSetting("Grid", "Orders.Main"),
			svc.GetExtendedSetting("Tab", "Props"), svc.GetExtendedSetting("QueryPrompt", "Q1") };
		for (SerializableDef original : objects)
		{
			SerializationInfo info = new SerializationInfo();
			StreamingContext context = new StreamingContext();
			((ISerializable)original).GetObjectData(info, context);
			// Reflection finds the serialization constructor, so each class listed must declare it
			// as public.
			SerializableDef rebuilt = original.getClass().getConstructor(SerializationInfo.class, StreamingContext.class).newInstance(info, context);
			// The class name is passed as the failure message, so a failure names the type that
			// did not match.
			assertEquals(original.ToXml(), rebuilt.ToXml(), original.getClass().getName());
			if (original instanceof CollectionSetting)
			{
				// The persistent flag is compared separately from the XML, because the MRU list
				// was marked non-persistent.
				assertEquals(((CollectionSetting)original).get_IsPersistent(), ((CollectionSetting)rebuilt).get_IsPersistent());
			}
		}
		// MaximumSpan was set to 3 and must survive the rebuild.
		assertEquals(3, ((MfuItems)new MfuItems(Info(mfu), new StreamingContext())).get_MaximumSpan());
		assertEquals(general.get_SaveMode(), new ScopedSettingGroup(Info(general), new StreamingContext()).get_SaveMode());
	}

	@Test
	void groupsAndDefinitionsReadBackFromXmlAndAMergeChangesOnlyWhatItHolds()
	{
		ScopedSettingGroupDef def = svc.GetScopedSettingGroupDef("TestMod", "General");
		assertEquals(def.ToXml(), ScopedSettingGroupDef.CreateFromXml("TestMod", def.ToXml()).ToXml());
		// This definition lists only a User search order, and the XML comment inside the list is
		// accepted.
		ScopedSettingGroupDef notes = ScopedSettingGroupDef.CreateFromXml("TestMod", "<SettingsDef Name=\"Notes\" Category=\"Group\" Source=\"DataBase\" AllowArbitrary=\"true\">\n"
			+ "\t<SettingDefList>\n\t</SettingDefList>\n\t<SearchOrderList>\n\t\t<!-- user only -->\n\t\t<SearchOrder Scope=\"User\" SaveMode=\"Merge\" />\n\t</SearchOrderList>\n</SettingsDef>");
		// Scope 1 is allowed and scope 16 is refused, because only User is listed.
		assertEquals(List.of(true, false), List.of(notes.CanAccess(1), notes.CanAccess(16)));

		ScopedSettingGroup group = ScopedSettingGroup.Create(def, 1, "jdoe");
		((SingleSetting)group.GetSetting("Text")).set_Value("hello");
		((SingleSetting)group.GetSetting("Inner.Color")).set_Value("blue");
		ScopedSettingGroup back = ScopedSettingGroup.CreateFromXml(def, group.ToXml());
		assertEquals(group.ToXml(), back.ToXml());
		// The rebuilt group keeps its scope, its owner and the value of the nested setting.
		assertEquals(List.of(1, "jdoe", "blue"), List.of(back.get_Scope(), back.get_ScopeOwner(), ((SingleSetting)back.GetSetting("Inner.Color")).get_Value()));

		ScopedSettingGroup change = ScopedSettingGroup.Create(def, 1, "jdoe");
		((SingleSetting)change.GetSetting("Text")).set_Value("changed");
		XmlDocument document = new XmlDocument();
		document.LoadXml(group.ToXml());
		// The changed group writes into the old group's XML, where only "Text" had been set.
		change.Update(document.get_DocumentElement());
		ScopedSettingGroup merged = ScopedSettingGroup.CreateFromXml(def, document.get_OuterXml());
		assertEquals("changed", ((SingleSetting)merged.GetSetting("Text")).get_Value());
		// "Text" takes the new value and "Inner.Color" keeps "blue", because the change never set
		// it.
		assertEquals("blue", ((SingleSetting)merged.GetSetting("Inner.Color")).get_Value());

		ScopedSettingGroupDef gridDef = svc.GetScopedSettingGroupDef("Grid", "Orders");
		String strGrid = "<Settings Category=\"ExtendedGroup\" Module=\"Grid\" Name=\"Orders\" Scope=\"User\" ScopeOwner=\"jdoe\"><SettingList><Setting Category=\"Grid\" Name=\"Main\">"
			+ "<OnlyStoreExpand Value=\"false\"/><GroupBranchExpandList><GroupBranchExpand>North</GroupBranchExpand></GroupBranchExpandList></Setting></SettingList></Settings>";
		// The grid XML is parsed, written and parsed again, so the GroupBranchExpand list must
		// survive both directions.
		ScopedSettingGroup grid = ScopedSettingGroup.CreateFromXml(gridDef, ScopedSettingGroup.CreateFromXml(gridDef, strGrid).ToXml());
		assertEquals(List.of("North"), Strings(((GridSetting)grid.GetSetting("Main")).get_GroupBranchExpand()));
	}

	/**
	 * Collects an object's serialization data with a fresh StreamingContext.
	 */
	private static SerializationInfo Info(ISerializable obj)
	{
		SerializationInfo info = new SerializationInfo();
		obj.GetObjectData(info, new StreamingContext());
		return info;
	}
}
