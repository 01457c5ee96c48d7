// Stand-in for the .NET runtime type System.Drawing.Size, which this port was written against.
package system.Drawing;

public class Size
{
	/**
	 * The shared (Width 0, Height 0) value; __Ctor__ on it throws, so it stays empty.
	 */
	public static final Size Empty = new Size();

	private int m_nWidth;
	private int m_nHeight;

	public Size()
	{
	}

	public void __Ctor__(int nWidth, int nHeight)
	{
		if (this == Empty)
		{
			throw new UnsupportedOperationException("Size.Empty cannot be changed.");
		}
		m_nWidth = nWidth;
		m_nHeight = nHeight;
	}

	public int get_Width()
	{
		return m_nWidth;
	}

	public int get_Height()
	{
		return m_nHeight;
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof Size) && (((Size) obj).m_nWidth == m_nWidth) && (((Size) obj).m_nHeight == m_nHeight);
	}

	public int hashCode()
	{
		return 31 * m_nWidth + m_nHeight;
	}
}
