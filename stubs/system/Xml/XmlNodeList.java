// Stand-in for the .NET runtime type System.Xml.XmlNodeList, which this port was written against;
// wraps a live org.w3c.dom.NodeList.
package system.Xml;

import java.util.NoSuchElementException;

import org.w3c.dom.NodeList;

import system.Collections.IEnumerator;

public class XmlNodeList
{
	private final NodeList m_List;

	XmlNodeList(NodeList list)
	{
		m_List = list;
	}

	public Integer get_Count()
	{
		return m_List.getLength();
	}

	/**
	 * Enumerates the nodes by position; element nodes come back as XmlElement.
	 */
	public IEnumerator GetEnumerator()
	{
		return new IEnumerator()
		{
			private int m_nIndex = -1;

			public boolean MoveNext()
			{
				m_nIndex = Math.min(m_nIndex + 1, m_List.getLength());
				return m_nIndex < m_List.getLength();
			}

			public Object get_Current()
			{
				if ((m_nIndex < 0) || (m_nIndex >= m_List.getLength()))
				{
					throw new NoSuchElementException("The enumerator is not on an item.");
				}
				return XmlNode.Wrap(m_List.item(m_nIndex));
			}
		};
	}
}
