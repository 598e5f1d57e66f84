/*
 * Holds one queued command: its command name, key objects, optional data, expiry, search type and
 * parameters, or, for atomic counter commands, a counter name, value and optional bounds. The
 * string getters for data, result code and description return "" in place of null. The id is
 * optional, and the no-argument constructor leaves it null. Both constructors start with empty key
 * and parameter lists, so adding keys or params works without any setup.
 */
package ec02.common.data;

import ec02.af.enums.EE01Param;
import ec02.af.enums.EE01SearchType;
import ec02.enums.ECommandName;

import java.util.ArrayList;
import java.util.List;

public class E01Data {
	/**
	 * Usually holds a single key object, but addKeyObjectToList can grow it to several for
	 * multi-key commands.
	 */
	private List<KeyObject> keyObjects = null;
	private String resultCode = null;
	private String description = null;
	private String data = null;
	/**
	 * Only extendMessage sets this, and nothing in this class resets it.
	 */
	private boolean isExtend = false;
	private ECommandName cmdName = null;
	private String id = null;
	private boolean isAtomic = false;
	private String atomicName = "";
	private long atomicValue = 0;
	/**
	 * Null means no bound was given for that side.
	 */
	private Long atomicMin = null;
	private Long atomicMax = null;
	private Integer expire = null;
	private EE01SearchType searchType = null;
	private List<EE01Param> params = null;
	
	public E01Data(String id) {
		this.id = id;
		keyObjects = new ArrayList<KeyObject>();
		params = new ArrayList<EE01Param>();
	}
	
	public E01Data() {
		keyObjects = new ArrayList<KeyObject>();
		params = new ArrayList<EE01Param>();
	}
	
	public KeyObject getKeyObject() {
		// Returns the first key object, or null when the list is empty.
		return keyObjects.size() > 0 ? keyObjects.get(0) : null;
	}
	
	public void setKeyObject(KeyObject keyObject) {
		// Builds a new one-element list, so keys added earlier are dropped and a list given to
		// setKeyObjects is left untouched.
		this.keyObjects = new ArrayList<KeyObject>();
		this.keyObjects.add(keyObject);
	}
	
	public void addKeyObjectToList(KeyObject keyObject) {
		this.keyObjects.add(keyObject);
	}
	
	public void extendMessage() {
		isExtend = true;
	}
	
	public boolean isExtends() {
		return isExtend;
	}
	
	public List<KeyObject> getKeyObjects() {
		return keyObjects;
	}

	public void setKeyObjects(List<KeyObject> keyObjects) {
		this.keyObjects = keyObjects;
	}

	public String getData() {
		return  data != null ? data : "";
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getResultCode() {
		return resultCode != null ? resultCode : "";
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getDescription() {
		return description != null ? description : "";
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCmdName() {
		// cmdName starts null, so setCmdName must be called before this.
		return cmdName.getCommandName();
	}

	public void setCmdName(ECommandName cmdName) {
		this.cmdName = cmdName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Sets the atomic flag and returns the same argument.
	 */
	public boolean isAtomicMessage(boolean atomic) {
		this.isAtomic = atomic;
		return atomic;
	}
	
	public boolean isAtomic() {
		return isAtomic;
	}

	public String getAtomicName() {
		return atomicName;
	}

	public void setAtomicName(String atomicName) {
		this.atomicName = atomicName;
	}

	public long getAtomicValue() {
		return atomicValue;
	}

	public void setAtomicValue(long atomicValue) {
		this.atomicValue = atomicValue;
	}

	public Long getAtomicMin() {
		return atomicMin;
	}

	public void setAtomicMin(Long atomicMin) {
		this.atomicMin = atomicMin;
	}

	public Long getAtomicMax() {
		return atomicMax;
	}

	public void setAtomicMax(Long atomicMax) {
		this.atomicMax = atomicMax;
	}

	public Integer getExpire() {
		return expire;
	}

	public void setExpire(Integer expire) {
		this.expire = expire;
	}

	public EE01SearchType getSearchType() {
		return searchType;
	}

	public void setSearchType(EE01SearchType searchType) {
		this.searchType = searchType;
	}

	public List<EE01Param> getParams() {
		return params;
	}
	

	public void setParams(EE01Param... params) {
		// Appends rather than replaces, so setParams(a) followed by setParams(b) leaves [a, b].
		for(EE01Param param : params){
			this.params.add(param);
		}
	}

}
