package Siteview;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import system.Collections.Hashtable;

/**
 * A Hashtable guarded by a re-entrant reader-writer lock. The Safe methods and set/Item take the
 * lock themselves; callers that walk get_Coll bracket it with the lock methods.
 */
public class RWHashtable
{
	private Hashtable m_htColl = new Hashtable();
	private ReentrantReadWriteLock m_Lock = new ReentrantReadWriteLock();

	public void AcquireReaderLock()
	{
		m_Lock.readLock().lock();
	}

	public void ReleaseReaderLock()
	{
		m_Lock.readLock().unlock();
	}

	public void AcquireWriterLock()
	{
		m_Lock.writeLock().lock();
	}

	public void ReleaseWriterLock()
	{
		m_Lock.writeLock().unlock();
	}

	public Hashtable get_Coll()
	{
		return m_htColl;
	}

	/**
	 * Null when the key is absent.
	 */
	public Object Item(Object key)
	{
		AcquireReaderLock();
		try
		{
			return m_htColl.get_Item(key);
		}
		finally
		{
			ReleaseReaderLock();
		}
	}

	/**
	 * Adds the value, or replaces the one stored under the key.
	 */
	public void set(Object key, Object value)
	{
		AcquireWriterLock();
		try
		{
			m_htColl.set_Item(key, value);
		}
		finally
		{
			ReleaseWriterLock();
		}
	}

	public void SafeRemove(Object key)
	{
		AcquireWriterLock();
		try
		{
			m_htColl.Remove(key);
		}
		finally
		{
			ReleaseWriterLock();
		}
	}

	public void SafeClear()
	{
		AcquireWriterLock();
		try
		{
			m_htColl.Clear();
		}
		finally
		{
			ReleaseWriterLock();
		}
	}

	public Boolean SafeContains(Object key)
	{
		AcquireReaderLock();
		try
		{
			return m_htColl.Contains(key);
		}
		finally
		{
			ReleaseReaderLock();
		}
	}
}
