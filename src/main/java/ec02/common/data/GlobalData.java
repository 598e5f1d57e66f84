package ec02.common.data;

import ec02.af.enums.EE01Param;
import ec02.af.enums.EE01SearchType;
import ec02.af.enums.EStatus;
import ec02.common.utils.DataBuffer;
import ec02.enums.ECommandName;
import ec02.enums.EE01MessageType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds E01 commands and hands each one to the DataBuffer, one E01Data per call. Also exposes the
 * result code, description, data and result set of the last transaction. Status starts as
 * NonRecieve and the message type as R0.
 */
public class GlobalData {
	private EStatus status = EStatus.NonRecieve;
	private List<E01Data> e01Datas;
	private String resultCode = "";
	private String description = "";
	private String cmdName = "";
	private String data = "";
	private DataBuffer dataBuffer;
	private EE01MessageType e01MessageType = EE01MessageType.R0;
	private String e01Service = "";
	
	public GlobalData(DataBuffer db) {
		this.dataBuffer = db;
	}
	
	/**
	 * The list is kept as given. getDataResult needs it to be non-null.
	 */
	public GlobalData(DataBuffer db, List<E01Data> e01Datas) {
		this.dataBuffer = db;
		this.e01Datas = e01Datas;
	}

	/**
	 * @return description of the message type
	 */
	public String getGlobaldataEventType() {
		// Gives the description of R0 until setMessageType is called.
		return e01MessageType.getDescription();
	}
	
	/**
	 * @return EE01MessageType
	 */
	public EE01MessageType getGlobaldataMessageType() {
		return e01MessageType;
	}
	
	/**
	 * configures the expected service name and keeps it in the data buffer
	 * @param service name
	 */
	public void configService(String service) {
		// The buffer is updated before the local field, so getServiceConfig reflects the service
		// only once the buffer call has returned.
		this.dataBuffer.keepE01Service(service);
		this.e01Service = service;
	}
	
	/**
	 * get the configured service
	 * @return service name
	 */
	public String getServiceConfig() {
		return e01Service;
	}
	
	public void setMessageType(EE01MessageType e01Msg) {
		e01MessageType = e01Msg;
	}
	
	public void setCmdName(String cmdName) {
		this.cmdName = cmdName;
	}
	
	public EStatus getStatus() {
		return status;
	}

	public void setStatus(EStatus status) {
		this.status = status;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCmdName() {
		return cmdName;
	}


	/**
	 * @return result set data (may be null)
	 */
	public List<E01Data> getDataResultSet() {
		return e01Datas;
	}

	/**
	 * create result set data mapped by id (position starting at 1 when id is missing) and return
	 * @return Map<String, E01Data> (result data set, map with id)
	 */
	public Map<String,E01Data> getDataResult() {
		Map<String,E01Data> eHashMap = new HashMap<String,E01Data>();
		int i = 0; 
		// Throws NullPointerException when no result set was supplied, since the one-argument
		// constructor leaves it null.
		for(E01Data dd : e01Datas){
			// The counter advances for every entry, not only those without an id, so the fallback
			// key is the entry's 1-based position. Example: ids "a", null, "b" give keys "a", "2",
			// "b".
			i++;
			// An id that is null, blank, or the text "null" after trimming falls back to the
			// position. Equal keys overwrite, so the later entry wins. A real id such as "2" can
			// also replace the entry that fell back to position 2.
			eHashMap.put(
					((dd.getId() == null) || dd.getId().trim().equals("null") || dd.getId().trim().equals("")) ? String.valueOf(i) : dd.getId()
					, dd);
		}
		
		return eHashMap;
	}
	
	/**
	 * check received state
	 * @return status flag of current status
	 */
	public boolean isRecieve() {
		// Received state is taken from the status value, so a fresh instance reports whatever
		// NonRecieve yields.
		return status.getStatus();
	}

	/**
	 * @return result code of last transaction
	 */
	public String getResultCode() {
		return resultCode;
	}


	/**
	 * @return description of last transaction
	 */
	public String getDescription() {
		return description;
	}


	/**
	 * @return data of last transaction (resultData)
	 */
	public String getData() {
		return data;
	}
	
	public void setData(String data) {
		this.data = data;
	}

	/**
	 * Shared builder for the single-key overloads. Null data or expire leaves the E01Data default,
	 * so getData then returns "". Overloads that pass no params reach here with an empty array,
	 * not null, and add nothing.
	 */
	private E01Data initialE01Data(ECommandName cmdName, KeyObject keyObject, String id, String data, Integer expire, EE01Param... params){
		E01Data d = new E01Data(id);
		d.setKeyObject(keyObject);
		d.setCmdName(cmdName);
		
		if(data != null){
			d.setData(data);	
		}
		
		if(expire != null){
			d.setExpire(expire);
		}
		
		if(params!= null){
			d.setParams(params);
		}
		
		return d;
	}
	
	/**
	 * Same as the single-key builder, but the caller's list itself becomes the key list.
	 */
	private E01Data initialE01Data(ECommandName cmdName, List<KeyObject> keyObjects, String id, String data, Integer expire, EE01Param... params){
		E01Data d = new E01Data(id);
		d.setKeyObjects(keyObjects);
		d.setCmdName(cmdName);
		
		if(data != null){
			d.setData(data);	
		}
		
		if(expire != null){
			d.setExpire(expire);
		}
		
		if(params!= null){
			d.setParams(params);
		}
		
		return d;
	}
	
	/**
	 * Builds the key object from objectType and keys, so it carries an "objecttype" entry, and
	 * marks the message as extended. A null keys array throws NullPointerException in the
	 * KeyObject constructor.
	 */
	private E01Data initialE01DataExtend(ECommandName cmdName, String objectType, String[] keys, String id, String data, Integer expire, EE01Param... params){
		E01Data d = new E01Data(id);
		KeyObject keyObject = new KeyObject(objectType, keys);
		d.setKeyObject(keyObject);
		d.setCmdName(cmdName);
		d.extendMessage();
		
		if(data != null){
			d.setData(data);	
		}
		
		if(expire != null){
			d.setExpire(expire);
		}
		
		if(params!= null){
			d.setParams(params);
		}
		
		return d;
	}
	
	/**
	 * append add command with data
	 * @param keyObject it required keyObject
	 * @param data 
	 * @param id is transaction id
	 */
	public void add(KeyObject keyObject,
			String data, String id){
		E01Data d = initialE01Data(ECommandName.ADD, keyObject, id, data, null);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append add command with data
	 * @param keyObject it required keyObject
	 * @param data 
	 * @param id is transaction id
	 * @param params optional E01 parameters, see EE01Param
	 */
	public void add(KeyObject keyObject,
			String data, String id, EE01Param... params){
		E01Data d = initialE01Data(ECommandName.ADD, keyObject, id, data, null, params);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append add command with data
	 * @param keyObject it required keyObject	
	 * @param data 
	 * @param id is transaction id
	 * @param expire expire time of data
	 */
	public void add(KeyObject keyObject,
			String data, String id, int expire){
		// The int is boxed, so expire is always set here, including 0. Only the null passed by the
		// overloads without expire leaves it unset.
		E01Data d = initialE01Data(ECommandName.ADD, keyObject, id, data, expire);
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append add command with data
	 * @param keyObject it required keyObject
	 * @param data 
	 * @param id is transaction id
	 * @param expire expire time of data
	 * @param params optional E01 parameters, see EE01Param
	 */
	public void add(KeyObject keyObject,
			String data, String id, int expire,EE01Param... params){
		E01Data d = initialE01Data(ECommandName.ADD, keyObject, id, data, expire, params);

		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append add command with data
	 * @param keyObjects list of keyObject
	 * @param data 
	 * @param id is transaction id
	 */
	public void add(List<KeyObject> keyObjects,
			String data, String id){
		E01Data d = initialE01Data(ECommandName.ADD, keyObjects, id, data, null);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append add command with data
	 * @param keyObjects list of keyObject
	 * @param data 
	 * @param id is transaction id
	 * @param params optional E01 parameters, see EE01Param
	 */
	public void add(List<KeyObject> keyObjects,
			String data, String id, EE01Param... params){
		E01Data d = initialE01Data(ECommandName.ADD, keyObjects, id, data, null, params);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append add command with data
	 * @param keyObjects list of keyObject
	 * @param data 
	 * @param id is transaction id
	 * @param expire expire time of data
	 */
	public void add(List<KeyObject> keyObjects,
			String data, String id, int expire){
		E01Data d = initialE01Data(ECommandName.ADD, keyObjects, id, data, expire);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append add command with data
	 * @param keyObjects list of keyObject
	 * @param data 
	 * @param id is transaction id
	 * @param expire expire time of data
	 * @param params optional E01 parameters, see EE01Param
	 */
	public void add(List<KeyObject> keyObjects,
			String data, String id, int expire,EE01Param... params){
		E01Data d = initialE01Data(ECommandName.ADD, keyObjects, id, data, expire,params);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append search command
	 * @param keyObject it required keyObject
	 * @param id is transaction id
	 */
	public void search(KeyObject keyObject,
			String id){
		// Search carries no data or expire, so both are passed as null.
		E01Data d = initialE01Data(ECommandName.SEARCH, keyObject, id, null, null);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append search command
	 * @param keyObject it required keyObject
	 * @param id is transaction id
	 * @param params optional E01 parameters, see EE01Param
	 */
	public void search(KeyObject keyObject,
			String id, EE01Param... params){
		E01Data d = initialE01Data(ECommandName.SEARCH, keyObject, id, null, null, params);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append search command with a search type
	 * @param keyObject it required keyObject
	 * @param id is transaction id
	 * @param searchType search type, see EE01SearchType
	 * @param params optional E01 parameters, see EE01Param
	 */
	public void search(KeyObject keyObject,
			String id, EE01SearchType searchType, EE01Param... params){
		// The search type is set after the shared builder, which has no parameter for it, and
		// before the object is handed to the buffer.
		E01Data d = initialE01Data(ECommandName.SEARCH, keyObject, id, null, null, params);
		d.setSearchType(searchType);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append search command
	 * @param keyObjects list of keyObject
	 * @param id is transaction id
	 */
	 public void search(List<KeyObject> keyObjects, String id){
		 E01Data d = initialE01Data(ECommandName.SEARCH, keyObjects, id, null, null);
			
		 this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append search command
	 * @param keyObjects list of keyObject
	 * @param id is transaction id
	 * @param params optional E01 parameters, see EE01Param
	 */
	 public void search(List<KeyObject> keyObjects, String id, EE01Param... params){
		 E01Data d = initialE01Data(ECommandName.SEARCH, keyObjects, id, null, null, params);
			
		 this.dataBuffer.putE01ListCommands(d);
		
	}

	 /**
	  * append search command with a search type
	  * @param keyObjects list of keyObject
	  * @param id is transaction id
	  * @param searchType search type, see EE01SearchType
	  * @param params optional E01 parameters, see EE01Param
	  */
	 public void search(List<KeyObject> keyObjects, String id, EE01SearchType searchType, EE01Param... params){
		 E01Data d = initialE01Data(ECommandName.SEARCH, keyObjects, id, null, null, params);
		 d.setSearchType(searchType);
			
		 this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append replace command with data
	 * @param keyObject it required keyObject
	 * @param data 
	 * @param id is transaction id
	 */
	public void replace(KeyObject keyObject,
			String data, String id){
		E01Data d = initialE01Data(ECommandName.REPLACE, keyObject, id, data, null);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append replace command with data
	 * @param keyObject it required keyObject
	 * @param data 
	 * @param id is transaction id
	 * @param params optional E01 parameters, see EE01Param
	 */
	public void replace(KeyObject keyObject,
			String data, String id, EE01Param... params){
		E01Data d = initialE01Data(ECommandName.REPLACE, keyObject, id, data, null, params);

		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append replace command with data
	 * @param keyObject it required keyObject
	 * @param data 
	 * @param id is transaction id
	 * @param expire expire time of data
	 */
	public void replace(KeyObject keyObject,
			String data, String id, int expire){
		E01Data d = initialE01Data(ECommandName.REPLACE, keyObject, id, data, expire);
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append replace command with data
	 * @param keyObject it required keyObject
	 * @param data 
	 * @param id is transaction id
	 * @param expire expire time of data
	 * @param params optional E01 parameters, see EE01Param
	 */
	public void replace(KeyObject keyObject,
			String data, String id, int expire, EE01Param... params){
		E01Data d = initialE01Data(ECommandName.REPLACE, keyObject, id, data, expire, params);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append replace command with data
	 * @param keyObjects list of keyObject
	 * @param data 
	 * @param id is transaction id
	 */
	public void replace(List<KeyObject> keyObjects,
			String data, String id){
		E01Data d = initialE01Data(ECommandName.REPLACE, keyObjects, id, data, null);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append replace command with data
	 * @param keyObjects list of keyObject
	 * @param data 
	 * @param id is transaction id
	 * @param params optional E01 parameters, see EE01Param
	 */
	public void replace(List<KeyObject> keyObjects,
			String data, String id, EE01Param... params){
		E01Data d = initialE01Data(ECommandName.REPLACE, keyObjects, id, data, null, params);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append replace command with data
	 * @param keyObjects list of keyObject
	 * @param data 
	 * @param id is transaction id
	 * @param expire expire time of data
	 */
	public void replace(List<KeyObject> keyObjects,
			String data, String id, int expire){
		E01Data d = initialE01Data(ECommandName.REPLACE, keyObjects, id, data, expire);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append replace command with data
	 * @param keyObjects list of keyObject
	 * @param data 
	 * @param id is transaction id
	 * @param expire expire time of data
	 * @param params optional E01 parameters, see EE01Param
	 */
	public void replace(List<KeyObject> keyObjects,
			String data, String id, int expire, EE01Param... params){
		E01Data d = initialE01Data(ECommandName.REPLACE, keyObjects, id, data, expire, params);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append delete command with key
	 * @param keyObject it required keyObject
	 * @param id is transaction id
	 */
	public void delete(KeyObject keyObject,
			String id){
		// Delete, like search, passes no data or expire.
		E01Data d = initialE01Data(ECommandName.DELETE, keyObject, id, null, null);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append delete command with key
	 * @param keyObject it required keyObject
	 * @param id is transaction id
	 * @param params optional E01 parameters, see EE01Param
	 */
	public void delete(KeyObject keyObject,
			String id, EE01Param... params){
		E01Data d = initialE01Data(ECommandName.DELETE, keyObject, id, null, null, params);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append delete command with keys
	 * @param keyObjects list of keyObject
	 * @param id is transaction id
	 */
	public void delete(List<KeyObject> keyObjects,
			String id){
		E01Data d = initialE01Data(ECommandName.DELETE, keyObjects, id, null, null);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append delete command with keys
	 * @param keyObjects list of keyObject
	 * @param id is transaction id
	 * @param params optional E01 parameters, see EE01Param
	 */
	public void delete(List<KeyObject> keyObjects,
			String id, EE01Param... params){
		E01Data d = initialE01Data(ECommandName.DELETE, keyObjects, id, null, null, params);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append add command with data
	 * @param objectType is name of object type
	 * @param keys keys of the object
	 * @param data 
	 * @param id is transaction id
	 */
	public void add(String objectType, String[] keys,String data, String id){
		// Unlike the KeyObject overloads, this builds the key object from objectType and keys and
		// flags the message as extended.
		E01Data d = initialE01DataExtend(ECommandName.ADD, objectType, keys, id, data, null);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	
	/**
	 * append add command with data
	 * @param objectType is name of object type
	 * @param keys keys of the object
	 * @param data 
	 * @param id is transaction id
	 * @param params optional E01 parameters, see EE01Param
	 */
	public void add(String objectType, String[] keys,String data, String id, EE01Param... params){
		E01Data d = initialE01DataExtend(ECommandName.ADD, objectType, keys, id, data, null, params);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append add command with data
	 * @param objectType is name of object type
	 * @param keys keys of the object
	 * @param data 
	 * @param id is transaction id
	 * @param expire expire time of data
	 */
	public void add(String objectType, String[] keys,String data, String id, int expire){
		E01Data d = initialE01DataExtend(ECommandName.ADD, objectType, keys, id, data, expire);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append add command with data
	 * @param objectType is name of object type
	 * @param keys keys of the object
	 * @param data 
	 * @param id is transaction id
	 * @param expire expire time of data
	 * @param params optional E01 parameters, see EE01Param
	 */
	public void add(String objectType, String[] keys,String data, String id,int expire, EE01Param... params){
		E01Data d = initialE01DataExtend(ECommandName.ADD, objectType, keys, id, data, expire, params);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append search command
	 * @param objectType is name of object type
	 * @param keys keys of the object
	 * @param id is transaction id
	 */
	public void search(String objectType, String[] keys,String id){
		E01Data d = initialE01DataExtend(ECommandName.SEARCH, objectType, keys, id, null, null);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * append search command
	 * @param objectType is name of object type
	 * @param keys keys of the object
	 * @param id is transaction id
	 * @param params optional E01 parameters, see EE01Param
	 */
	public void search(String objectType, String[] keys,String id, EE01Param... params){
		E01Data d = initialE01DataExtend(ECommandName.SEARCH, objectType, keys, id, null, null, params);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	
	/**
	 * append replace command with data
	 * @param objectType is name of object type
	 * @param keys keys of the object
	 * @param data 
	 * @param id is transaction id
	 */
	public void replace(String objectType, String[] keys,String data, String id){
		E01Data d = initialE01DataExtend(ECommandName.REPLACE, objectType, keys, id, data, null);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	
	/**
	 * append replace command with data
	 * @param objectType is name of object type
	 * @param keys keys of the object
	 * @param data 
	 * @param id is transaction id
	 * @param params optional E01 parameters, see EE01Param
	 */
	public void replace(String objectType, String[] keys,String data, String id, EE01Param... params){
		E01Data d = initialE01DataExtend(ECommandName.REPLACE, objectType, keys, id, data, null, params);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	
	/**
	 * append replace command with data
	 * @param objectType is name of object type
	 * @param keys keys of the object
	 * @param data 
	 * @param id is transaction id
	 * @param expire expire time of data
	 */
	public void replace(String objectType, String[] keys,String data, String id, int expire){
		E01Data d = initialE01DataExtend(ECommandName.REPLACE, objectType, keys, id, data, expire);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	
	/**
	 * append replace command with data
	 * @param objectType is name of object type
	 * @param keys keys of the object
	 * @param data 
	 * @param id is transaction id
	 * @param expire expire time of data
	 * @param params optional E01 parameters, see EE01Param
	 */
	public void replace(String objectType, String[] keys,String data, String id, int expire, EE01Param... params){
		E01Data d = initialE01DataExtend(ECommandName.REPLACE, objectType, keys, id, data, expire, params);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	
	/**
	 * append delete command with key
	 * @param objectType is name of object type
	 * @param keys keys of the object
	 * @param id is transaction id
	 */
	public void delete(String objectType, String[] keys,String id){
		E01Data d = initialE01DataExtend(ECommandName.DELETE, objectType, keys, id, null, null);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	
	/**
	 * Same as the three-argument delete, with params appended to the command.
	 */
	public void delete(String objectType, String[] keys,String id, EE01Param... params){
		E01Data d = initialE01DataExtend(ECommandName.DELETE, objectType, keys, id, null, null, params);
		
		this.dataBuffer.putE01ListCommands(d);
		
	}
	
	/**
	 * increase atomicValue for atomicName
	 * @param atomicName is name of atomic
	 * @param atomicValue (long)
	 */
	public void increase(String atomicName, long atomicValue){
		// Bounds and id are left null, so the command has no minimum, no maximum and no id.
		setAtomic(atomicName, atomicValue, null, null, null);
	}
	
	/**
	 * increase atomicValue for atomicName
	 * increase with transaction id
	 * @param atomicName is name of atomic
	 * @param atomicValue (long)
	 * @param id is transaction id
	 */
	public void increase(String atomicName, long atomicValue, String id){
		setAtomic(atomicName, atomicValue, null, null, id);
	}

	/**
	 * increase atomicValue for atomicName
	 * @param atomicName is name of atomic
	 * @param atomicValue (long)
	 * @param atomicMin (minimum value)
	 * @param atomicMax (maximum value)
	 */
	public void increase(String atomicName, long atomicValue, Long atomicMin, Long atomicMax){
		setAtomic(atomicName, atomicValue, atomicMin, atomicMax, null);
	}
	
	/**
	 * increase atomicValue for atomicName
	 * @param atomicName is name of atomic
	 * @param atomicValue (long)
	 * @param atomicMin (minimum value)
	 * @param atomicMax (maximum value)
	 * @param id is transaction id
	 */
	public void increase(String atomicName, long atomicValue, Long atomicMin, Long atomicMax, String id){
		setAtomic(atomicName, atomicValue, atomicMin, atomicMax, id);
	}
	
	/**
	 * append atomic increase command
	 * @param atomicName is name of atomic
	 * @param atomicValue (long)
	 * @param atomicMin (minimum value)
	 * @param atomicMax (maximum value)
	 * @param id (null or empty leaves the id unset)
	 */
	private void setAtomic(String atomicName, long atomicValue, Long atomicMin, Long atomicMax, String id){
		// An id that is null or empty leaves the command id null, so getDataResult would key it by
		// position.
		E01Data ee = null;
		if(id != null && !id.isEmpty()){
			ee = new E01Data(id);
		}else{
			ee = new E01Data();
		}
		// Marked atomic, so the command carries the counter name, value and optional bounds
		// instead of key objects.
		ee.isAtomicMessage(true);
		ee.setCmdName(ECommandName.INCREASE);
		ee.setAtomicName(atomicName);
		ee.setAtomicValue(atomicValue);
		// Null bounds are stored as null, meaning no minimum or maximum was given.
		ee.setAtomicMin(atomicMin);
		ee.setAtomicMax(atomicMax);
		
		this.dataBuffer.putE01ListCommands(ee);
		
	}
	
	/**
	 * append atomic get command for atomicName
	 * @param atomicName is name of atomic
	 */
	public void get(String atomicName){
		// No id is given, so the command id stays null.
		E01Data ee = new E01Data();
		ee.isAtomicMessage(true);
		ee.setCmdName(ECommandName.GET);
		ee.setAtomicName(atomicName);
		this.dataBuffer.putE01ListCommands(ee);
	}
	
	/**
	 * append atomic get command for atomicName
	 * get with transaction id
	 * @param atomicName is name of atomic
	 * @param id is transaction id
	 */
	public void get(String atomicName, String id){
		// Unlike increase, the id is stored as given, even when empty.
		E01Data ee = new E01Data(id);
		ee.isAtomicMessage(true);
		ee.setCmdName(ECommandName.GET);
		ee.setAtomicName(atomicName);
		this.dataBuffer.putE01ListCommands(ee);
	}
	
	/**
	 * append atomic clear command for atomicName
	 * @param atomicName is name of atomic
	 */
	public void clear(String atomicName){
		E01Data ee = new E01Data();
		ee.isAtomicMessage(true);
		ee.setCmdName(ECommandName.CLEAR);
		ee.setAtomicName(atomicName);
		this.dataBuffer.putE01ListCommands(ee);
	}
	
	/**
	 * append atomic clear command for atomicName
	 * clear with transaction id
	 * @param atomicName is name of atomic
	 * @param id is transaction id
	 */
	public void clear(String atomicName, String id){
		E01Data ee = new E01Data(id);
		ee.isAtomicMessage(true);
		ee.setCmdName(ECommandName.CLEAR);
		ee.setAtomicName(atomicName);
		this.dataBuffer.putE01ListCommands(ee);
	}
	
	/**
	 * set transaction Id for identify transaction
	 * @param id (saved as invoke id in the data buffer)
	 */
	public void setTransactionId(String id) {
		// The transaction id lives in the data buffer, not in this object.
		this.dataBuffer.setInvoke(id);
	}
	
	/**
	 * get latest transaction id
	 * @return invoke id kept in the data buffer
	 */
	public String getTransactionId() {
		return dataBuffer.getInvoke();
	}
	
	/**
	 * set atomic transaction for joining commands as one transaction
	 * @param atomic true to join commands as one transaction
	 */
	public void setAtomicTransaction(boolean atomic) {
		// Stored in the data buffer. This call does not touch commands already queued.
		this.dataBuffer.setE01AtomicTransaction(atomic);
	}
	
	/**
	 * is atomic transaction
	 * @return true if atomic transaction is set
	 */
	public boolean isAtomicTransaction() {
		return this.dataBuffer.isE01AtomicTransaction();
	}
}
