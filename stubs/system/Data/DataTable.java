// Stand-in for the .NET runtime type System.Data.DataTable, which this port was written against:
// a list of DataRow items.
package system.Data;

import system.Collections.ArrayList;

public class DataTable
{
	private final ArrayList m_Rows = new ArrayList();

	/**
	 * The live list of rows: add a DataRow with get_Rows().Add(row).
	 */
	public ArrayList get_Rows()
	{
		return m_Rows;
	}
}
