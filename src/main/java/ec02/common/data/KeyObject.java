package ec02.common.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Map of key positions "0", "1", ... plus an optional "objecttype" entry. Getters return "" for
 * any missing entry.
 */
public class KeyObject {
	private Map<String,String> contents = null;
	/**
	 * create empty KeyObject
	 */
	public KeyObject() {
		contents = new HashMap<String,String>();
	}
	
	/**
	 * create KeyObject and fill keys
	 */
	public KeyObject(String...keys) {
		contents = new HashMap<String,String>();
		
		// Keys go in by 0-based position, so keys "a", "b" are stored under "0" and "1".
		for(int i = 0; i < keys.length; i++){
			contents.put(String.valueOf(i), keys[i]);
		}
	}
	
	/**
	 * create KeyObject with object type and keys
	 */
	public KeyObject(String objectType, String[] keys) {
		contents = new HashMap<String,String>();
		// A null objectType is stored too, and getObjectType then returns "".
		contents.put("objecttype", objectType);
		
		for(int i = 0; i < keys.length; i++){
			contents.put(String.valueOf(i), keys[i]);
		}
	}
	
	/**
	 * get Object Type from objecttype
	 * @return object type, "" if undefined
	 */
	public String getObjectType() {
		String value = contents.get("objecttype");
		return (value != null) ? value : "";
	}
	
	/**
	 * set Object Type is save to map with key "objecttype"
	 * @param objectType (require)
	 */
	public void setObjectType(String objectType) {
		contents.put("objecttype",objectType);
	}
	
	/**
	 * it returns key value, if key undefined it will return ""
	 * @return value of key 0
	 */
	public String getKey0() {
		String value = contents.get("0");
		return (value != null) ? value : "";
	}

	/**
	 * @param value of key 0
	 */
	public void setKey0(String value) {
		contents.put("0",value);
	}

	/**
	 * it returns key value, if key undefined it will return ""
	 * @return value of key 1
	 */
	public String getKey1() {
		String value = contents.get("1");
		return (value != null) ? value : "";
	}
	
	/**
	 * @param value of key 1
	 */
	public void setKey1(String value) {
		contents.put("1",value);
	}
	
	/**
	 * it returns key value, if key undefined it will return ""
	 * @return value of key 2
	 */
	public String getKey2() {
		String value = contents.get("2");
		return (value != null) ? value : "";
	}
	
	/**
	 * @param value of key 2
	 */
	public void setKey2(String value) {
		contents.put("2",value);
	}
	
	/**
	 * it returns key value, if key undefined it will return ""
	 * @return value of key 3
	 */
	public String getKey3() {
		String value = contents.get("3");
		return (value != null) ? value : "";
	}
	
	/**
	 * @param value of key 3
	 */
	public void setKey3(String value) {
		contents.put("3",value);
	}
	
	/**
	 * it returns key value, if key undefined it will return ""
	 * @return value of key 4
	 */
	public String getKey4() {
		String value = contents.get("4");
		return (value != null) ? value : "";
	}

	/**
	 * @param value of key 4
	 */
	public void setKey4(String value) {
		contents.put("4",value);
	}
	
	/**
	 * it returns key value, if key undefined it will return ""
	 * @param i position of key
	 * @return value of key i
	 */
	public String getKey(int i) {
		String value = contents.get(String.valueOf(i));
		return (value != null) ? value : "";
	}
	
	/**
	 * @param key name
	 * @param value of key
	 */
	public void setKey(String key, String value) {
		// Any name is accepted. A name that is not a position still counts in getKeySize.
		contents.put(key, value);
	}
	
	/**
	 * config Key Object with keys (objectType is left unchanged)
	 * @param keys
	 */
	public void setKeyObject(String[] keys) {
		// Writes positions 0 to keys.length-1 only, so positions left from an earlier, longer set
		// stay in place.
		for(int i = 0; i < keys.length; i++){
			contents.put(String.valueOf(i), keys[i]);
		}
	}
	
	/**
	 * get all keys with String[], position zero start of key0 and so on
	 * @return all keys saved in KeyObject (entry is null if key is missing)
	 */
	public String[] getKeySet() {
		// The size counts every entry except "objecttype", so a position that was never set comes
		// back as null.
		String[] keys = new String[getKeySize()];
		for(int i = 0; i < getKeySize(); i++){
			keys[i] = contents.get(String.valueOf(i));
		}
		return keys;
	}
	
	/**
	 * get string appended objectType and keys, delimiter with |
	 * @return form objectType|key0|key1|..|keyn
	 */
	public String getObjectAndKey() {
		StringBuilder sb = null;
		String key = "";
		if(contents.containsKey("objecttype")){
			sb = new StringBuilder(getObjectType());	
		}else{
			// Without an object type the result starts with the delimiter, for example "|a|b".
			sb = new StringBuilder();
		}		
		
		// Only positions below the map size are read, and names set through setKey are left out.
		// Example: objecttype "user" with keys "a", "b" gives "user|a|b".
		for(int i = 0; i < contents.size(); i++){
			key = String.valueOf(i);
			if(contents.containsKey(key)){
				sb.append("|").append(contents.get(key));
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * get number of keys, objecttype is not counted as a key
	 * @return number of keys
	 */
	public int getKeySize(){
		// objecttype is excluded whenever the entry exists, even if its value is null.
		return contents.containsKey("objecttype") ? (contents.size()-1) : contents.size();
	}
}
