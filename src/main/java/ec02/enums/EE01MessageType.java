package ec02.enums;

/**
 * Type of an incoming E01 reply, named "R" + its ret value.
 */
public enum EE01MessageType {

	R0("success"),
	R1("error"),
	R2("reject"),
	R3("abort"),
	R4("timeout");

	private String description = "";

	private EE01MessageType(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
