/*
 * Alarm type, normal or clear, with its lower-case name from getType.
 */
package ec02.af.utils;

public enum AlarmType {
	
	Normal("normal"),
	Clear("clear");
	
	private String alarmType = "";
	
	private AlarmType(String type){
		alarmType = type;
	}
	
	public String getType(){
		return alarmType;
	}
}
