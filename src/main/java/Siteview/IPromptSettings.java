package Siteview;

import system.Collections.ICollection;

/**
 * Query prompt settings, each kept as an extended setting under its id.
 */
public interface IPromptSettings
{
	void ClearQueryPromptSettings(String strQueryPromptId);
	Boolean Contains(String strQueryPromptId, String strQueryPromptName);
	void DeleteQueryPromptSetting(String strQueryPromptId, Boolean bDeleteChilds);
	void FlushQueryPromptSetting(String strQueryPromptId);
	ICollection GetQueryPromptSettings(String strQueryPromptId);
	void SetQueryPromptSettings(String strQueryPromptId, ICollection prompts);
}
