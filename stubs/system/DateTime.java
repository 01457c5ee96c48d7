// Stand-in for the .NET runtime type System.DateTime, which this port was written against; an
// immutable value over java.time.LocalDateTime.
package system;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

public final class DateTime
{
	private final LocalDateTime m_Value;

	/**
	 * The minimum value, 0001-01-01T00:00.
	 */
	public DateTime()
	{
		this(LocalDateTime.of(1, 1, 1, 0, 0));
	}

	public DateTime(LocalDateTime value)
	{
		if (value == null)
		{
			throw new ArgumentException("value");
		}
		m_Value = value;
	}

	public LocalDateTime get_Value()
	{
		return m_Value;
	}

	public static DateTime get_Now()
	{
		return new DateTime(LocalDateTime.now());
	}

	public static DateTime get_Today()
	{
		return new DateTime(LocalDate.now().atStartOfDay());
	}

	/**
	 * Whole and fractional days, rounded to the nearest millisecond.
	 */
	public DateTime AddDays(double value)
	{
		return new DateTime(m_Value.plus(Math.round(value * 86400000d), ChronoUnit.MILLIS));
	}

	public DateTime get_Date()
	{
		return new DateTime(m_Value.truncatedTo(ChronoUnit.DAYS));
	}

	/**
	 * -1, 0 or 1; any value is later than null.
	 */
	public int CompareTo(DateTime value)
	{
		return (value == null) ? 1 : Integer.signum(m_Value.compareTo(value.m_Value));
	}

	/**
	 * Reads the text of toString back: "yyyy-MM-ddTHH:mm[:ss[.fraction]]", a space in place of the
	 * 'T', or a plain date "yyyy-MM-dd". Other text throws FormatException.
	 */
	public static DateTime Parse(String value)
	{
		if (value == null)
		{
			throw new FormatException("String was not recognized as a valid DateTime: null");
		}
		String text = value.trim().replace(' ', 'T');
		try
		{
			if (text.indexOf('T') < 0)
			{
				return new DateTime(LocalDate.parse(text).atStartOfDay());
			}
			return new DateTime(LocalDateTime.parse(text));
		}
		catch (DateTimeParseException e)
		{
			throw new FormatException("String was not recognized as a valid DateTime: " + value, e);
		}
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof DateTime) && m_Value.equals(((DateTime) obj).m_Value);
	}

	public int hashCode()
	{
		return m_Value.hashCode();
	}

	/**
	 * ISO local date-time text, for example 2024-05-01T13:45:10.123456789; Parse reads it back.
	 */
	public String toString()
	{
		return m_Value.toString();
	}
}
