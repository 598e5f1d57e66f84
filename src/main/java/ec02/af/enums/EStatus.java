package ec02.af.enums;

/**
 * Whether an E01 reply was received with the message.
 */
public enum EStatus {

	Recieve(true),
	NonRecieve(false);

	private boolean status;

	private EStatus(boolean status) {
		this.status = status;
	}

	public boolean getStatus() {
		return status;
	}
}
