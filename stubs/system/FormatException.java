// Stand-in for the .NET runtime type System.FormatException, which this port was written against;
// unchecked, like every exception of this stand-in.
package system;

public class FormatException extends Exception
{
	public FormatException(String message)
	{
		super(message);
	}

	public FormatException(String message, Throwable inner)
	{
		super(message, inner);
	}
}
