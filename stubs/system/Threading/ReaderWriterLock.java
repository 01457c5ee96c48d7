// Stand-in for the .NET runtime type System.Threading.ReaderWriterLock, which this port was
// written against; hands on to java.util.concurrent.locks.ReentrantReadWriteLock.
package system.Threading;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Both locks are re-entrant per thread, and a thread holding the writer lock may also take reader
 * locks. A timeout of -1 waits forever; another timeout that runs out throws system.Exception.
 */
public class ReaderWriterLock
{
	private final ReentrantReadWriteLock m_Lock = new ReentrantReadWriteLock();

	public void AcquireReaderLock(int timeout)
	{
		Acquire(m_Lock.readLock(), timeout);
	}

	public void ReleaseReaderLock()
	{
		m_Lock.readLock().unlock();
	}

	public void AcquireWriterLock(int timeout)
	{
		Acquire(m_Lock.writeLock(), timeout);
	}

	public void ReleaseWriterLock()
	{
		m_Lock.writeLock().unlock();
	}

	/**
	 * True when this thread holds a reader lock.
	 */
	public boolean get_IsReaderLockHeld()
	{
		return m_Lock.getReadHoldCount() > 0;
	}

	/**
	 * True when this thread holds the writer lock.
	 */
	public boolean get_IsWriterLockHeld()
	{
		return m_Lock.isWriteLockedByCurrentThread();
	}

	/**
	 * Releases every reader lock this thread holds, then takes the writer lock. Another writer may
	 * get in between. The cookie records the reader locks for DowngradeFromWriterLock.
	 */
	public LockCookie UpgradeToWriterLock(int timeout)
	{
		int nReadHolds = m_Lock.getReadHoldCount();
		for (int i = 0; i < nReadHolds; i++)
		{
			m_Lock.readLock().unlock();
		}
		try
		{
			Acquire(m_Lock.writeLock(), timeout);
		}
		catch (RuntimeException e)
		{
			Restore(nReadHolds);
			throw e;
		}
		return new LockCookie(nReadHolds);
	}

	/**
	 * Takes back the reader locks recorded in the cookie, then releases the writer lock.
	 */
	public void DowngradeFromWriterLock(LockCookie lockCookie)
	{
		Restore(lockCookie.m_nReadHolds);
		m_Lock.writeLock().unlock();
	}

	private void Restore(int nReadHolds)
	{
		for (int i = 0; i < nReadHolds; i++)
		{
			m_Lock.readLock().lock();
		}
	}

	private static void Acquire(Lock lock, int timeout)
	{
		if (timeout == -1)
		{
			lock.lock();
			return;
		}
		try
		{
			if (lock.tryLock(timeout, TimeUnit.MILLISECONDS))
			{
				return;
			}
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		throw new system.Exception("Timed out waiting for the lock.");
	}
}
