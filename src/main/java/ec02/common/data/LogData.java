/*
 * A bean for one log line: a name, a service and the log text, whose accessors are spelled getlog
 * and setlog; it does no checks.
 */
package ec02.common.data;

/**
 * One E06 log line queued by the application.
 */
public class LogData {
	private String name;
	private String service;
	private String log;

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

	public String getlog() {
		return log;
	}

	public void setlog(String log) {
		this.log = log;
	}
}
