/*
 * Holds the ordered PromptSetting entries of one query prompt and converts them to and from the
 * serialized form, where they appear as the "SearchParameterList" general list property. Loading
 * replaces the items with the deserialized list and leaves the setting clean. Reset marks it
 * dirty. A deleted setting adds nothing to the serializer.
 */
package Siteview.Settings;

import Siteview.DefSerializer;
import Siteview.PromptSetting;
import Siteview.SerializableDef;
import Siteview.Xml.SettingCategory;

import system.Collections.ArrayList;
import system.Collections.IEnumerator;
import system.Runtime.Serialization.ISerializable;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.Type;
import system.Xml.XmlElement;

public class QueryPromptSetting extends CollectionSetting implements ISerializable
{
    private class Tags
    {
        public String ClassName = "QueryPromptSetting";
        public String SearchParameter = "SearchParameter";
        public String SearchParameterList = "SearchParameterList";
        public String Setting = "Setting";
    }

    public QueryPromptSetting(SerializationInfo info, StreamingContext context)
    {
        super(info, context);
    }

    public QueryPromptSetting(Setting parent, SettingCategory category, String strName)
    {
        super(parent, category, strName);
    }

    protected void CopyContents(SerializableDef def, SerializableDef defOwner) 
    {
        super.CopyContents(def, defOwner);
        // Each prompt is added as its Clone rather than as the source's own object.
        QueryPromptSetting queryPromptSetting = (QueryPromptSetting)def;

        IEnumerator enumerator = queryPromptSetting.get_Items().GetEnumerator();
        PromptSetting promptSetting = null;
        while (enumerator.MoveNext())
        {
            promptSetting = (PromptSetting)enumerator.get_Current();
            this.Add(promptSetting.Clone());
        }
    }

    public void Deserialize(DefSerializer serial)
    {
        super.ExcludeSerializeItem(64);

        super.Deserialize(serial);

        ArrayList[] arrList = new ArrayList[1];
        IEnumerator enumerator;

        // SearchParameterList
        serial.GetGeneralListProperty("SearchParameterList", arrList, Type.GetType(PromptSetting.class.getName()), this);

        ArrayList alItems = arrList[0];
        // The base Reset with an empty id empties the items before the loaded prompts are added.
        // This bypasses this class's override, which would mark the setting dirty.
        super.Reset("");

        enumerator = alItems.GetEnumerator();
        while (enumerator.MoveNext())
        {
            PromptSetting promptSetting = (PromptSetting)enumerator.get_Current();
            this.Add(promptSetting);
        }
        // A setting just loaded from storage matches its saved form, so it starts clean.
        super.SetSettingDirty(false);
    }

    public void GetObjectData(SerializationInfo info, StreamingContext context)
    {
        super.GetObjectData(info, context);
    }

    public void Reset(String strSettingId) 
    {
        super.Reset(strSettingId);
        // Marks the setting dirty after emptying it, so that callers such as
        // ClearQueryPromptSettings save the cleared state.
        super.SetSettingDirty(true);
    }

    public DefSerializer Serialize(DefSerializer serial)
    {
        // A deleted setting skips serialization and hands back the serializer unchanged.
        if (!super.get_IsDeleted())
        {
            super.ExcludeSerializeItem(64);
            serial = super.Serialize(serial);
            // Written after the base properties, under the same name that Deserialize reads back.
            serial.SetGeneralListProperty("SearchParameterList", get_Items(), Type.GetType(PromptSetting.class.getName()));
        }
        return serial;
    }

    public void Update(RegistryKey regKey) 
    {

    }

    public void Update(XmlElement xeSetting) 
    {

    }

    public static  String get_ClassName()
    {
        return "QueryPromptSetting";
    }
    
    public String get_SerializeClassName()
    {
	    return "Setting";
    }

    public String get_SerializeGeneralPropertyRoot() 
    {
        return "Setting";
    }
}
