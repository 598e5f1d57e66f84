/*
 * A bean for one alarm: a name, a service, a list of values, and the alarm's severity, category
 * and type. Each is set and read with no checks.
 */
package ec02.common.data;

import ec02.af.utils.AlarmCategory;
import ec02.af.utils.AlarmSeverity;
import ec02.af.utils.AlarmType;

/**
 * One E03 alarm queued by the application.
 */
public class AlarmData {
	private String name;
	private String service;
	/**
	 * Starts as an empty array, so getValue returns null only after setValue(null); the array is
	 * stored and returned as it is, not copied.
	 */
	private String[] value = new String[0];
	private AlarmSeverity alarmSeverity;
	private AlarmCategory alarmCategory;
	private AlarmType alarmType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String[] getValue() {
		return value;
	}

	public void setValue(String[] value) {
		this.value = value;
	}

	public AlarmSeverity getAlarmSeverity() {
		return alarmSeverity;
	}

	public void setAlarmSeverity(AlarmSeverity alarmSeverity) {
		this.alarmSeverity = alarmSeverity;
	}

	public AlarmCategory getAlarmCategory() {
		return alarmCategory;
	}

	public void setAlarmCategory(AlarmCategory alarmCategory) {
		this.alarmCategory = alarmCategory;
	}

	public AlarmType getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(AlarmType alarmType) {
		this.alarmType = alarmType;
	}
}
