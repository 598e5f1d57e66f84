package ec02.af.abstracts;

import ec02.af.data.EquinoxProperties;
import ec02.af.interfaces.IEC02;
import ec02.af.utils.EquinoxUtilities;
import ec02.af.utils.EquinoxUtilitiesProxy;
import ec02.af.utils.EquinoxUtils;

/**
 * Base of every application (AF). The library creates one by name for each message, fills its
 * utilities and properties, then runs the IEC02 steps on it.
 */
public abstract class AbstractAF implements IEC02 {

	private EquinoxUtils equinoxUtils = new EquinoxUtils();
	private EquinoxUtilitiesProxy utilitiesProxy = new EquinoxUtilitiesProxy();
	/**
	 * The properties of the message being processed.
	 */
	protected EquinoxProperties equinoxProperties;

	public EquinoxUtils getEquinoxUtils() {
		return equinoxUtils;
	}

	/**
	 * The utilities of the backward-compatible mode.
	 */
	@Deprecated
	public EquinoxUtilities getUtils() {
		return utilitiesProxy.getEquinoxUtilities();
	}

	public void setEquinoxProperties(EquinoxProperties equinoxProperties) {
		this.equinoxProperties = equinoxProperties;
	}
}
