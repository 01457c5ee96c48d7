// Stand-in for the .NET runtime type System.Collections.IComparer, which this port was written
// against.
package system.Collections;

public interface IComparer
{
	/**
	 * Negative, zero or positive as x sorts before, with or after y.
	 */
	int Compare(Object x, Object y);
}
