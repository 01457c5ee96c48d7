package Siteview.Settings;

import Siteview.RegistryUtils;

import java.util.List;

public class RegistryKey {
	private int root_key=Registry.CURRENT_USER;
	private String subKey="";
	/**
	 * Any root other than CURRENT_USER is handled as local machine.
	 */
	public RegistryKey(int root)
	{
		root_key=root;
	}
	/**
	 * The key subKeyName below this key, on the same root, or null when it does not exist.
	 * CreateSubKey gives the key below this one whether it exists or not.
	 */
	public RegistryKey OpenSubKey(String subKeyName)
	{
		RegistryKey sub=CreateSubKey(subKeyName);
		return RegistryUtils.KeyExists(root_key==Registry.CURRENT_USER, sub.getSubKey()) ? sub : null;
	}
	
	/**
	 * Deletes subkey, relative to this key's subkey, with everything below it.
	 */
	public void DeleteSubKeyTree(String subkey)
	{
		if(root_key==Registry.CURRENT_USER)
			RegistryUtils.deleteCurrentUserSubKey(new String[]{subKey, subkey});
		else
			RegistryUtils.deleteLocalMachineSubKey(new String[]{subKey, subkey});
	}
    public RegistryKey CreateSubKey(String subkey) 
    {
   	 RegistryKey sub=new RegistryKey(this.root_key);
   	 sub.setSubKey(subKey.equals("") ? subkey : subKey+"\\"+subkey);
   	 return sub;
    }
    public void DeleteValue(String name)
    {
   	 RegistryUtils.DeleteValue(root_key==Registry.CURRENT_USER, subKey, name);
    }
    
    public List<String> GetSubKeyNames() 
    {
   	 return List.of(RegistryUtils.GetSubKeyNames(root_key==Registry.CURRENT_USER, subKey));
    }
    public int get_SubKeyCount() 
    {
   	 return GetSubKeyNames().size();
    }
    public  List<String> GetValueNames()
    {
   	 return List.of(RegistryUtils.GetValueNames(root_key==Registry.CURRENT_USER, subKey));
   	 
    }
    public int get_ValueCount()
    {
   	 return GetValueNames().size();
    }
    /**
     * Reads from this key's subkey. A local machine lookup passes "" as the default value.
     */
    public String GetValue(String name)
    {
   	 if(root_key==Registry.CURRENT_USER)
   		 return (String) RegistryUtils.GetCurrentUserSetting(new String[]{subKey},name);
   	 else
   		 return RegistryUtils.GetLocalMachineSettingAsString(new String[]{subKey}, name, "");
    }
    /**
     * Writes under this key's subkey for the same root.
     */
    public void SetValue(String name,String value)
    {
   	 if(root_key==Registry.CURRENT_USER)
   		 RegistryUtils.SetCurrentUserSetting(this.getSubKey (), name, value);
   	 else
   		 RegistryUtils.SetLocalMachineSetting(this.getSubKey (), name, value);
    }
	/**
	 * @return the subKey
	 */
	public String getSubKey() {
		return subKey;
	}
	/**
	 * @param subKey the subKey to set
	 */
	public void setSubKey(String subKey) {
		this.subKey = subKey;
	}
}
