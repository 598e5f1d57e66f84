/*
 * Stores string properties for a third-party log, returning an empty string for absent keys and
 * exposing the map's entry-set view for iteration.
 */
package ec02.core.data;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Log3rdParty
{
	private Map<String, String> props = new HashMap<String, String>(); 
	
	public void addProperty(String key, String value)
	{
		props.put(key, value);
	}
	
	public String getProperty(String key)
	{
		if(props.containsKey(key))
		{
			return props.get(key);
		}
		return "";
	}
	
	public Set<Map.Entry<String, String>> entrySet()
	{
		return props.entrySet();
	}
}
