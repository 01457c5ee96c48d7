// Stand-in for the .NET runtime type System.ArgumentException, which this port was written against;
// unchecked, like every exception of this stand-in.
package system;

public class ArgumentException extends Exception
{
	public ArgumentException(String message)
	{
		super(message);
	}

	public ArgumentException(String message, Throwable inner)
	{
		super(message, inner);
	}
}
