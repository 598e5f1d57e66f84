/*
 * Gives AF code one object for reporting and lookups. Alarms, stats and logs are built as data
 * objects and queued on the injected DataBuffer, while local logs go straight to AppLog.
 * Configuration comes from the ConfigLoader singleton, and the cache and connection pool calls
 * delegate to their singletons. The buffer, global data and cold and warm config are only stored
 * and returned by plain setters and getters. Every buffer-based method needs setDatabuffer first,
 * or dataBuffer is null and the call throws NullPointerException. Each reporting method returns
 * true whenever it returns normally.
 */
package ec02.af.utils;

import ec02.af.data.AFCachePool;
import ec02.af.data.GlobalData;
import ec02.af.enums.EStatType;
import ec02.config.ConfigLoader;
import ec02.data.AlarmData;
import ec02.data.LogData;
import ec02.data.StatData;
import ec02.enums.ELogLevel;
import ec02.exception.ConfigLoaderException;
import ec02.exception.EquinoxUtilitiesException;
import ec02.utils.AppLog;
import ec02.utils.DataBuffer;
import ec02.utils.ECLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.NodeList;

@Deprecated
public class EquinoxUtilities {

	private DataBuffer dataBuffer;
	private GlobalData  globalData;
	private HashMap<String, HashMap<String, String>> hmColdconfig;
	private HashMap<String, ArrayList<String>>       hmWarmConfig;
	
	public DataBuffer getDataBuffer() {
		return dataBuffer;
	}
	
	public void setHmColdconfig(HashMap<String, HashMap<String, String>> hmColdconfig) {
		this.hmColdconfig = hmColdconfig;
	}

	public void setHmWarmConfig(HashMap<String, ArrayList<String>> hmWarmConfig) {
		this.hmWarmConfig = hmWarmConfig;
	}
	
	public void setDatabuffer(DataBuffer dataBuffer) {
		this.dataBuffer = dataBuffer;
	}

	public void setGlobalData(GlobalData globalData) {
		this.globalData = globalData;
	}

	public HashMap<String, HashMap<String, String>> getHmColdconfig() {
		return hmColdconfig;
	}

	public HashMap<String, ArrayList<String>> getHmWarmConfig() {
		return hmWarmConfig;
	}
	
	/**
	 * Returns the ConfigLoader value for key. A ConfigLoaderException is logged as a warning and
	 * rethrown as EquinoxUtilitiesException carrying only its message, so the cause is not kept.
	 */
	public String getConfigurationValue(String key) throws EquinoxUtilitiesException {
		String value = "";
		try {
			value = ConfigLoader.getInstance().getNodeValue(key);
		} catch (ConfigLoaderException e) {
			ECLog.w("getConfigurationValue error", e);
			throw new EquinoxUtilitiesException(e.getMessage());	
		}
		return value;
	}
	
	/**
	 * Same error handling as getConfigurationValue, including the same warning text, but returns
	 * the node list for key.
	 */
	public NodeList getConfigurationList(String key) throws EquinoxUtilitiesException {
		try {
			return ConfigLoader.getInstance().getNodeList(key);
		} catch (ConfigLoaderException e) {
			ECLog.w("getConfigurationValue error", e);
			throw new EquinoxUtilitiesException(e.getMessage());	
		}
	}
	
	public GlobalData getGlobalData() {
		return globalData;
	}	
	
	/**
	 * Returns the process-wide ConnectionPool singleton, so every instance shares one set of
	 * farms.
	 */
	public ConnectionPool getConnectionPool(){
		return ConnectionPool.getInstance();
	}
    /**
     * Builds an AlarmData from all five arguments and queues it on the data buffer through
     * putAlarm.
     */
    public boolean raiseAlarm(String _alarmName,String[] _alarmValues,AlarmSeverity _severity,AlarmCategory _category,AlarmType _alarmType){

    	AlarmData adt = new AlarmData();
    	adt.setName(_alarmName);
    	adt.setValue(_alarmValues);
    	adt.setAlarmCategory( _category );
    	adt.setAlarmSeverity(_severity);
    	adt.setAlarmType(_alarmType);

    	dataBuffer.putAlarm(adt);

    	if( ECLog.isDebugEnable() )
    		ECLog.d("raise alarm");

    	return true;
    }

    /**
     * Same as raiseAlarm, but also attaches the service name to the alarm.
     */
    public boolean raiseAlarmWithService(String _alarmName,String[] _alarmValues,AlarmSeverity _severity,AlarmCategory _category,AlarmType _alarmType,String _serviceName){

    	AlarmData adt = new AlarmData();    
    	adt.setName( _alarmName);
    	adt.setValue(_alarmValues);
    	adt.setAlarmCategory( _category );
    	adt.setAlarmSeverity( _severity);
    	adt.setAlarmType(_alarmType);
	    adt.setService(_serviceName);
	     
    	dataBuffer.putAlarm(adt);
    	
    	if( ECLog.isDebugEnable() )
    		ECLog.d("raise alarm");
    	
    	return true;
    }
    /**
     * Queues a StatData carrying only the counter name; no type is set on it here.
     */
    public boolean incrementStats(String _counterName){
    	
    	StatData stat = new StatData();
    	stat.setName(_counterName);
    	
    	dataBuffer.putStat(stat);
    	if( ECLog.isDebugEnable() )
    		ECLog.d("increment stat");
    	
    	return true;
    }
    /**
     * Same as incrementStats(String) with the service attached.
     */
    public boolean incrementStatsWithService(String _counterName,String _service){
    	
    	StatData stat = new StatData();    	
    	stat.setName(_counterName);
    	stat.setService(_service);
    	
    	dataBuffer.putStat(stat);
    	if( ECLog.isDebugEnable() )
    		ECLog.d("increment stat");
    	
    	return true;
    }  
    
    
    /**
     * _statType is upper-cased before EStatType.valueOf, so matching ignores case. An unknown name
     * logs an error and queues nothing, yet the method still returns true. A null _statType throws
     * NullPointerException, which is not caught.
     */
    public boolean incrementStats(String _counterName,String _statType){
    	try{
    		StatData stat = new StatData();
    		stat.setName( _counterName );
    		// Because of the upper-casing, a name given in lower case matches the enum constant
    		// spelled in upper case.
    		stat.setType( EStatType.valueOf(_statType.toUpperCase()) );
    		
    		dataBuffer.putStat(stat);
    	}catch(IllegalArgumentException e ){
    		ECLog.e("increment stat fail, no type :"+_statType);
    	}
    	if( ECLog.isDebugEnable() )
    		ECLog.d("increment stat");
    	
    	return true;
    }    
    
    /**
     * Typed variant with no string lookup, so no type name can fail to resolve; the given type is
     * set on StatData as is.
     */
    public boolean incrementStats(String _counterName,EStatType _statType){

    	StatData stat = new StatData();
    	stat.setName(_counterName);
    	stat.setType(_statType);

    	dataBuffer.putStat(stat);
    	if( ECLog.isDebugEnable() )
    		ECLog.d("increment stat");

    	return true;
    }
    
    /**
     * Same as the typed incrementStats, plus the service name.
     */
    public boolean incrementStatsWithService(String _counterName,EStatType _statType,String _service){

    	StatData stat = new StatData();
    	stat.setName(_counterName);
    	stat.setType(_statType);
	    stat.setService(_service);

    	dataBuffer.putStat(stat);
    	if( ECLog.isDebugEnable() )
    		ECLog.d("increment stat");

    	return true;
    }

    /**
     * Queues a LogData with name and text on the buffer, whereas the writeLocalLog variants below
     * write through AppLog and never touch the buffer.
     */
    public boolean writeLog(String _logName,String _log){
    	
    	LogData log = new LogData();
    	log.setName(_logName);
    	log.setlog(_log);
    	
    	dataBuffer.putlog(log);
    	if( ECLog.isDebugEnable() )
    		ECLog.d("write log");
    	
    	return true;
    }
    public boolean writeLogWithService(String _logName,String _log,String _service){
    	
    	LogData log = new LogData();
    	log.setName(_logName);
    	log.setlog(_log);
    	log.setService(_service);
    	
	    dataBuffer.putlog(log);
    	if( ECLog.isDebugEnable() )
    		ECLog.d("write log");
    	
    	return true;
    }
	/**
	 * Each writeLocalLog overload forwards its argument combination to the matching AppLog.write
	 * and returns true once that returns. These overloads work even when no data buffer was set.
	 */
	public boolean writeLocalLog(String tag,String logData){
		AppLog.write(tag,logData);
		return true;
	}
	public boolean writeLocalLog(String _tag, String _logData,Exception _e){
		AppLog.write(_tag,_logData, _e);
		return true;
	}
	public boolean writeLocalLog(String _tag, Exception _e){
		AppLog.write(_tag, _e);
		return true;
	}
	
	public boolean writeLocalLog(ELogLevel level,String tag,String logData){
		AppLog.write(level,tag,logData);
		return true;
	}
	public boolean writeLocalLog(ELogLevel level,String _tag, Exception _e){
		
		AppLog.write(level,_tag, _e);
		return true;
	}
	
	public boolean writeLocalLog(ELogLevel level,String _tag, String _logData,Exception _e){
		AppLog.write(level,_tag,_logData, _e);
		return true;
	}
	public boolean writeLocalLog(ELogLevel level,String logData){
		AppLog.write(level,logData);
		return true;
	}
	public boolean writeLocalLog(ELogLevel level, Exception _e){
		AppLog.write(level, _e);
		return true;
	}
	public boolean writeLocalLog(ELogLevel level, Exception _e, String logData){
		AppLog.write(level, _e, logData);
		return true;
	}

	/**
	 * Cache calls delegate to the AFCachePool singleton, so entries are shared across all
	 * instances and results come from AFCachePool unchanged.
	 */
	public boolean addCacheEntry(String _cacheName, String _key, String _value, int _lifeTime){
		return AFCachePool.getInstance().addCacheEntry(_cacheName, _key, _value, _lifeTime);
	}
	public Map<String,String> getCacheEntry(String _cacheName) {
		return AFCachePool.getInstance().getCacheEntry( _cacheName);
	}
	public String getCacheEntry(String _cacheName,String _key) {
		return AFCachePool.getInstance().getCacheEntry(_cacheName,_key);
	}
	public boolean removeCacheEntry(String _cacheName,String _key) {
		return AFCachePool.getInstance().removeCacheEntry(_cacheName,_key);
	}

}
