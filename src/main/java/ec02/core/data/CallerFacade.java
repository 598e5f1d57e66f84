/*
 * Static access point that forwards library, configuration and trace-number queries to the shared
 * ConfigLoader, and session-id tracking to the shared CacheData. Both objects are fetched once,
 * when the class is initialized, so every later call reaches those same instances. The trace
 * switch is a plain static flag, set by openTrace, cleared by closeTrace and read by
 * isTraceEnable.
 */
package ec02.core.data;

import ec02.common.config.ConfigLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CallerFacade 
{
	private static ConfigLoader config = ConfigLoader.getInstance();
	private static CacheData cache = CacheData.getInstance();
	
	private static boolean traceEnable = false; 
	
	/**
	 * Ids added here get CacheData's default ttl.
	 */
	public static void addCache(String id)
	{
		cache.addCache(id);
	}
	
	public static boolean hasTraceNumberSession(String id)
	{
		return cache.isAvailable(id);
	}
	
	public static boolean isTraceEnable()
	{
		return traceEnable;
	}
	public static void openTrace()
	{
		traceEnable = true;
	}
	
	public static void closeTrace()
	{
		traceEnable = false;
	}
	
	public static String getLibraryFunction()
	{
		return config.getAFLibraryFunction();
	}
	
	public static String getLibraryDirectory()
	{
		return config.getLibrayDirectory();
	}
	
	public static Map<String,HashMap<String,String>> getColdConfig()
	{
		return config.getColdConfiguration();
	}
	
	public static Map<String,ArrayList<String>> getWarmConfig()
	{
		return config.getWarmConfiguration();
	}
	
	public static boolean isTraceNumberEnable()
	{
		return config.isTraceNumberEnable();
	}
	
	public static TraceNumber getTraceNumber()
	{
		return config.getTraceNumber();
	}
	
	public static boolean isOutgoingMsgEncode()
	{
		return config.isOutgoingMsgEncode();
	}
	
	public static boolean isOutgoingMsgTrim()
	{
		return config.isOutgoingMsgTrim();
	}
	
	public static ConfigLoader getConfig()
	{
		return config;
	}
}
