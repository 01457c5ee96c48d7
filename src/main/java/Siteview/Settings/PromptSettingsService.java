/*
 * Reads and updates the prompt lists saved for query prompts, each kept as a QueryPromptSetting in
 * the extended settings under the "QueryPrompt" module and the prompt's id. Most operations load
 * the setting through GetQueryPromptSetting, change it in memory and write it back through
 * SetQueryPromptSetting. FlushQueryPromptSetting and the top-level delete address the same setting
 * by the key "QueryPrompt.<id>". The SettingsService given to the constructor does all the
 * loading, saving, deleting and flushing.
 */
package Siteview.Settings;

import Siteview.ExceptionUtils;
import Siteview.IPromptSettings;
import Siteview.PromptSetting;

import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.Type;

public class PromptSettingsService implements IPromptSettings
{
    private SettingsService m_SettingsService;

    public PromptSettingsService(SettingsService settingsService)
    {
        // A null service fails here rather than on the first settings call, with the runtime class
        // name plus ".PromptSettings" as the error's context.
        ExceptionUtils.ThrowIfNullArgument(settingsService, "settingsService",
            Type.GetType(super.getClass().getName()).toString() + ".PromptSettings");

        m_SettingsService = settingsService;
    }

    public void ClearQueryPromptSettings(String strQueryPromptId)
    {
        QueryPromptSetting queryPromptSetting = GetQueryPromptSetting(strQueryPromptId);

        // Reset with the same id empties the setting and marks it dirty, so the write-back below
        // records the cleared state.
        queryPromptSetting.Reset(strQueryPromptId);

        SetQueryPromptSetting(strQueryPromptId, queryPromptSetting);
    }

    public Boolean Contains(String strQueryPromptId, String strQueryPromptName)
    {
        // Compares the name with each stored prompt's name using case-sensitive equals, and stops
        // at the first match.
        IEnumerator enumerator = GetQueryPromptSetting(strQueryPromptId).get_Items().GetEnumerator();

        while (enumerator.MoveNext())
        {
            PromptSetting prompt = (PromptSetting)enumerator.get_Current();
            if (strQueryPromptName.equals(prompt.get_PromptName()))
                return true;
        }
        return false;
    }

    public void DeleteQueryPromptSetting(String strQueryPromptId, Boolean bDeleteChilds)
    {
        // With bDeleteChilds set, an id without a child part removes the whole "QueryPrompt.<id>"
        // entry, while a hierarchical id deletes only the child settings under it and then saves
        // the group.
        if (bDeleteChilds)
        {
            String strChildSettingId = SettingsService.GetChildSettingId(strQueryPromptId);

            if (strChildSettingId.equals(""))
            {
                // Delete the top level query prompt setting
                m_SettingsService.Delete("QueryPrompt" + "." + strQueryPromptId);
            }

            else
            {
                // Hierarchy prompt setting, only delete child node
                ExtendedSettingGroup settingGroup = m_SettingsService.GetExtendedSettingGroup("QueryPrompt",
                    strQueryPromptId);

                // Get all the child settings of the current query prompt
                IEnumerator ienumerator = settingGroup.GetSettings(SettingsService.GetChildSettingId(strQueryPromptId)).GetEnumerator();
                Setting settingChild = null;

                // Each child is flagged deleted in place, and the group carrying these flags is
                // saved after the loop.
                while (ienumerator.MoveNext())
                {
                    settingChild = (Setting)ienumerator.get_Current();
                    settingChild.Delete(true);
                }

                m_SettingsService.SetExtendedSettingGroup(settingGroup);
            }
        }
        else
        {
            QueryPromptSetting queryPromptSetting = GetQueryPromptSetting(strQueryPromptId);

            // Without bDeleteChilds the setting itself is flagged deleted and written back,
            // instead of being removed from the service.
            queryPromptSetting.Delete(true);

            SetQueryPromptSetting(strQueryPromptId, queryPromptSetting);
        }
    }

    public void FlushQueryPromptSetting(String strQueryPromptId)
    {
        m_SettingsService.Flush("QueryPrompt" + "." + strQueryPromptId);
    }

    private QueryPromptSetting GetQueryPromptSetting(String strSettingId)
    {
        return (QueryPromptSetting)m_SettingsService.GetExtendedSetting("QueryPrompt", strSettingId);
    }

    public ICollection GetQueryPromptSettings(String strQueryPromptId)
    {
        QueryPromptSetting queryPromptSetting = GetQueryPromptSetting(strQueryPromptId);
        return queryPromptSetting.get_Items();
    }

    private void SetQueryPromptSetting(String strSettingId, QueryPromptSetting queryPromptSetting)
    {
        m_SettingsService.SetExtendedSetting("QueryPrompt", strSettingId, queryPromptSetting);
    }

    public void SetQueryPromptSettings(String strQueryPromptId, ICollection prompts)
    {
        QueryPromptSetting queryPromptSetting = GetQueryPromptSetting(strQueryPromptId);

        // Clearing first makes the new collection replace the old prompts rather than extend them.
        // An empty collection leaves the setting with no prompts, and duplicates are kept in their
        // order.
        queryPromptSetting.Clear();

        IEnumerator enuPrompts = prompts.GetEnumerator();

        while (enuPrompts.MoveNext())
        {
            PromptSetting promptSetting = (PromptSetting)enuPrompts.get_Current();
            queryPromptSetting.Add(promptSetting);
        }
        SetQueryPromptSetting(strQueryPromptId, queryPromptSetting);
    }
}
