package ec02.af.utils;

import ec02.af.data.AFCachePool;
import ec02.af.enums.EStatType;
import ec02.common.config.ConfigLoader;
import ec02.common.data.AlarmData;
import ec02.common.data.GlobalData;
import ec02.common.data.LogData;
import ec02.common.data.StatData;
import ec02.common.utils.DataBuffer;
import ec02.exception.ConfigLoaderException;
import ec02.exception.EquinoxUtilitiesException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.NodeList;

/**
 * Utilities for raising alarms, incrementing statistics, writing logs,
 * reading configuration values and accessing the AF cache pool.
 */
public class EquinoxUtils {

	private DataBuffer dataBuffer;
	private GlobalData globalData;
	/**
	 * The setters store these maps by reference, so later changes made by the caller show through
	 * the getters.
	 */
	private Map<String, HashMap<String, String>> hmColdconfig;
	private Map<String, ArrayList<String>> hmWarmConfig;

	public DataBuffer getDataBuffer() {
		return dataBuffer;
	}

	public void setHmColdconfig(Map<String, HashMap<String, String>> hmColdconfig) {
		this.hmColdconfig = hmColdconfig;
	}

	public void setHmWarmConfig(Map<String, ArrayList<String>> hmWarmConfig) {
		this.hmWarmConfig = hmWarmConfig;
	}

	public void setDatabuffer(DataBuffer dataBuffer) {
		this.dataBuffer = dataBuffer;
	}

	public void setGlobalData(GlobalData globalData) {
		this.globalData = globalData;
	}

	public Map<String, HashMap<String, String>> getHmColdconfig() {
		return hmColdconfig;
	}

	public Map<String, ArrayList<String>> getHmWarmConfig() {
		return hmWarmConfig;
	}

	/**
	 * Gets a configuration value.
	 * @param key The configuration key
	 * @throws EquinoxUtilitiesException
	 */
	public String getConfigurationValue(String key)	throws EquinoxUtilitiesException {
		// Unlike EquinoxUtilities, the failure is not logged here. Only the loader's message is
		// kept, not the cause.
		String value = "";
		try {
			value = ConfigLoader.getInstance().getNodeValue(key);
		} catch (ConfigLoaderException e) {
			throw new EquinoxUtilitiesException(e.getMessage());
		}
		return value;
	}

	/**
	 * Gets a configuration node list.
	 * @param key The configuration key
	 * @throws EquinoxUtilitiesException
	 */
	public NodeList getConfigurationList(String key) throws EquinoxUtilitiesException {
		try {
			return ConfigLoader.getInstance().getNodeList(key);
		} catch (ConfigLoaderException e) {
			throw new EquinoxUtilitiesException(e.getMessage());
		}
	}

	/**
	 * Null until setGlobalData is called.
	 */
	public GlobalData getGlobalData() {
		return globalData;
	}

	/**
	 * Gets the global connection pool that allows you to retrieve a service connection.
	 */
	public ConnectionPool getConnectionPool() {
		// Same singleton that EquinoxUtilities.getConnectionPool returns.
		return ConnectionPool.getInstance();
	}

	/**
	 * Raise an Alarm.
	 * @param _alarmName - Alarm name.
	 * @param _alarmValues - Alarm string values.
	 * @param _severity - Alarm severity {@link ec02.af.utils.AlarmSeverity }
	 * @param _category - Alarm category {@link ec02.af.utils.AlarmCategory }
	 * @param _alarmType - Alarm type {@link ec02.af.utils.AlarmType }
	 */
	public boolean raiseAlarm(String _alarmName, String[] _alarmValues, AlarmSeverity _severity, AlarmCategory _category, AlarmType _alarmType) {

		// dataBuffer must be set through setDatabuffer first, or putAlarm throws
		// NullPointerException. This holds for every alarm, stat and log method here.
		AlarmData adt = new AlarmData();
		adt.setName(_alarmName);
		adt.setValue(_alarmValues);
		adt.setAlarmCategory(_category);
		adt.setAlarmSeverity(_severity);
		adt.setAlarmType(_alarmType);

		dataBuffer.putAlarm(adt);

		// Always true; the result does not show whether the alarm was stored.
		return true;
	}

	/**
	 * Raise an Alarm related to a service.
	 * @param _alarmName - Alarm name
	 * @param _alarmValues - Alarm string values.
	 * @param _severity - Alarm severity {@link ec02.af.utils.AlarmSeverity }
	 * @param _category - Alarm category {@link ec02.af.utils.AlarmCategory }
	 * @param _alarmType - Alarm type {@link ec02.af.utils.AlarmType }
	 * @param _serviceName - Name of service that the alarm related to.
	 */
	public boolean raiseAlarmWithService(String _alarmName, String[] _alarmValues, AlarmSeverity _severity, AlarmCategory _category, AlarmType _alarmType, String _serviceName) {

		AlarmData adt = new AlarmData();    
		adt.setName( _alarmName);
		adt.setValue(_alarmValues);
		adt.setAlarmCategory( _category );
		adt.setAlarmSeverity( _severity);
		adt.setAlarmType(_alarmType);
		adt.setService(_serviceName);
		dataBuffer.putAlarm(adt);

		return true;
	}
	
	/**
	 * Increments total amount of statistics that based on the stat name.
	 * @param _counterName - The stat name.
	 */
	public boolean incrementStats(String _counterName) {

		// Queues a stat with a name only, leaving type and service unset.
		StatData stat = new StatData();
		stat.setName(_counterName);

		dataBuffer.putStat(stat);

		return true;
	}

	/**
	 * Increments total amount of statistics that based on the stat name.
	 * @param _counterName - The stat name.
	 * @param _service - The service user.
	 */
	public boolean incrementStatsWithService(String _counterName, String _service) {

		StatData stat = new StatData();    	
		stat.setName(_counterName);
		stat.setService(_service);
		dataBuffer.putStat(stat);
		return true;
	}
	
	/**
	 * Increments total amount of statistics that based on the _statType enumeration.
	 * @param _counterName - The stat name.
	 * @param _statType - The statistic type{@link ec02.af.enums.EStatType }
	 */
	public boolean incrementStats(String _counterName, EStatType _statType) {

		// Unlike EquinoxUtilities, there is no String-typed overload, so no name lookup can fail
		// and silently drop the stat.
		StatData stat = new StatData();
		stat.setName(_counterName);
		stat.setType(_statType);

		dataBuffer.putStat(stat);
		return true;
	}

	/**
	 * Increments total amount of statistics that based on the _statType enumeration.
	 * @param _counterName - The stat name.
	 * @param _statType - The statistic type{@link ec02.af.enums.EStatType }
	 * @param _service - The service user
	 */
	public boolean incrementStatsWithService(String _counterName, EStatType _statType, String _service) {

		StatData stat = new StatData();
		stat.setName(_counterName);
		stat.setType(_statType);
		stat.setService(_service);

		dataBuffer.putStat(stat);
		return true;
	}

	/**
	 * Writes log data.
	 * @param _logName - The log name
	 * @param _log - The log data
	 */
	public boolean writeLog(String _logName, String _log) {

		LogData log = new LogData();
		log.setName(_logName);
		log.setlog(_log);

		dataBuffer.putlog(log);
		return true;
	}

	/**
	 * Write log data related to a service.
	 * @param _logName - The log name
	 * @param _log - The log data
	 * @param _service - The service user
	 */
	public boolean writeLogWithService(String _logName, String _log, String _service) {

		LogData log = new LogData();
		log.setName(_logName);
		log.setlog(_log);
		log.setService(_service);

		dataBuffer.putlog(log);
		return true;
	}

	/**
	 * Adds a new cache entry
	 * @param _cacheName The new cache name
	 * @param _key The key of the cache entry
	 * @param _value The value of the cache entry
	 * @param _lifeTime The cache entry life time
	 * @return True if it succeeds
	 */
	public boolean addCacheEntry(String _cacheName, String _key, String _value, int _lifeTime) {
		// Returns whatever the shared AFCachePool reports; this class adds no checks of its own.
		return AFCachePool.getInstance().addCacheEntry(_cacheName, _key, _value, _lifeTime);
	}

	/**
	 * Retrieves the corresponding cache container which contains all cache entries
	 * @param _cacheName The cache container name
	 * @return The corresponding cache container which contains all cache entries
	 */
	public Map<String,String> getCacheEntry(String _cacheName) {
		return AFCachePool.getInstance().getCacheEntry( _cacheName);
	}

	/**
	 * Retrieves the corresponding value based on the cache container name and the key input parameter
	 * @param _cacheName The cache container name
	 * @param _key The key
	 * @return The corresponding value
	 */
	public String getCacheEntry(String _cacheName, String _key) {
		return AFCachePool.getInstance().getCacheEntry(_cacheName,_key);
	}

	/**
	 * Removes the corresponding cache entry based on the cache container name and the key.
	 * @param _cacheName - The cache container name
	 * @param _key - The key of the cache entry
	 * @return True if it succeeds
	 */
	public boolean removeCacheEntry(String _cacheName,String _key) {
		return AFCachePool.getInstance().removeCacheEntry(_cacheName,_key);
	}


}
