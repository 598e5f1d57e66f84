package ec02.af.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One EquinoxRawData element: its attributes in document order, its message text and, for a raw
 * data whose ret is not "0", its event type.
 */
public class EquinoxRawData {

	private LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
	private String rawMessage = "";
	private String rawEventType = "";
	private String rawDataCDATAElement = "";

	public void addRawDataAttribute(String name, String value) {
		attributes.put(name, value);
	}

	/**
	 * The live map, in the order the attributes were added.
	 */
	public Map<String, String> getRawDataAttributes() {
		return attributes;
	}

	/**
	 * Null when the attribute is absent.
	 */
	public String getRawDataAttribute(String name) {
		return attributes.get(name);
	}

	public boolean hasAttr(String name) {
		return attributes.containsKey(name);
	}

	public void removeAttr(String name) {
		attributes.remove(name);
	}

	public String getCType() {
		return attributes.get("ctype");
	}

	public String getRet() {
		return attributes.get("ret");
	}

	public String getOrig() {
		return attributes.get("orig");
	}

	public void setTo(String to) {
		attributes.put("to", to);
	}

	public void setType(String type) {
		attributes.put("type", type);
	}

	public void setRawMessage(String rawMessage) {
		this.rawMessage = rawMessage;
	}

	public String getRawDataMessage() {
		return rawMessage;
	}

	public void setRawEventType(String rawEventType) {
		this.rawEventType = rawEventType;
	}

	public String getRawEventType() {
		return rawEventType;
	}

	/**
	 * Keeps the opening tag as it stood in the incoming message.
	 */
	public void setRawDataCDATAElement(String element) {
		this.rawDataCDATAElement = element;
	}

	/**
	 * A copy whose attributes can change without touching this one.
	 */
	EquinoxRawData copy() {
		EquinoxRawData copy = new EquinoxRawData();
		copy.attributes = new LinkedHashMap<String, String>(attributes);
		copy.rawMessage = rawMessage;
		copy.rawEventType = rawEventType;
		copy.rawDataCDATAElement = rawDataCDATAElement;
		return copy;
	}
}
