// Stand-in for the .NET runtime type System.Xml.XmlNode, which this port was written against;
// wraps an org.w3c.dom.Node.
package system.Xml;

import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Two XmlNode objects are equal when they wrap the same DOM node. Every node handed out is
 * wrapped afresh, element nodes as XmlElement.
 */
public class XmlNode
{
	final Node m_Node;

	XmlNode(Node node)
	{
		m_Node = node;
	}

	static XmlNode Wrap(Node node)
	{
		if (node instanceof Document)
		{
			return new XmlDocument((Document) node);
		}
		if (node instanceof Element)
		{
			return new XmlElement((Element) node);
		}
		return (node == null) ? null : new XmlNode(node);
	}

	/**
	 * Parses text into a new DOM document, then drops whitespace-only text nodes between
	 * elements. Text that is not well-formed XML throws system.Exception.
	 */
	static Document Parse(String xml)
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			Document document = builder.parse(new InputSource(new StringReader(xml)));
			DropWhitespace(document);
			return document;
		}
		catch (java.lang.Exception e)
		{
			throw new system.Exception("The text is not well-formed XML: " + e.getMessage(), e);
		}
	}

	/**
	 * Removes, through the tree, whitespace-only text nodes that have an element sibling.
	 */
	private static void DropWhitespace(Node node)
	{
		boolean bHasElement = false;
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
		{
			bHasElement |= (child.getNodeType() == Node.ELEMENT_NODE);
		}
		Node child = node.getFirstChild();
		while (child != null)
		{
			Node next = child.getNextSibling();
			if (bHasElement && (child.getNodeType() == Node.TEXT_NODE) && child.getNodeValue().trim().isEmpty())
			{
				node.removeChild(child);
			}
			else
			{
				DropWhitespace(child);
			}
			child = next;
		}
	}

	Document get_Document()
	{
		return m_Node.getOwnerDocument();
	}

	/**
	 * Returns child.
	 */
	public XmlNode AppendChild(XmlNode child)
	{
		m_Node.appendChild(child.m_Node);
		return child;
	}

	/**
	 * Returns child.
	 */
	public XmlNode RemoveChild(XmlNode child)
	{
		m_Node.removeChild(child.m_Node);
		return child;
	}

	/**
	 * A live list of the children.
	 */
	public XmlNodeList get_ChildNodes()
	{
		return new XmlNodeList(m_Node.getChildNodes());
	}

	public XmlDocument get_OwnerDocument()
	{
		return new XmlDocument(get_Document());
	}

	public String get_Name()
	{
		return m_Node.getNodeName();
	}

	/**
	 * This node as XML text, without an XML declaration.
	 */
	public String get_OuterXml()
	{
		return Serialize(m_Node);
	}

	/**
	 * The children as XML text.
	 */
	public String get_InnerXml()
	{
		java.lang.StringBuilder builder = new java.lang.StringBuilder();
		for (Node child = m_Node.getFirstChild(); child != null; child = child.getNextSibling())
		{
			builder.append(Serialize(child));
		}
		return builder.toString();
	}

	/**
	 * Replaces the children with the nodes of value read as an XML fragment; value that does not
	 * parse as XML becomes a single text child.
	 */
	public void set_InnerXml(String value)
	{
		while (m_Node.getFirstChild() != null)
		{
			m_Node.removeChild(m_Node.getFirstChild());
		}
		if ((value == null) || value.isEmpty())
		{
			return;
		}
		Element fragment;
		try
		{
			fragment = Parse("<fragment>" + value + "</fragment>").getDocumentElement();
		}
		catch (system.Exception e)
		{
			m_Node.appendChild(get_Document().createTextNode(value));
			return;
		}
		for (Node child = fragment.getFirstChild(); child != null; child = child.getNextSibling())
		{
			m_Node.appendChild(get_Document().importNode(child, true));
		}
	}

	/**
	 * The text of this node and all its descendants.
	 */
	public String get_InnerText()
	{
		String text = m_Node.getTextContent();
		return (text == null) ? "" : text;
	}

	/**
	 * Replaces the children with one text node; it is escaped when written out.
	 */
	public void set_InnerText(String value)
	{
		m_Node.setTextContent(value);
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof XmlNode) && (((XmlNode) obj).m_Node == m_Node);
	}

	public int hashCode()
	{
		return System.identityHashCode(m_Node);
	}

	static String Serialize(Node node)
	{
		if (node == null)
		{
			return "";
		}
		Document document = (node instanceof Document) ? (Document) node : node.getOwnerDocument();
		LSSerializer serializer = ((DOMImplementationLS) document.getImplementation()).createLSSerializer();
		serializer.getDomConfig().setParameter("xml-declaration", false);
		return serializer.writeToString(node);
	}
}
