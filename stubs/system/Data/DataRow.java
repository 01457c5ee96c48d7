// Stand-in for the .NET runtime type System.Data.DataRow, which this port was written against:
// column values by column name.
package system.Data;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataRow
{
	private final Map<String, Object> m_Values = new LinkedHashMap<String, Object>();

	/**
	 * Null when the column has no value.
	 */
	public Object get_Item(String column)
	{
		return m_Values.get(column);
	}

	public void set_Item(String column, Object value)
	{
		m_Values.put(column, value);
	}
}
