package ec02.data;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Old name of ec02.core.data.CallerFacade; the configuration maps come back as the HashMaps that
 * old applications take.
 */
@Deprecated
public class CallerFacade extends ec02.core.data.CallerFacade {

	public static HashMap<String, HashMap<String, String>> getColdConfig() {
		return ec02.config.ConfigLoader.getInstance().getColdConfiguration();
	}

	public static HashMap<String, ArrayList<String>> getWarmConfig() {
		return ec02.config.ConfigLoader.getInstance().getWarmConfiguration();
	}
}
