// Stand-in for the .NET runtime type System.Collections.ICollection, which this port was written
// against.
package system.Collections;

public interface ICollection
{
	Integer get_Count();

	IEnumerator GetEnumerator();
}
