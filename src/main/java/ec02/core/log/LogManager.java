/*
 * Loads the enabled log levels from the warm configuration into a lookup set and answers level
 * checks from it. getInstance lazily builds one singleton under synchronization, and its
 * constructor runs initial. initial can be called again to reload; on a configuration read failure
 * or an unknown level name, the previous set is restored. SFLOG levels are stored under their
 * plain names and AFLOG levels under an "A" prefix, which the isA... methods query.
 */
package ec02.core.log;

import ec02.common.config.ConfigLoader;
import ec02.common.utils.ValidationUtils;
import ec02.core.utils.ECLog;
import ec02.enums.ELogLevel;
import ec02.exception.ConfigLoaderException;

import java.util.HashMap;

public class LogManager 
{
	private static LogManager logManager;
	private ConfigLoader conf = ConfigLoader.getInstance();
	
	/**
	 * Keys are the enabled level names; the values are always empty strings.
	 */
	private HashMap<String, String> logInfo = new HashMap<>();
	private HashMap<String, String> logInfoBackup;
	
	@Override
	public LogManager clone() throws CloneNotSupportedException 
	{
		throw new CloneNotSupportedException();
	}
	
	private LogManager() 
	{
		initial();
	}
	
	public static synchronized LogManager getInstance()
	{
		if(logManager == null)
		{
			logManager = new LogManager();
		}
		
		return logManager;
	}
	
	public void initial()
	{
		synchronized(this)
		{
			// initialProcess restores the backup itself on failure, so this step only logs the
			// roll-back.
			if(!initialProcess())
			{
				ECLog.e("Roll-back,log value");
			}
		}
	}
	
	private boolean initialProcess()
	{
		// The shallow copy is taken before clearing, so that a failed read can put the previous
		// levels back.
		logInfoBackup = (HashMap<String, String>) logInfo.clone();
		logInfo.clear();

		String nodeName = "";
		String nodeInLeverInfo = "";
		// Prepended to AFLOG level names, so an AFLOG "DEBUG" is stored as "ADEBUG", the key that
		// isADebugEnable checks.
		String prefix = "A";
		ELogLevel level = null;
		
		try 
		{
			nodeName = "//configuration/warm/SFLOG/@value";
			nodeInLeverInfo = conf.getNodeValue(nodeName);
			
			// A null or empty SFLOG value leaves no plain levels enabled, because the set was
			// already cleared.
			if ((nodeInLeverInfo != null) && (nodeInLeverInfo.isEmpty() == false)) 
			{
				// Levels are pipe separated, e.g. "ERROR|WARN", and each must be an exact
				// ELogLevel name. An unknown name makes valueOf throw IllegalArgumentException,
				// which rolls back like a failed read.
				String[] value = nodeInLeverInfo.split("\\|");

				level = null;
				for (int i=0; i < value.length; i++) 
				{
					level = ELogLevel.valueOf(value[i]);
					switch (level) 
					{
						case FATAL:
							logInfo.put(ELogLevel.FATAL.name(), "");
							break;
						case ERROR:
							logInfo.put(ELogLevel.ERROR.name(), "");
							break;
						case WARN:
							logInfo.put(ELogLevel.WARN.name(), "");
							break;
						case INFO:
							logInfo.put(ELogLevel.INFO.name(), "");
							break;
						case DEBUG:
							logInfo.put(ELogLevel.DEBUG.name(), "");
							break;
						default:
							break;
					}
				}
			}
			
			// A failure from here on also discards the SFLOG levels added above, since the catch
			// restores the whole set.
			nodeName = "//configuration/warm/AFLOG/@value";
			nodeInLeverInfo = conf.getNodeValue(nodeName);
			
			// Same pipe-separated parsing as SFLOG, but each key gets the prefix, e.g.
			// "INFO|DEBUG" adds "AINFO" and "ADEBUG".
			if (ValidationUtils.isNotNullOrEmpty(nodeInLeverInfo)) 
			{
				String[] value = nodeInLeverInfo.split("\\|");

				level = null;
				for (int i=0; i < value.length; i++) 
				{
					level = ELogLevel.valueOf(value[i]);
					
					switch (level) 
					{
						case FATAL:
							logInfo.put(prefix + ELogLevel.FATAL.name(), "");
							break;
						case ERROR:
							logInfo.put(prefix + ELogLevel.ERROR.name(), "");
							break;
						case WARN:
							logInfo.put(prefix + ELogLevel.WARN.name(), "");
							break;
						case INFO:
							logInfo.put(prefix + ELogLevel.INFO.name(), "");
							break;
						case DEBUG:
							logInfo.put(prefix + ELogLevel.DEBUG.name(), "");
							break;
						default:
							break;
					}
				}
			}
			
			return true;
		} 
		catch (ConfigLoaderException | IllegalArgumentException ex) 
		{
			// Roll-back Log Information
			logInfo = logInfoBackup;

			ECLog.e("FAILED,initial log", ex);
			
			return false;
		}
	}
	
	public boolean isDebugEnable()
	{
		// Each check reflects the last successful load, and the plain keys come only from SFLOG.
		return logInfo.containsKey(ELogLevel.DEBUG.name());		
	}
	
	public boolean isInfoEnable()
	{
		return logInfo.containsKey(ELogLevel.INFO.name());
	}
	
	public boolean isWarnEnable()
	{
		return logInfo.containsKey(ELogLevel.WARN.name());
	}
	
	public boolean isErrorEnable()
	{
		return logInfo.containsKey(ELogLevel.ERROR.name());
	}
	
	public boolean isFatalEnable()
	{
		return logInfo.containsKey(ELogLevel.FATAL.name());
	}
	
	public boolean isADebugEnable()
	{
		return logInfo.containsKey(ELogLevel.ADEBUG.name());
	}
	
	public boolean isAInfoEnable()
	{
		return logInfo.containsKey(ELogLevel.AINFO.name());
	}
	
	public boolean isAWarnEnable()
	{
		return logInfo.containsKey(ELogLevel.AWARN.name());
	}
	
	public boolean isAErrorEnable()
	{
		return logInfo.containsKey(ELogLevel.AERROR.name());
	}
	
	public boolean isAFatalEnable()
	{
		return logInfo.containsKey(ELogLevel.AFATAL.name());
	}
}
