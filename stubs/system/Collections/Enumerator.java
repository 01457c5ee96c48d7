// Part of the stand-in for the .NET runtime's System.Collections, which this port was written
// against: an IEnumerator over a java.util.Iterator.
package system.Collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class Enumerator implements IEnumerator
{
	private final Iterator<?> m_Iterator;
	private Object m_Current;
	private boolean m_bOnItem;

	Enumerator(Iterator<?> iterator)
	{
		m_Iterator = iterator;
	}

	public boolean MoveNext()
	{
		m_bOnItem = m_Iterator.hasNext();
		m_Current = m_bOnItem ? m_Iterator.next() : null;
		return m_bOnItem;
	}

	public Object get_Current()
	{
		if (!m_bOnItem)
		{
			throw new NoSuchElementException("The enumerator is not on an item.");
		}
		return m_Current;
	}
}
