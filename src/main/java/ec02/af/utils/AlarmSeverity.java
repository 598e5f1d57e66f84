/*
 * Alarm severity levels, each holding the lower-case name from getSeverityName.
 */
package ec02.af.utils;

public enum AlarmSeverity {
	
	CRITICAL("critical"),
	MAJOR("major"),
	MINOR("minor"),
	WARNING("warning"),
	INFO("info"),
	CLEAR("clear");
	private String severity = "";
	private AlarmSeverity(String s){
		severity = s;
	}
	
	public String getSeverityName(){
		return severity;
	}
}
