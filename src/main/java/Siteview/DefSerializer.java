package Siteview;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import clr.System.StringStaticWrapper;

import system.Collections.ArrayList;
import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.Convert;
import system.Type;
import system.Xml.XmlElement;

/**
 * Reads and writes one object's own XML element. A core property is an attribute of the element
 * and the core inner XML is its text. A general property is the text of a child element, or,
 * given a group and a key, attribute key of child element group; a specific property is the
 * same. A general list is a child element holding one element per item, a string list one text
 * element per string. Out-values come back in element 0; an absent value reads as "", 0, false
 * or an empty list.
 */
public class DefSerializer
{
	private XmlElement m_xeElement;

	public DefSerializer(XmlElement xeElement)
	{
		m_xeElement = xeElement;
	}

	public String get_Name()
	{
		return m_xeElement.GetAttribute("Name");
	}

	public String get_Category()
	{
		return m_xeElement.GetAttribute("Category");
	}

	public void GetCoreProperty(String strName, Object[] value)
	{
		value[0] = FromText(m_xeElement.GetAttribute(strName), value);
	}

	public void SetCoreProperty(String strName, Object value)
	{
		if (value != null)
		{
			m_xeElement.SetAttribute(strName, value.toString());
		}
	}

	public void GetCoreInnerXml(String[] value)
	{
		value[0] = m_xeElement.get_InnerText();
	}

	public void SetCoreInnerXml(String strValue)
	{
		if (strValue != null)
		{
			m_xeElement.set_InnerText(strValue);
		}
	}

	public void GetGeneralProperty(String strName, Object[] value)
	{
		XmlElement xeChild = GetChild(strName, false);
		value[0] = FromText((xeChild == null) ? "" : xeChild.get_InnerText(), value);
	}

	public void SetGeneralProperty(String strName, Object value)
	{
		if (value != null)
		{
			GetChild(strName, true).set_InnerText(value.toString());
		}
	}

	public void GetGeneralProperty(String strGroup, String strKey, Object[] value)
	{
		XmlElement xeChild = GetChild(strGroup, false);
		value[0] = FromText((xeChild == null) ? "" : xeChild.GetAttribute(strKey), value);
	}

	public void SetGeneralProperty(String strGroup, String strKey, Object value)
	{
		if (value != null)
		{
			GetChild(strGroup, true).SetAttribute(strKey, value.toString());
		}
	}

	public void GetSpecificProperty(String strElement, String strAttribute, Object[] value)
	{
		GetGeneralProperty(strElement, strAttribute, value);
	}

	public void SetSpecificProperty(String strElement, String strAttribute, Object value)
	{
		SetGeneralProperty(strElement, strAttribute, value);
	}

	/**
	 * The list's child elements are its items; other nodes are passed over. Each item element is
	 * read by the item class's static DeserializeCreate(DefSerializer, SerializableDef); items it
	 * answers null for are left out.
	 */
	public void GetGeneralListProperty(String strName, ArrayList[] value, Type itemType, SerializableDef defParent)
	{
		ArrayList alItems = new ArrayList();
		XmlElement xeList = GetChild(strName, false);
		if (xeList != null)
		{
			try
			{
				Method create = itemType.get_Class().getMethod("DeserializeCreate", DefSerializer.class, SerializableDef.class);
				for (IEnumerator ienum = xeList.get_ChildNodes().GetEnumerator(); ienum.MoveNext(); )
				{
					if (!(ienum.get_Current() instanceof XmlElement))
					{
						continue;
					}
					Object item = create.invoke(null, new DefSerializer((XmlElement)ienum.get_Current()), defParent);
					if (item != null)
					{
						alItems.Add(item);
					}
				}
			}
			catch (InvocationTargetException ex)
			{
				if (ex.getCause() instanceof RuntimeException)
				{
					throw (RuntimeException)ex.getCause();
				}
				throw new SiteviewException(ex.getCause().toString(), "DefSerializer.GetGeneralListProperty", ex.getCause());
			}
			catch (ReflectiveOperationException ex)
			{
				throw new SiteviewException(ex.toString(), "DefSerializer.GetGeneralListProperty", ex);
			}
		}
		value[0] = alItems;
	}

	public void SetGeneralListProperty(String strName, ICollection items, Type itemType)
	{
		XmlElement xeList = GetChild(strName, true);
		for (IEnumerator ienum = items.GetEnumerator(); ienum.MoveNext(); )
		{
			SerializableDef item = (SerializableDef)ienum.get_Current();
			if (item != null)
			{
				XmlElement xeItem = xeList.get_OwnerDocument().CreateElement(item.get_SerializeClassName());
				xeList.AppendChild(xeItem);
				item.Serialize(new DefSerializer(xeItem));
			}
		}
	}

	public void GetGeneralStringList(String strName, String strItemName, ArrayList[] value)
	{
		ArrayList alItems = new ArrayList();
		XmlElement xeList = GetChild(strName, false);
		if (xeList != null)
		{
			for (IEnumerator ienum = xeList.get_ChildNodes().GetEnumerator(); ienum.MoveNext(); )
			{
				if (!(ienum.get_Current() instanceof XmlElement))
				{
					continue;
				}
				XmlElement xeItem = (XmlElement)ienum.get_Current();
				if (StringStaticWrapper.Compare(xeItem.get_Name(), strItemName) == 0)
				{
					alItems.Add(xeItem.get_InnerText());
				}
			}
		}
		value[0] = alItems;
	}

	public void SetGeneralStringList(String strName, String strItemName, ICollection items)
	{
		XmlElement xeList = GetChild(strName, true);
		for (IEnumerator ienum = items.GetEnumerator(); ienum.MoveNext(); )
		{
			XmlElement xeItem = xeList.get_OwnerDocument().CreateElement(strItemName);
			xeItem.set_InnerText(String.valueOf(ienum.get_Current()));
			xeList.AppendChild(xeItem);
		}
	}

	/**
	 * The direct child element of that name; created when asked for and absent, else null.
	 */
	private XmlElement GetChild(String strName, boolean bCreate)
	{
		for (IEnumerator ienum = m_xeElement.get_ChildNodes().GetEnumerator(); ienum.MoveNext(); )
		{
			Object child = ienum.get_Current();
			if ((child instanceof XmlElement) && StringStaticWrapper.Compare(((XmlElement)child).get_Name(), strName) == 0)
			{
				return (XmlElement)child;
			}
		}
		if (!bCreate)
		{
			return null;
		}
		XmlElement xeChild = m_xeElement.get_OwnerDocument().CreateElement(strName);
		m_xeElement.AppendChild(xeChild);
		return xeChild;
	}

	/**
	 * Converts the text to the out-array's type: Integer (absent is 0), Boolean (absent is false)
	 * or String.
	 */
	private static Object FromText(String strText, Object[] value)
	{
		if (value instanceof Integer[])
		{
			return "".equals(strText.trim()) ? 0 : Convert.ToInt32(strText);
		}
		if (value instanceof Boolean[])
		{
			return ConversionUtils.StringToLogical(strText);
		}
		return strText;
	}
}
