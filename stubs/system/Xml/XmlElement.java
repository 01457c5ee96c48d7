// Stand-in for the .NET runtime type System.Xml.XmlElement, which this port was written against;
// wraps an org.w3c.dom.Element.
package system.Xml;

import org.w3c.dom.Element;

public class XmlElement extends XmlNode
{
	XmlElement(Element element)
	{
		super(element);
	}

	public void SetAttribute(String name, String value)
	{
		((Element) m_Node).setAttribute(name, value);
	}

	/**
	 * "" when the attribute is absent.
	 */
	public String GetAttribute(String name)
	{
		return ((Element) m_Node).getAttribute(name);
	}
}
