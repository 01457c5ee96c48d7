package Siteview.Settings;

import Siteview.RegistryUtils;

import java.util.List;
import java.util.Vector;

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
	 * The new key keeps this root but its subkey is subKeyName alone, not appended to this key's
	 * subkey. CreateSubKey behaves the same.
	 */
	public RegistryKey OpenSubKey(String subKeyName)
	{
		RegistryKey sub=new RegistryKey(this.root_key);
		sub.setSubKey(subKeyName);
		return sub;
	}
	
	/**
	 * Uses subkey as given, not relative to this key's subkey.
	 */
	public void DeleteSubKeyTree(String subkey)
	{
		if(root_key==Registry.CURRENT_USER)
			RegistryUtils.deleteCurrentUserSubKey(new String[]{subkey});
		else
			RegistryUtils.deleteLocalMachineSubKey(new String[]{subkey});
	}
    public RegistryKey CreateSubKey(String subkey) 
    {
   	 RegistryKey sub=new RegistryKey(this.root_key);
   	 sub.setSubKey(subkey);
   	 return sub;
    }
    public void DeleteValue(String name)
    {
   	 if(root_key==Registry.CURRENT_USER)
			RegistryUtils.deleteCurrentUserSubKey(new String[]{name});
		else
			RegistryUtils.deleteLocalMachineSubKey(new String[]{name});
    }
    
    public List<String> GetSubKeyNames() 
    {
   	 return new Vector<String>();
    }
    public int get_SubKeyCount() 
    {
   	 return 0;
    }
    public  List<String> GetValueNames()
    {
   	 return new Vector<String>();
   	 
    }
    public int get_ValueCount()
    {
   	 return 0;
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
