// Stand-in for the .NET runtime type System.Collections.Hashtable, which this port was written
// against; hands on to java.util.LinkedHashMap, so keys keep their insertion order.
package system.Collections;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import system.ArgumentException;

public class Hashtable implements ICollection
{
	private final Map<Object, Object> m_Map = new LinkedHashMap<Object, Object>();

	/**
	 * Throws ArgumentException when the key is null or already present.
	 */
	public void Add(Object key, Object value)
	{
		if (key == null)
		{
			throw new ArgumentException("Key cannot be null.");
		}
		if (m_Map.containsKey(key))
		{
			throw new ArgumentException("An item with the same key has already been added: " + key);
		}
		m_Map.put(key, value);
	}

	public boolean Contains(Object key)
	{
		return m_Map.containsKey(key);
	}

	/**
	 * Null when the key is absent.
	 */
	public Object get_Item(Object key)
	{
		return m_Map.get(key);
	}

	/**
	 * Adds the key, or replaces its value.
	 */
	public void set_Item(Object key, Object value)
	{
		if (key == null)
		{
			throw new ArgumentException("Key cannot be null.");
		}
		m_Map.put(key, value);
	}

	public void Remove(Object key)
	{
		m_Map.remove(key);
	}

	public void Clear()
	{
		m_Map.clear();
	}

	public Integer get_Count()
	{
		return m_Map.size();
	}

	/**
	 * A live view of the keys.
	 */
	public ICollection get_Keys()
	{
		return View(m_Map.keySet());
	}

	/**
	 * A live view of the values.
	 */
	public ICollection get_Values()
	{
		return View(m_Map.values());
	}

	/**
	 * Enumerates DictionaryEntry items, as they stand when this is called.
	 */
	public IEnumerator GetEnumerator()
	{
		ArrayList entries = new ArrayList();
		for (Map.Entry<Object, Object> item : m_Map.entrySet())
		{
			DictionaryEntry entry = new DictionaryEntry();
			entry.__Ctor__(item.getKey(), item.getValue());
			entries.Add(entry);
		}
		return entries.GetEnumerator();
	}

	private static ICollection View(final Collection<Object> items)
	{
		return new ICollection()
		{
			public Integer get_Count()
			{
				return items.size();
			}

			public IEnumerator GetEnumerator()
			{
				return new Enumerator(items.iterator());
			}
		};
	}
}
