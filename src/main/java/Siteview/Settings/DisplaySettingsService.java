/*
 * Reads and writes per-user display state for dialogs, grids and tabs by delegating to a shared
 * SettingsService under three category names: "Dialog", "Grid" and "Tab". Setters follow a fetch,
 * change, store cycle: a private getter fetches the typed setting for an id, one or more
 * properties are changed, and the matching private setter hands the object back through
 * SetExtendedSetting. Most public getters return a single property of the fetched setting. Delete
 * methods either remove a whole entry or walk child settings of an extended group, and Flush
 * methods pass a key of the form "Category.id" straight to the service.
 */
package Siteview.Settings;

import Siteview.ExceptionUtils;
import Siteview.GridColumnSetting;
import Siteview.IDisplaySettings;

import system.Collections.ArrayList;
import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.Drawing.Point;
import system.Drawing.Size;
import system.Type;

public class DisplaySettingsService implements IDisplaySettings
{
	/**
	 * Shared store behind every call: all reads, writes, deletes and flushes go through it, and
	 * this is the class's only field.
	 */
	private SettingsService m_SettingsService;

	public DisplaySettingsService(SettingsService settingsService)
	{
		// Failing at construction means no later method has to guard against a missing service;
		// the last argument labels the error with this class's type name plus ".DisplaySettings".
		ExceptionUtils.ThrowIfNullArgument(settingsService, "settingsService", Type.GetType(this.getClass().getName()).toString() + ".DisplaySettings");

		this.m_SettingsService = settingsService;
	}

	public void ClearGridSettings(String strGridId)
	{
		// Reset is given the id, and the reset object is then stored back under the same id
		// through SetGridSetting, the same fetch, change, store cycle the setters use.
		GridSetting gridSetting = this.GetGridSetting(strGridId);
		gridSetting.Reset(strGridId);
		this.SetGridSetting(strGridId, gridSetting);
	}

	public void ClearSuppressMessage(String strDialogId)
	{
		DialogSetting dialogSetting = this.GetDialogSetting(strDialogId);
		// Only the suppression flag is cleared; the stored automatic action is left as it is, so
		// GetAutomaticAction still returns it afterwards.
		dialogSetting.set_IsSuppressMessaged(false);
		this.SetDialogSetting(strDialogId, dialogSetting);
	}

	public void ClearTabSettings(String strTabId)
	{
		TabSetting tabSetting = this.GetTabSetting(strTabId);
		tabSetting.Reset(strTabId);
		this.SetTabSetting(strTabId, tabSetting);
	}

	public void DeleteDialogSetting(String strDialogId, Boolean bDeleteChilds)
	{
		// With children requested, the id is first mapped to a child id. An empty result removes
		// the whole "Dialog.<id>" entry in one call. Otherwise only settings whose name key starts
		// with the upper-cased child id are deleted. Example: a child id of "abc" matches name
		// keys "ABC" and "ABC.X" but not "XYZ".
		if (bDeleteChilds)
		{
			String childSettingId = SettingsService.GetChildSettingId(strDialogId);
			if ("".compareTo(childSettingId) == 0)
			{
				this.m_SettingsService.Delete("Dialog." + strDialogId);
			}
			else
			{
				ExtendedSettingGroup extendedSettingGroup = this.m_SettingsService.GetExtendedSettingGroup("Dialog", strDialogId);
				IEnumerator iterator = extendedSettingGroup.GetSettings(SettingsService.GetChildSettingId(strDialogId)).GetEnumerator();

				while (iterator.MoveNext())
				{
					Setting setting = (Setting)iterator.get_Current();
					setting.Delete(true);
				}

				// The group is handed back only after every matching child has had Delete(true)
				// called, so the service receives all of them in one SetExtendedSetting Group
				// call.
				this.m_SettingsService.SetExtendedSettingGroup(extendedSettingGroup);
			}
		}
		else
		{
			// Without children, only this dialog's own setting is deleted, then stored back like
			// any other change.
			DialogSetting dialogSetting = this.GetDialogSetting(strDialogId);
			dialogSetting.Delete(true);
			this.SetDialogSetting(strDialogId, dialogSetting);
		}
	}

	public void DeleteGridSetting(String strGridId, Boolean bDeleteChilds)
	{
		// Same two paths as DeleteDialogSetting, with the "Grid" category and key prefix.
		if (bDeleteChilds)
		{
			String childSettingId = SettingsService.GetChildSettingId(strGridId);
			if ("".compareTo(childSettingId) == 0)
			{
				this.m_SettingsService.Delete("Grid." + strGridId);
			}
			else
			{
				ExtendedSettingGroup extendedSettingGroup = this.m_SettingsService.GetExtendedSettingGroup("Grid", strGridId);
				IEnumerator iterator = extendedSettingGroup.GetSettings(SettingsService.GetChildSettingId(strGridId)).GetEnumerator();

				while (iterator.MoveNext())
				{
					Setting setting = (Setting)iterator.get_Current();
					setting.Delete(true);
				}

				this.m_SettingsService.SetExtendedSettingGroup(extendedSettingGroup);
			}
		}
		else
		{
			GridSetting gridSetting = this.GetGridSetting(strGridId);
			gridSetting.Delete(true);
			this.SetGridSetting(strGridId, gridSetting);
		}
	}

	public void DeleteTabSetting(String strTabId, Boolean bDeleteChilds)
	{
		// Same two paths as DeleteDialogSetting, with the "Tab" category and key prefix.
		if (bDeleteChilds)
		{
			String childSettingId = SettingsService.GetChildSettingId(strTabId);
			if ("".compareTo(childSettingId) == 0)
			{
				this.m_SettingsService.Delete("Tab." + strTabId);
			}
			else
			{
				ExtendedSettingGroup extendedSettingGroup = this.m_SettingsService.GetExtendedSettingGroup("Tab", strTabId);
				IEnumerator iterator = extendedSettingGroup.GetSettings(SettingsService.GetChildSettingId(strTabId)).GetEnumerator();

				while (iterator.MoveNext())
				{
					Setting setting = (Setting)iterator.get_Current();
					setting.Delete(true);
				}

				this.m_SettingsService.SetExtendedSettingGroup(extendedSettingGroup);
			}
		}
		else
		{
			TabSetting tabSetting = this.GetTabSetting(strTabId);
			tabSetting.Delete(true);
			this.SetTabSetting(strTabId, tabSetting);
		}
	}

	public void FlushDialogSetting(String strDialogId)
	{
		// The entry is addressed by the combined key "Dialog.<id>", the same form Delete uses for
		// a whole entry.
		this.m_SettingsService.Flush("Dialog." + strDialogId);
	}

	public void FlushGridSetting(String strGridId)
	{
		this.m_SettingsService.Flush("Grid." + strGridId);
	}

	public void FlushTabSetting(String strTabId)
	{
		this.m_SettingsService.Flush("Tab." + strTabId);
	}

	public String GetAutomaticAction(String strDialogId)
	{
		DialogSetting dialogSetting = this.GetDialogSetting(strDialogId);
		return dialogSetting.get_Action();
	}

	/**
	 * Results come back through element 0 of each caller-supplied array, so every array needs a
	 * length of at least 1. State and location always come from the stored setting. Size is fixed
	 * for two dialogs whatever was saved: any id containing "SimpleListValidation" gets 250 by
	 * 300, and the exact id "Core.Searching.SearchFieldForm" gets 780 by 360. Every other id gets
	 * its stored size.
	 */
	public void GetDialogPositionInfo(String strDialogId, int[] state, Point[] location, Size[] size)
	{
		DialogSetting dialogSetting = this.GetDialogSetting(strDialogId);
		state[0] = dialogSetting.get_FormWindowState();
		location[0] = dialogSetting.get_Location();
		
		if (strDialogId.contains("SimpleListValidation"))
		{
			size[0] = new Size();
			size[0].__Ctor__(250, 300);
			return;
		}
		else if(strDialogId.equals("Core.Searching.SearchFieldForm")){
			size[0] = new Size();
			size[0].__Ctor__(780, 360);
			return;
		} 
		else 
		{
			size[0] = dialogSetting.get_Size();
		}
	}

	/**
	 * Category "Dialog" plus the id locates the setting; the cast requires the service to return a
	 * DialogSetting for that category.
	 */
	private DialogSetting GetDialogSetting(String strSettingId)
	{
		return (DialogSetting)this.m_SettingsService.GetExtendedSetting("Dialog", strSettingId);
	}

	public String GetGridActiveRowRecID(String strGridId)
	{
		return this.GetGridSetting(strGridId).get_ActiveRowID();
	}

	public String GetGridCustomDateRangeEndDateTime(String strGridId)
	{
		return this.GetGridSetting(strGridId).get_CustomEndDateTime();
	}

	public String GetGridCustomDateRangeStartDateTime(String strGridId)
	{
		return this.GetGridSetting(strGridId).get_CustomStartDateTime();
	}

	public Boolean GetGridDateRangeIsFiscal(String strGridId)
	{
		return this.GetGridSetting(strGridId).get_IsFiscalPeriod();
	}

	public ArrayList GetGridGroupBranchStatus(String strGridId)
	{
		return this.GetGridSetting(strGridId).get_GroupBranchExpand();
	}

	public Boolean GetGridOnlyStoreExpand(String strGridId)
	{
		return this.GetGridSetting(strGridId).get_OnlyStoreExpand();
	}

	public String GetGridSelectedDateRange(String strGridId)
	{
		return this.GetGridSetting(strGridId).get_SelectedDateRange();
	}

	public String GetGridSelectedView(String strGridId)
	{
		return this.GetGridSetting(strGridId).get_SelectedView();
	}

	private GridSetting GetGridSetting(String strSettingId)
	{
		return (GridSetting)this.m_SettingsService.GetExtendedSetting("Grid", strSettingId);
	}

	/**
	 * Unlike the other grid getters, this one returns null when no setting is found instead of
	 * dereferencing it.
	 */
	public ICollection GetGridSettings(String strGridId)
	{
		ICollection items = null;
		GridSetting gridSetting = this.GetGridSetting(strGridId);
		if (gridSetting != null)
		{
			items = gridSetting.get_Items();
		}

		return items;
	}

	/**
	 * Names come back in the order the setting's items enumerate. Each item must be a
	 * GridColumnSetting, or the cast throws ClassCastException.
	 */
	public ICollection GetGridSettingsColumnNames(String strGridId)
	{
		GridSetting gridSetting = this.GetGridSetting(strGridId);
		ArrayList arl = new ArrayList();
		IEnumerator iterator = gridSetting.get_Items().GetEnumerator();

		while (iterator.MoveNext())
		{
			GridColumnSetting column = (GridColumnSetting)iterator.get_Current();
			arl.Add(column.get_Name());
		}

		return arl;
	}

	public String[] GetGridSortOrder(String strGridId)
	{
		return this.GetGridSetting(strGridId).get_SortOrder();
	}

	public ArrayList GetGridUserAddedFields(String strGridId)
	{
		return this.GetGridSetting(strGridId).get_UserAddedFields();
	}

	public ArrayList GetGridUserDeletedFields(String strGridId)
	{
		return this.GetGridSetting(strGridId).get_UserDeletedFields();
	}

	public Integer GetSelectedTabIndex(String strTabId)
	{
		return this.GetTabSetting(strTabId).get_SelectedTabIndex();
	}

	private TabSetting GetTabSetting(String strSettingId)
	{
		return (TabSetting)this.m_SettingsService.GetExtendedSetting("Tab", strSettingId);
	}

	public Boolean IsMessageSuppressed(String strDialogId)
	{
		return this.GetDialogSetting(strDialogId).get_IsSuppressMessaged();
	}

	/**
	 * State, location and size are all replaced together and stored in one write, mirroring what
	 * GetDialogPositionInfo reads back. The read side still overrides size for two dialog ids.
	 */
	public void SetDialogPositionInfo(String strDialogId, int state, Point location, Size size)
	{
		DialogSetting dialogSetting = this.GetDialogSetting(strDialogId);

		dialogSetting.set_FormWindowState(state);
		dialogSetting.set_Location(location);
		dialogSetting.set_Size(size);
		this.SetDialogSetting(strDialogId, dialogSetting);
	}

	private void SetDialogSetting(String strSettingId, DialogSetting dialogSetting)
	{
		this.m_SettingsService.SetExtendedSetting("Dialog", strSettingId, dialogSetting);
	}

	public void SetGridActiveRowRecID(String strGridId, String activeRowID)
	{
		GridSetting gridSetting = this.GetGridSetting(strGridId);
		if (gridSetting != null)
		{
			gridSetting.set_ActiveRowID(activeRowID);
		}

		this.SetGridSetting(strGridId, gridSetting);
	}

	public void SetGridCustomDateRangeEndDateTime(String strGridId, String strEndDateTime)
	{
		GridSetting gridSetting = this.GetGridSetting(strGridId);
		gridSetting.set_CustomEndDateTime(strEndDateTime);
		this.SetGridSetting(strGridId, gridSetting);
	}

	public void SetGridCustomDateRangeStartDateTime(String strGridId, String strStartDateTime)
	{
		GridSetting gridSetting = this.GetGridSetting(strGridId);
		gridSetting.set_CustomStartDateTime(strStartDateTime);
		this.SetGridSetting(strGridId, gridSetting);
	}

	public void SetGridDateRangeIsFiscal(String strGridId, Boolean isFiscalPeriod)
	{
		GridSetting gridSetting = this.GetGridSetting(strGridId);
		gridSetting.set_IsFiscalPeriod(isFiscalPeriod);
		this.SetGridSetting(strGridId, gridSetting);
	}

	public void SetGridGroupBranchStatus(String strGridId, ArrayList branchStatus)
	{
		GridSetting gridSetting = this.GetGridSetting(strGridId);
		gridSetting.set_GroupBranchExpand(branchStatus);
		this.SetGridSetting(strGridId, gridSetting);
	}

	public void SetGridSelectedDateRange(String strGridId, String strDateRange)
	{
		GridSetting gridSetting = this.GetGridSetting(strGridId);
		gridSetting.set_SelectedDateRange(strDateRange);
		this.SetGridSetting(strGridId, gridSetting);
	}

	public void SetGridSelectedView(String strGridId, String strView)
	{
		GridSetting gridSetting = this.GetGridSetting(strGridId);
		gridSetting.set_SelectedView(strView);
		this.SetGridSetting(strGridId, gridSetting);
	}

	private void SetGridSetting(String strSettingId, GridSetting gridSetting)
	{
		this.m_SettingsService.SetExtendedSetting("Grid", strSettingId, gridSetting);
	}

	/**
	 * Replaces the whole column list. Existing items are cleared first so columns from an earlier
	 * layout do not survive, then each incoming GridColumnSetting is added in enumeration order.
	 * When no grid setting is found, nothing is stored.
	 */
	public void SetGridSettings(String strGridId, ICollection columns)
	{
		GridSetting gridSetting = this.GetGridSetting(strGridId);
		if (gridSetting != null)
		{
			gridSetting.Clear();
			IEnumerator iterator = columns.GetEnumerator();

			while (iterator.MoveNext())
			{
				GridColumnSetting column = (GridColumnSetting)iterator.get_Current();
				gridSetting.Add(column);
			}

			this.SetGridSetting(strGridId, gridSetting);
		}
	}

	public void SetGridSortOrder(String strGridId, String[] orders)
	{
		GridSetting gridSetting = this.GetGridSetting(strGridId);
		gridSetting.set_SortOrder(orders);
		this.SetGridSetting(strGridId, gridSetting);
	}

	public void SetGridUserAddedFields(String strGridId, ArrayList userAddedFields)
	{
		GridSetting gridSetting = this.GetGridSetting(strGridId);
		gridSetting.set_UserAddedFields(userAddedFields);
		this.SetGridSetting(strGridId, gridSetting);
	}

	public void SetGridUserDeletedFields(String strGridId, ArrayList userDeletedFields)
	{
		GridSetting gridSetting = this.GetGridSetting(strGridId);
		gridSetting.set_UserDeletedFields(userDeletedFields);
		this.SetGridSetting(strGridId, gridSetting);
	}

	public void SetSelectedTabIndex(String strTabId, Integer selectedTabIndex)
	{
		TabSetting tabSetting = this.GetTabSetting(strTabId);
		tabSetting.set_SelectedTabIndex(selectedTabIndex);
		this.SetTabSetting(strTabId, tabSetting);
	}

	private void SetTabSetting(String strSettingId, TabSetting tabSetting)
	{
		this.m_SettingsService.SetExtendedSetting("Tab", strSettingId, tabSetting);
	}

	/**
	 * The action is checked before any setting is fetched, so a null or empty action leaves the
	 * stored dialog untouched. The flag and the action are then set together and saved in one
	 * write.
	 */
	public void SuppressMessage(String strDialogId, String strAutomaticAction)
	{
		ExceptionUtils.ThrowIfNullOrEmptyArgument(strAutomaticAction, "strAutomaticAction", 
				Type.GetType(this.getClass().getName()).toString() + "SuppressMessage");

		DialogSetting dialogSetting = this.GetDialogSetting(strDialogId);
		dialogSetting.set_IsSuppressMessaged(true);
		dialogSetting.set_Action(strAutomaticAction);

		this.SetDialogSetting(strDialogId, dialogSetting);
	}


}
