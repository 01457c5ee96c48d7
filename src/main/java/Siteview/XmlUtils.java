package Siteview;

import clr.System.StringStaticWrapper;

import system.Collections.IEnumerator;
import system.Xml.XmlElement;
import system.Xml.XmlNode;

public class XmlUtils
{
	/**
	 * The first element of that name: a child of the node, else the first one further down.
	 * Returns null when there is none.
	 */
	public static XmlElement GetElementAsElement(XmlNode node, String strName)
	{
		for (IEnumerator ienum = node.get_ChildNodes().GetEnumerator(); ienum.MoveNext(); )
		{
			Object child = ienum.get_Current();
			if ((child instanceof XmlElement) && StringStaticWrapper.Compare(((XmlElement)child).get_Name(), strName) == 0)
			{
				return (XmlElement)child;
			}
		}
		for (IEnumerator ienum = node.get_ChildNodes().GetEnumerator(); ienum.MoveNext(); )
		{
			Object child = ienum.get_Current();
			XmlElement found = (child instanceof XmlElement) ? GetElementAsElement((XmlNode)child, strName) : null;
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}
}
