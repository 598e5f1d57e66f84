/*
 * Keeps a process-wide set of enabled log level names read from the warm configuration, and the
 * is...Enable methods answer by key lookup in it. The single instance is built lazily and loads
 * the set in its constructor through initial, which can be called again later to reload. Framework
 * levels come from the SFLOG node and are stored under plain names. Application levels come from
 * AFLOG and are stored with an A prefix. A failed reload puts back the previous set instead of
 * leaving it partly filled.
 */
package ec02.log;

import ec02.config.ConfigLoader;
import ec02.enums.ELogLevel;
import ec02.exception.ConfigLoaderException;
import ec02.utils.ECLog;
import ec02.utils.ECValidation;

import java.util.HashMap;

public class LogManager {
	
	private static LogManager logManager;
	private ConfigLoader conf;
	private HashMap<String,String> logInfo;
	/**
	 * Copy of the set taken at the start of each reload and put back when parsing fails.
	 */
	private HashMap<String,String> logInfoBackup;
	
	@Override
	public LogManager clone() throws CloneNotSupportedException{
		throw new CloneNotSupportedException();
	}
	
	private LogManager(){
		conf = ConfigLoader.getInstance();
		logInfo = new HashMap<String, String>();
		initial();
	}
	
	public static synchronized LogManager getInstance(){
		if(logManager == null){
			logManager = new LogManager();
		}
		return logManager;
	}
	
	public void initial(){
		// Locks the instance so two reloads cannot interleave their clear, fill and rollback
		// steps.
		synchronized (this) {
			if(!initialProcess()){
				ECLog.e("Roll-back,log value");
			}
		}
		
	}

	private boolean initialProcess() {
		// A shallow copy is enough because keys and values are immutable strings; the clear that
		// follows means the map is rebuilt from scratch.
		logInfoBackup = (HashMap<String, String>) logInfo.clone();
		logInfo.clear();
		
		String 	levelNode = "";
		String 	value = "";
		String 	prefix = "A";
		String[] result = null;
		ELogLevel logLevel = null;
		
		try {
			levelNode = "//configuration/warm/SFLOG/@value";
			value = conf.getNodeValue(levelNode);
			
			if (value != null && !value.isEmpty()) {
				// The pipe is escaped because split takes a regex, so "DEBUG|WARN" gives two
				// entries.
				result = value.split("\\|");
				logLevel = null;
				for (int item=0; item < result.length; item++) {
					// Each entry must match an ELogLevel constant exactly, including case and with
					// no surrounding spaces; any other name rolls back like a failed read.
					logLevel = ELogLevel.valueOf(result[item]);
					switch (logLevel) {
						case DEBUG:
							logInfo.put(ELogLevel.DEBUG.name(), "");
							break;
						case INFO:
							logInfo.put(ELogLevel.INFO.name(), "");
							break;
						case WARN:
							logInfo.put(ELogLevel.WARN.name(), "");
							break;
						case ERROR:
							logInfo.put(ELogLevel.ERROR.name(), "");
							break;
						case FATAL:
							logInfo.put(ELogLevel.FATAL.name(), "");
							break;
						// Valid constants not listed, such as ADEBUG, parse but add nothing.
						default:
							break;
					}
				}
			}
			//initial application log levels
			levelNode = "//configuration/warm/AFLOG/@value";
			value = conf.getNodeValue(levelNode);
			if(ECValidation.isNotNullOrEmpty(value)){
				result = value.split("\\|");
				logLevel = null;
				for (int item=0; item < result.length; item++) {
					logLevel = ELogLevel.valueOf(result[item]);
					switch (logLevel) {
						case DEBUG:
							// AFLOG "DEBUG|WARN" yields keys ADEBUG and AWARN, which the
							// application checks below find because an enum name() is its constant
							// identifier.
							logInfo.put(prefix+ELogLevel.DEBUG.name(), "");
							break;
						case INFO:
							logInfo.put(prefix+ELogLevel.INFO.name(), "");
							break;
						case WARN:
							logInfo.put(prefix+ELogLevel.WARN.name(), "");
							break;
						case ERROR:
							logInfo.put(prefix+ELogLevel.ERROR.name(), "");
							break;
						case FATAL:
							logInfo.put(prefix+ELogLevel.FATAL.name(), "");
							break;
						default:
							break;
					}
				}
			}
		}catch (ConfigLoaderException | IllegalArgumentException e) {
			// Entries added before the failure are dropped along with the partial map, and the
			// caller logs the roll-back.
			logInfo = logInfoBackup;
			ECLog.e("FAILED,initial log", e);
			return false;
		}
		return true;
	}
	
	//EC02 Log Level
	public boolean isDebugEnable()	{return logInfo.containsKey(ELogLevel.DEBUG.name());}
	public boolean isInfoEnable()	{return logInfo.containsKey(ELogLevel.INFO.name());}
	public boolean isWarnEnable()	{return logInfo.containsKey(ELogLevel.WARN.name());}
	public boolean isErrorEnable()	{return logInfo.containsKey(ELogLevel.ERROR.name());}
	public boolean isFatalEnable()	{return logInfo.containsKey(ELogLevel.FATAL.name());}
	
	//Application Log Level
	public boolean isADebugEnable()	{return logInfo.containsKey(ELogLevel.ADEBUG.name());}
	public boolean isAInfoEnable()	{return logInfo.containsKey(ELogLevel.AINFO.name());}
	public boolean isAWarnEnable()	{return logInfo.containsKey(ELogLevel.AWARN.name());}
	public boolean isAErrorEnable()	{return logInfo.containsKey(ELogLevel.AERROR.name());}
	public boolean isAFatalEnable()	{return logInfo.containsKey(ELogLevel.AFATAL.name());}

}
