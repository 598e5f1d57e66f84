package ec02.af.data;

/**
 * What an application answers from actionProcess: the properties of the outgoing message.
 */
public class ECDialogue {

	private EquinoxProperties properties;

	public ECDialogue(EquinoxProperties properties) {
		this.properties = properties;
	}

	public EquinoxProperties getProperties() {
		return properties;
	}
}
