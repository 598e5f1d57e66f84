/*
 * Wraps one EquinoxUtilities created in the constructor and forwards the data buffer, global data
 * and cold and warm config setters to it. getEquinoxUtilities returns that same wrapped object, so
 * state set through the proxy is visible on it directly.
 */
package ec02.af.utils;

import ec02.af.data.GlobalData;
import ec02.utils.DataBuffer;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public class EquinoxUtilitiesProxy {

	private EquinoxUtilities equinoxUtilities =  null;
	
	public EquinoxUtilitiesProxy() {
		equinoxUtilities = new EquinoxUtilities();
	}

	public DataBuffer getDataBuffer() {
		return equinoxUtilities.getDataBuffer();
	}
	
	public void setHmColdconfig(HashMap<String, HashMap<String, String>> coldConfig) {
		equinoxUtilities.setHmColdconfig(coldConfig);
	}

	public void setHmWarmConfig(HashMap<String, ArrayList<String>> warmConfig) {
		equinoxUtilities.setHmWarmConfig(warmConfig);
	}

	public void setDatabuffer(DataBuffer dataBuffer) {
		equinoxUtilities.setDatabuffer(dataBuffer);
	}

	public void setGlobalData(GlobalData globalData) {
		equinoxUtilities.setGlobalData(globalData);
	}
	
	public EquinoxUtilities getEquinoxUtilities() {
		return equinoxUtilities;
	}
	
}
