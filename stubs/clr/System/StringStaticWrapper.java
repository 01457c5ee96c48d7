// Stand-in for the .NET runtime's static members of System.String, which this port was written
// against (reached through this wrapper class).
package clr.System;

public class StringStaticWrapper
{
	/**
	 * Null-safe: null sorts before any string, and two nulls are equal. The sign is that of
	 * String.compareTo.
	 */
	public static int Compare(String a, String b)
	{
		return Compare(a, b, false);
	}

	public static int Compare(String a, String b, boolean ignoreCase)
	{
		if ((a == null) || (b == null))
		{
			return (a == b) ? 0 : ((a == null) ? -1 : 1);
		}
		return ignoreCase ? a.compareToIgnoreCase(b) : a.compareTo(b);
	}

	public static boolean IsNullOrEmpty(String value)
	{
		return (value == null) || value.isEmpty();
	}
}
