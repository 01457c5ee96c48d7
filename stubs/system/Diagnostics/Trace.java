// Stand-in for the .NET runtime type System.Diagnostics.Trace, which this port was written
// against; writes to System.err.
package system.Diagnostics;

public class Trace
{
	public static void WriteLine(String message)
	{
		System.err.println(message);
	}
}
