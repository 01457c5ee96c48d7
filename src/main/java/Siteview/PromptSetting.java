/*
 * Holds one query prompt's name, which DefSerializer reads from and writes to the PromptName
 * attribute of a SearchParameter element.
 */
package Siteview;

/**
 * One prompt of a query prompt setting, written as a SearchParameter element.
 */
public class PromptSetting extends SerializableDef
{
	private String m_strPromptName = "";

	public PromptSetting(String strPromptName)
	{
		m_strPromptName = strPromptName;
	}

	public PromptSetting Clone()
	{
		return new PromptSetting(m_strPromptName);
	}

	/**
	 * DefSerializer.GetGeneralListProperty calls this by reflection for each item element. It
	 * ignores the parent and never returns null, so every element becomes an item.
	 */
	public static SerializableDef DeserializeCreate(DefSerializer serial, SerializableDef defParent)
	{
		PromptSetting promptSetting = new PromptSetting("");
		promptSetting.Deserialize(serial);
		return promptSetting;
	}

	public void Deserialize(DefSerializer serial)
	{
		String[] value = new String[1];
		serial.GetCoreProperty("PromptName", value);
		m_strPromptName = value[0];
	}

	public DefSerializer Serialize(DefSerializer serial)
	{
		serial.SetCoreProperty("PromptName", m_strPromptName);
		return serial;
	}

	public String get_PromptName()
	{
		return m_strPromptName;
	}

	public String get_SerializeClassName()
	{
		return "SearchParameter";
	}
}
