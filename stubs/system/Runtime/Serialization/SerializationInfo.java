// Stand-in for the .NET runtime type System.Runtime.Serialization.SerializationInfo, which this
// port was written against: named values in a java.util.LinkedHashMap.
package system.Runtime.Serialization;

import java.util.LinkedHashMap;
import java.util.Map;

import system.ArgumentException;
import system.DateTime;
import system.Type;

public class SerializationInfo
{
	private final Map<String, Object> m_Values = new LinkedHashMap<String, Object>();

	/**
	 * Throws ArgumentException when a value of that name was already added.
	 */
	public void AddValue(String name, Object value)
	{
		if (m_Values.containsKey(name))
		{
			throw new ArgumentException("A value named " + name + " was already added.");
		}
		m_Values.put(name, value);
	}

	public void AddValue(String name, Object value, Type type)
	{
		AddValue(name, value);
	}

	public String GetString(String name)
	{
		Object value = Find(name);
		return (value == null) ? null : value.toString();
	}

	public Boolean GetBoolean(String name)
	{
		return (Boolean) Find(name);
	}

	public Integer GetInt32(String name)
	{
		return (Integer) Find(name);
	}

	public Double GetDouble(String name)
	{
		return (Double) Find(name);
	}

	public DateTime GetDateTime(String name)
	{
		return (DateTime) Find(name);
	}

	/**
	 * The stored value, as added; the caller casts it to the type.
	 */
	public Object GetValue(String name, Type type)
	{
		return Find(name);
	}

	/**
	 * Throws system.Exception when no value of that name was added.
	 */
	private Object Find(String name)
	{
		if (!m_Values.containsKey(name))
		{
			throw new system.Exception("No value named " + name + " was added.");
		}
		return m_Values.get(name);
	}
}
