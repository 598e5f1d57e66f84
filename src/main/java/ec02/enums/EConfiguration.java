package ec02.enums;

/**
 * Element names of the configuration XML that the loader and the validation look for.
 */
public enum EConfiguration {

	warm("warm"),
	Listener("Listener"),
	ThreadPool("ThreadPool"),
	AutoCpuUtilize("AutoCpuUtilize"),
	IncomingMsgDecode("IncomingMsgDecode"),
	OutgoingMsgEncode("OutgoingMsgEncode"),
	IncomingMsgTrim("IncomingMsgTrim"),
	OutgoingMsgTrim("OutgoingMsgTrim"),
	AFLOG("AFLOG"),
	LogMaxFileSize("LogMaxFileSize"),
	HiddenInstance("HiddenInstance"),
	BackwardCompatibility("BackwardCompatibility"),
	E01BackwardCompatibility("E01BackwardCompatibility"),
	Log3rdParty("Log3rdParty");

	private String name = "";

	private EConfiguration(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Throws IllegalArgumentException for an element name that is not listed here.
	 */
	public static EConfiguration valueOfName(String name) {
		for (EConfiguration conf : values()) {
			if (conf.name.equals(name)) {
				return conf;
			}
		}
		throw new IllegalArgumentException("unknown configuration : " + name);
	}
}
