/*
 * Builds and throws an ArgumentException whose message names the bad argument and the method, as
 * "Invalid argument X in Y".
 */
package Siteview;

import system.ArgumentException;

/**
 * Argument checks that throw an ArgumentException naming the argument and the method.
 */
public class ExceptionUtils
{
	public static ArgumentException BuildArgumentException(String strArgName, String strSource)
	{
		return new ArgumentException("Invalid argument " + strArgName + " in " + strSource);
	}

	public static void ThrowIfNullArgument(Object obj, String strArgName, String strSource)
	{
		if (obj == null)
		{
			throw BuildArgumentException(strArgName, strSource);
		}
	}

	public static void ThrowIfNullOrEmptyArgument(String str, String strArgName, String strSource)
	{
		// An empty string fails just as null does, but a blank one such as " " passes.
		if (str == null || str.length() == 0)
		{
			throw BuildArgumentException(strArgName, strSource);
		}
	}
}
