/*
 * Each member passes its arguments unchanged to the shared loader and returns its answer; this
 * class adds only its own singleton and the two casts to HashMap for the cold and warm maps.
 */
package ec02.config;

import ec02.af.data.ServiceFarm;
import ec02.exception.ConfigLoaderException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.NodeList;

/**
 * Old name of ec02.common.config.ConfigLoader: every call goes to that singleton. The
 * configuration maps come back as the HashMaps that old applications take.
 */
@Deprecated
public class ConfigLoader {

	private static final ConfigLoader configLoader = new ConfigLoader();
	/**
	 * Taken once, when the singleton is built, so every call reaches the same new loader instance.
	 */
	private final ec02.common.config.ConfigLoader loader = ec02.common.config.ConfigLoader.getInstance();

	private ConfigLoader() {
	}

	public static ConfigLoader getInstance() {
		return configLoader;
	}

	public boolean firstLoad(String configStringXml, String serviceGroup, String serviceName, String serviceInstance) {
		return loader.firstLoad(configStringXml, serviceGroup, serviceName, serviceInstance);
	}

	/**
	 * The outer map must be a HashMap at run time or a ClassCastException is thrown here; because
	 * of erasure, the inner maps are not checked by this cast.
	 */
	public HashMap<String, HashMap<String, String>> getColdConfiguration() {
		return (HashMap<String, HashMap<String, String>>) loader.getColdConfiguration();
	}

	/**
	 * The same rule as for the cold map: only the outer HashMap is checked at run time.
	 */
	public HashMap<String, ArrayList<String>> getWarmConfiguration() {
		return (HashMap<String, ArrayList<String>>) loader.getWarmConfiguration();
	}

	public String getNodeValue(String xPath) throws ConfigLoaderException {
		return loader.getNodeValue(xPath);
	}

	public NodeList getNodeList(String xPath) throws ConfigLoaderException {
		return loader.getNodeList(xPath);
	}

	public boolean isCustomLogEnable() {
		return loader.isCustomLogEnable();
	}

	public void initialAFLogConfiguration() {
		loader.initialAFLogConfiguration();
	}

	public boolean isTraceNumberEnable() {
		return loader.isTraceNumberEnable();
	}

	public void initialTraceFile() {
		loader.initialTraceFile();
	}

	public boolean isServiceFarmEnable() {
		return loader.isServiceFarmEnable();
	}

	public List<ServiceFarm> getServiceFarms() {
		return loader.getServiceFarms();
	}
}
