// Stand-in for the .NET runtime type System.Text.StringBuilder, which this port was written
// against; hands on to java.lang.StringBuilder.
package system.Text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import system.FormatException;

public class StringBuilder
{
	private static final Pattern Placeholder = Pattern.compile("\\{(\\d+)\\}");

	private final java.lang.StringBuilder m_Builder = new java.lang.StringBuilder();

	public StringBuilder Append(String value)
	{
		m_Builder.append(value);
		return this;
	}

	/**
	 * Appends format with each {n} replaced by String.valueOf(args[n]); a placeholder past the end
	 * of args throws FormatException.
	 */
	public StringBuilder AppendFormat(String format, Object[] args)
	{
		Matcher matcher = Placeholder.matcher(format);
		int nEnd = 0;
		while (matcher.find())
		{
			int nIndex = Integer.parseInt(matcher.group(1));
			if (nIndex >= args.length)
			{
				throw new FormatException("Index (zero based) must be less than the size of the argument list: " + matcher.group());
			}
			m_Builder.append(format, nEnd, matcher.start()).append(String.valueOf(args[nIndex]));
			nEnd = matcher.end();
		}
		m_Builder.append(format, nEnd, format.length());
		return this;
	}

	public String toString()
	{
		return m_Builder.toString();
	}
}
