// Stand-in for the .NET runtime type System.Collections.IEnumerator, which this port was written
// against.
package system.Collections;

public interface IEnumerator
{
	/**
	 * Moves to the next item; false once past the last one.
	 */
	boolean MoveNext();

	Object get_Current();
}
