package ec02.common.data;

import ec02.af.enums.EStatType;

/**
 * One E04 stat queued by the application.
 */
public class StatData {
	private String name;
	private String service;
	private EStatType type;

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

	/**
	 * The type's name, or "" when no type was given.
	 */
	public String getType() {
		return type == null ? "" : type.name();
	}

	public void setType(EStatType type) {
		this.type = type;
	}
}
