// Stand-in for the .NET runtime type System.Xml.XmlDocument, which this port was written against;
// wraps an org.w3c.dom.Document.
package system.Xml;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XmlDocument extends XmlNode
{
	/**
	 * An empty document.
	 */
	public XmlDocument()
	{
		super(NewDocument());
	}

	XmlDocument(Document document)
	{
		super(document);
	}

	private static Document NewDocument()
	{
		try
		{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		}
		catch (ParserConfigurationException e)
		{
			throw new system.Exception(e.getMessage(), e);
		}
	}

	/**
	 * Replaces the content with the parsed text; whitespace-only text between elements is
	 * dropped. Text that is not well-formed XML throws system.Exception and leaves the content.
	 */
	public void LoadXml(String xml)
	{
		Document parsed = Parse(xml);
		while (m_Node.getFirstChild() != null)
		{
			m_Node.removeChild(m_Node.getFirstChild());
		}
		for (Node child = parsed.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child.getNodeType() != Node.DOCUMENT_TYPE_NODE)
			{
				m_Node.appendChild(get_Document().importNode(child, true));
			}
		}
	}

	Document get_Document()
	{
		return (Document) m_Node;
	}

	public XmlElement CreateElement(String name)
	{
		return new XmlElement(get_Document().createElement(name));
	}

	public XmlElement get_DocumentElement()
	{
		return (XmlElement) Wrap(get_Document().getDocumentElement());
	}

	/**
	 * This document itself.
	 */
	public XmlDocument get_OwnerDocument()
	{
		return this;
	}

	/**
	 * The document element as XML text; "" when there is none.
	 */
	public String get_OuterXml()
	{
		return Serialize(get_Document().getDocumentElement());
	}

	/**
	 * The text of the document element.
	 */
	public String get_InnerText()
	{
		Node element = get_Document().getDocumentElement();
		return (element == null) ? "" : element.getTextContent();
	}
}
