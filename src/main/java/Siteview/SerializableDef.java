package Siteview;

import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/**
 * An object that writes itself to, and reads itself from, one XML element named by
 * get_SerializeClassName, through a DefSerializer.
 */
public abstract class SerializableDef
{
	public abstract SerializableDef Clone();

	public void CopyContents(SerializableDef def)
	{
		CopyContents(def, null);
	}

	/**
	 * Subclasses copy their own fields and call this first; this level holds nothing to copy.
	 */
	protected void CopyContents(SerializableDef def, SerializableDef defOwner)
	{
	}

	public abstract DefSerializer Serialize(DefSerializer serial);

	public abstract void Deserialize(DefSerializer serial);

	public abstract String get_SerializeClassName();

	/**
	 * Reads this object from its element: the document element, or else the first element named
	 * by get_SerializeClassName.
	 */
	public void FromXml(String strXml)
	{
		XmlDocument document = new XmlDocument();
		document.LoadXml(strXml);
		XmlElement xeRoot = document.get_DocumentElement();
		if (!xeRoot.get_Name().equals(get_SerializeClassName()))
		{
			XmlElement xeOwn = XmlUtils.GetElementAsElement(document, get_SerializeClassName());
			xeRoot = (xeOwn == null) ? xeRoot : xeOwn;
		}
		Deserialize(new DefSerializer(xeRoot));
	}

	public String ToXml()
	{
		XmlDocument document = new XmlDocument();
		XmlElement xeRoot = document.CreateElement(get_SerializeClassName());
		document.AppendChild(xeRoot);
		Serialize(new DefSerializer(xeRoot));
		return xeRoot.get_OuterXml();
	}
}
