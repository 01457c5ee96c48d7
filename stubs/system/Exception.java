// Stand-in for the .NET runtime type System.Exception, which this port was written against;
// unchecked, so code that declares nothing can throw and catch it.
package system;

public class Exception extends RuntimeException
{
	public Exception(String message)
	{
		super(message);
	}

	public Exception(String message, Throwable inner)
	{
		super(message, inner);
	}
}
