/*
 * Holds a log name and string properties, returning an empty string instead of null when the name
 * is unset or a property key is absent.
 */
package ec02.core.data;

import java.util.HashMap;

public class AFLogConf
{
	private String logName;
	private HashMap<String, String> props = new HashMap<String, String>(); 
	
	public void addProperty(String key, String value)
	{
		props.put(key, value);
	}
	
	public String getProperties(String key)
	{
		if(props.containsKey(key))
		{
			return props.get(key);
		}
		else
		{
			return "";
		}
	}
	
	public void setLogName(String name)
	{
		this.logName = name;
	}
	
	public String getLogName()
	{
		if(logName == null)
		{
			return "";
		}
		return logName;
	}
}
