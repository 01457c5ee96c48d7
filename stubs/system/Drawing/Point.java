// Stand-in for the .NET runtime type System.Drawing.Point, which this port was written against.
package system.Drawing;

public class Point
{
	/**
	 * The shared (X 0, Y 0) value; __Ctor__ on it throws, so it stays empty.
	 */
	public static final Point Empty = new Point();

	private int m_nX;
	private int m_nY;

	public Point()
	{
	}

	public void __Ctor__(int nX, int nY)
	{
		if (this == Empty)
		{
			throw new UnsupportedOperationException("Point.Empty cannot be changed.");
		}
		m_nX = nX;
		m_nY = nY;
	}

	public int get_X()
	{
		return m_nX;
	}

	public int get_Y()
	{
		return m_nY;
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof Point) && (((Point) obj).m_nX == m_nX) && (((Point) obj).m_nY == m_nY);
	}

	public int hashCode()
	{
		return 31 * m_nX + m_nY;
	}
}
