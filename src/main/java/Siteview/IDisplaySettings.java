/*
 * Declares get, set, clear, delete and flush operations for dialog, grid and tab display state,
 * each reached by a string id. Grids carry the most: columns, sort order, view, date range, fiscal
 * flag, group branch status, active row, and user-added or user-deleted fields.
 */
package Siteview;

import system.Collections.ArrayList;
import system.Collections.ICollection;
import system.Drawing.Point;
import system.Drawing.Size;

/**
 * Dialog, grid and tab display settings, each kept as an extended setting under its id.
 */
public interface IDisplaySettings
{
	void ClearGridSettings(String strGridId);
	void ClearSuppressMessage(String strDialogId);
	void ClearTabSettings(String strTabId);
	/**
	 * Each Delete takes a bDeleteChilds flag, and each of dialog, grid and tab has its own Clear,
	 * Delete and Flush.
	 */
	void DeleteDialogSetting(String strDialogId, Boolean bDeleteChilds);
	void DeleteGridSetting(String strGridId, Boolean bDeleteChilds);
	void DeleteTabSetting(String strTabId, Boolean bDeleteChilds);
	void FlushDialogSetting(String strDialogId);
	void FlushGridSetting(String strGridId);
	void FlushTabSetting(String strTabId);
	String GetAutomaticAction(String strDialogId);
	/**
	 * State, location and size come back through the array arguments the caller allocates, while
	 * SetDialogPositionInfo takes the same three as plain values.
	 */
	void GetDialogPositionInfo(String strDialogId, int[] state, Point[] location, Size[] size);
	String GetGridActiveRowRecID(String strGridId);
	/**
	 * Custom date range bounds travel as strings rather than DateTime values, so their text form
	 * is not fixed by this interface.
	 */
	String GetGridCustomDateRangeEndDateTime(String strGridId);
	String GetGridCustomDateRangeStartDateTime(String strGridId);
	Boolean GetGridDateRangeIsFiscal(String strGridId);
	ArrayList GetGridGroupBranchStatus(String strGridId);
	Boolean GetGridOnlyStoreExpand(String strGridId);
	String GetGridSelectedDateRange(String strGridId);
	String GetGridSelectedView(String strGridId);
	ICollection GetGridSettings(String strGridId);
	ICollection GetGridSettingsColumnNames(String strGridId);
	/**
	 * Sort order is an array of strings, and SetGridSortOrder takes it back in the same shape.
	 */
	String[] GetGridSortOrder(String strGridId);
	ArrayList GetGridUserAddedFields(String strGridId);
	ArrayList GetGridUserDeletedFields(String strGridId);
	Integer GetSelectedTabIndex(String strTabId);
	Boolean IsMessageSuppressed(String strDialogId);
	void SetDialogPositionInfo(String strDialogId, int state, Point location, Size size);
	void SetGridActiveRowRecID(String strGridId, String activeRowID);
	void SetGridCustomDateRangeEndDateTime(String strGridId, String strEndDateTime);
	void SetGridCustomDateRangeStartDateTime(String strGridId, String strStartDateTime);
	void SetGridDateRangeIsFiscal(String strGridId, Boolean isFiscalPeriod);
	void SetGridGroupBranchStatus(String strGridId, ArrayList branchStatus);
	void SetGridSelectedDateRange(String strGridId, String strDateRange);
	void SetGridSelectedView(String strGridId, String strView);
	void SetGridSettings(String strGridId, ICollection columns);
	void SetGridSortOrder(String strGridId, String[] orders);
	void SetGridUserAddedFields(String strGridId, ArrayList userAddedFields);
	void SetGridUserDeletedFields(String strGridId, ArrayList userDeletedFields);
	void SetSelectedTabIndex(String strTabId, Integer selectedTabIndex);
	/**
	 * Takes the automatic action text for a dialog id, the same id that GetAutomaticAction,
	 * IsMessageSuppressed and ClearSuppressMessage take.
	 */
	void SuppressMessage(String strDialogId, String strAutomaticAction);
}
