// Stand-in for the .NET runtime type System.Type, which this port was written against; wraps a
// java.lang.Class.
package system;

public class Type
{
	private final Class<?> m_Class;

	private Type(Class<?> value)
	{
		m_Class = value;
	}

	/**
	 * Loads the class of that name; an unknown (or null) name gives null.
	 */
	public static Type GetType(String className)
	{
		if (className == null)
		{
			return null;
		}
		try
		{
			return new Type(Class.forName(className));
		}
		catch (ClassNotFoundException e)
		{
			return null;
		}
	}

	public Class<?> get_Class()
	{
		return m_Class;
	}

	public String toString()
	{
		return m_Class.getName();
	}
}
