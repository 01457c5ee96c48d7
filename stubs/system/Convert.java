// Stand-in for the .NET runtime type System.Convert, which this port was written against; hands
// on to java.lang number parsing.
package system;

public class Convert
{
	/**
	 * Null gives 0; the text is trimmed; text that is not a whole number throws FormatException.
	 */
	public static Integer ToInt32(String value)
	{
		if (value == null)
		{
			return 0;
		}
		try
		{
			return Integer.parseInt(value.trim());
		}
		catch (NumberFormatException e)
		{
			throw new FormatException("Input string was not in a correct format: " + value, e);
		}
	}

	/**
	 * Null gives 0; the text is trimmed; text that is not a number throws FormatException.
	 */
	public static Double ToDouble(String value)
	{
		if (value == null)
		{
			return 0d;
		}
		try
		{
			return Double.parseDouble(value.trim());
		}
		catch (NumberFormatException e)
		{
			throw new FormatException("Input string was not in a correct format: " + value, e);
		}
	}

	public static Double ToDouble(Integer value)
	{
		return (value == null) ? 0d : value.doubleValue();
	}
}
