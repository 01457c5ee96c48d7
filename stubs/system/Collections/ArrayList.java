// Stand-in for the .NET runtime type System.Collections.ArrayList, which this port was written
// against; hands on to java.util.
package system.Collections;

import java.util.Collections;
import java.util.List;

public class ArrayList implements ICollection
{
	private final List<Object> m_List;
	private final Object m_SyncRoot;

	public ArrayList()
	{
		this(new java.util.ArrayList<Object>(), null);
	}

	public ArrayList(ICollection items)
	{
		this();
		AddRange(items);
	}

	private ArrayList(List<Object> list, Object syncRoot)
	{
		m_List = list;
		m_SyncRoot = (syncRoot == null) ? list : syncRoot;
	}

	/**
	 * A wrapper over the same items whose every call locks its SyncRoot. Lock that SyncRoot while
	 * enumerating.
	 */
	public static ArrayList Synchronized(ArrayList list)
	{
		return new ArrayList(Collections.synchronizedList(list.m_List), null);
	}

	/**
	 * A live read-only view: later changes to the list show through it; writes through it throw
	 * UnsupportedOperationException.
	 */
	public static ArrayList ReadOnly(ArrayList list)
	{
		return new ArrayList(Collections.unmodifiableList(list.m_List), list.m_SyncRoot);
	}

	/**
	 * Returns the index of the added item.
	 */
	public Integer Add(Object value)
	{
		synchronized (m_SyncRoot)
		{
			m_List.add(value);
			return m_List.size() - 1;
		}
	}

	public void AddRange(ICollection items)
	{
		List<Object> values = new java.util.ArrayList<Object>();
		for (IEnumerator e = items.GetEnumerator(); e.MoveNext(); )
		{
			values.add(e.get_Current());
		}
		m_List.addAll(values);
	}

	public void Clear()
	{
		m_List.clear();
	}

	/**
	 * A shallow, writable copy.
	 */
	public Object Clone()
	{
		ArrayList copy = new ArrayList();
		copy.m_List.addAll(m_List);
		return copy;
	}

	public void Insert(int index, Object value)
	{
		m_List.add(index, value);
	}

	/**
	 * Removes the first item equal to value, if any.
	 */
	public void Remove(Object value)
	{
		m_List.remove(value);
	}

	public void RemoveAt(int index)
	{
		m_List.remove(index);
	}

	public void RemoveRange(int index, int count)
	{
		m_List.subList(index, index + count).clear();
	}

	/**
	 * A null comparer sorts by the items' natural order (Comparable).
	 */
	public void Sort(IComparer comparer)
	{
		m_List.sort((comparer == null) ? null : comparer::Compare);
	}

	public Integer get_Count()
	{
		return m_List.size();
	}

	public Object get_Item(int index)
	{
		return m_List.get(index);
	}

	public void set_Item(int index, Object value)
	{
		m_List.set(index, value);
	}

	public IEnumerator GetEnumerator()
	{
		return new Enumerator(m_List.iterator());
	}

	public Object get_SyncRoot()
	{
		return m_SyncRoot;
	}
}
