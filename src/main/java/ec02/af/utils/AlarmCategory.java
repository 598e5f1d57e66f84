/*
 * Alarm categories, each holding the lower-case name that getCategoryName returns.
 */
package ec02.af.utils;

public enum AlarmCategory{
	UNKNOWN("unknown"),
	KERNEL("kernel"),
	PLATFORM("platform"),
	PROTOCOL("protocol"),
	NETWORK("network"),
	APPLICATION("application");

	private String category = "";
	private AlarmCategory(String c){
		category = c;
	}
	public String getCategoryName(){
		return category;
	}
}
