// Stand-in for the .NET runtime type System.Collections.DictionaryEntry, which this port was
// written against: a key and value pair.
package system.Collections;

public class DictionaryEntry
{
	private Object m_Key;
	private Object m_Value;

	public DictionaryEntry()
	{
	}

	public void __Ctor__(Object key, Object value)
	{
		m_Key = key;
		m_Value = value;
	}

	public Object get_Key()
	{
		return m_Key;
	}

	public Object get_Value()
	{
		return m_Value;
	}
}
