package ec02.enums;

/**
 * Event of a raw data whose ret is not "0", named "R" + that ret.
 */
public enum EEqxMsgStatus {

	R1("error"),
	R2("reject"),
	R3("abort"),
	R4("timeout");

	private String event = "";

	private EEqxMsgStatus(String event) {
		this.event = event;
	}

	public String getEvent() {
		return event;
	}
}
