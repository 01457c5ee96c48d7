// Stand-in for the .NET runtime type System.NullReferenceException, which this port was written against;
// unchecked, like every exception of this stand-in.
package system;

public class NullReferenceException extends Exception
{
	public NullReferenceException(String message)
	{
		super(message);
	}

	public NullReferenceException(String message, Throwable inner)
	{
		super(message, inner);
	}
}
