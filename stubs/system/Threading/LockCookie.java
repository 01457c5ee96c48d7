// Stand-in for the .NET runtime type System.Threading.LockCookie, which this port was written
// against: what ReaderWriterLock.UpgradeToWriterLock released, for DowngradeFromWriterLock.
package system.Threading;

public class LockCookie
{
	final int m_nReadHolds;

	LockCookie(int nReadHolds)
	{
		m_nReadHolds = nReadHolds;
	}
}
