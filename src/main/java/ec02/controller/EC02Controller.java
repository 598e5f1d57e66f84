/*
 * Turns one incoming message string into a response string. The input is parsed into properties,
 * and global data is built around a shared data buffer. A proxy then creates, prepares and runs
 * the application model. The dialogue's outgoing values are merged with values saved from the
 * input to build the reply. There are two parallel pipelines: one uses ec02.core types, and the
 * other uses the ec02.utils and ec02.af types for backward compatibility. The choice is made by
 * overload or by a config flag. Both instance fields are rewritten on every call, so concurrent
 * calls on one instance would overwrite each other's state. Failures become either a reject
 * message built from the saved copy or an error message built from the raw input.
 */
package ec02.controller;

import ec02.af.data.ECDialogue;
import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.enums.EStatus;
import ec02.common.config.ConfigLoader;
import ec02.common.constant.ECConsts;
import ec02.common.data.E01Data;
import ec02.common.data.GlobalData;
import ec02.common.utils.DataBuffer;
import ec02.core.proxy.AFProxy;
import ec02.core.proxy.GlobalDataProxy;
import ec02.core.utils.ECLog;
import ec02.core.utils.ECValidation;
import ec02.core.utils.MessageBuilder;
import ec02.core.utils.MessageTransform;
import ec02.core.utils.TimeCounter;
import ec02.exception.EC02ControllerException;
import ec02.exception.ECValidationException;
import ec02.exception.MessageBuilderException;
import ec02.exception.MsgParserException;

import java.util.List;
import java.util.Map;

/**
 * 
 *         <PRE>
 * <B>System:</B> EC02    <B>Module:</B> ec02
 * <B>Class:</B>  EC02Controller  <B>File Ext:</B> java
 * <B>What The Module Does:</B> Control the execution process from start to end, create an interface for a transaction. 
 * <B>How To Use:</B> ec02.controller.EC02Controller
 * 									 EC02Controller controller = new EC02Controller();
 * String out =  controller.process(String xmlIn, int maxSize);
 * </PRE>
 * 
 */
public class EC02Controller {
	/**
	 * Holds the parsed incoming properties. createNewEquinoxProperties later overwrites them in
	 * place and returns this same object as the outgoing properties, and displayData reads
	 * whichever state it is in.
	 */
	private EquinoxProperties equinoxProperties;	
	/**
	 * Holds a clone taken right after parsing. It supplies the original via, session and
	 * application name, and it is the source of every reject message. If cloning fails, this field
	 * keeps the previous call's value, or null on the first call.
	 */
	private EquinoxProperties bakEquinoxProperties;
	
	/**
	 * process equinox message
	 * @param message
	 * @param maxSize
	 * @param counter 
	 * @return
	 */
	public String process(String message, int maxSize, TimeCounter counter){
		 // Passing a core TimeCounter always selects the current pipeline, whatever the
		 // backward-compat config says.
		 return execute(message, maxSize, counter);
	}
	/**
	 * for backward compatiable
	 * @param message
	 * @param maxSize
	 * @param counter
	 * @return
	 */
	public String process(String message, int maxSize, ec02.utils.TimeCounter counter){
		 // Passing an ec02.utils.TimeCounter always selects the backward pipeline.
		 return executeBackward(message, maxSize, counter);
	}
	/**
	 * process equinox message
	 * @param message
	 * @param maxSize
	 * @return
	 */
	public String process(String message, int maxSize){    
		// With no counter, the config flag decides the pipeline. The null counter also turns off
		// timing and the INCOMING/OUTGOING debug dumps.
		return ConfigLoader.getInstance().isBackwardCompat()? executeBackward(message, maxSize, null):execute(message, maxSize, null);
	}
	 
	
	/**
	 * execute equinox message
	 * @param message message incoming from equinox 
	 * @param maxSize limit of size for reponse message.
	 * @param counter 
	 * @return response message to equinox   
	 * 
	 */
	private String execute(String message, int maxSize, TimeCounter counter)
	{
		MessageTransform transform = new MessageTransform(message);
		DataBuffer buffer;
		AFProxy afProxy;
		GlobalData globalData;
		try {
			// If parsing fails, the error reply is built from the raw input, and the fields keep
			// their values from the last call.
			equinoxProperties = transform.parse();	
		} catch (MsgParserException e) {
			ECLog.e(e);
			return MessageBuilder.createErrorMessage(message);
		}
		// The backup must be taken before the model runs and before createNewEquinoxProperties
		// mutates equinoxProperties. Later steps need the untouched original values.
		backupProperties();
		buffer = new DataBuffer();
		// The same buffer is handed to the global data, the model and the response builder.
		globalData = createGlobalData(transform, buffer);
		afProxy = new AFProxy();
		try {
			if (counter != null) displayData("INCOMING DATA");
			// The model is created, then prepared with buffer, global data and properties, then
			// executed. The preparation step needs the model to exist first.
			afProxy.createModel();
			afProxy.prepareModelObject(buffer, globalData, equinoxProperties);
			if (counter != null) {
				counter.afStart();
				counter.getPeriodTimeMillis(System.currentTimeMillis());
			}
			afProxy.execute(counter);
			if (counter != null) counter.stampApplicationTime();
			// Any exception thrown while merging, including a controller or validation exception,
			// falls through to the reject path below.
			EquinoxProperties res = createNewEquinoxProperties(afProxy.getECDialogue(), afProxy.getNewEquinoxRawData(), afProxy.getNewEquinoxInstance());
			if (counter != null) displayData("OUTGOING DATA");
			String response = createResponseMessage(res, buffer);
			// The comparison is strict and uses String.length(). With maxSize 1000, a
			// 1000-character response is replaced by a reject, while a 999-character one is
			// returned.
			if (response.length() < maxSize) return response;
			ECLog.e("Failed,response message is limited size(bytes) - outgoing message size : " + maxSize + " - " + response.length());
			return MessageBuilder.createRejectMessage(bakEquinoxProperties);			
		}catch (Exception e){
			ECLog.e("application error", e);
			try {
				return MessageBuilder.createRejectMessage(bakEquinoxProperties);
			} catch (MessageBuilderException ex) {
				ECLog.e("Failed,create reject message", ex);
				return MessageBuilder.createErrorMessage(message);
			}
		}catch (Throwable e) {
			ECLog.f("Error occur", e);
			return MessageBuilder.createErrorMessage(message);
		}
	}
	
	/**
	 * Follows the same sequence and timing hooks as execute, but uses the legacy transform,
	 * buffer, proxy, global data and response builder. Reject and error replies still come from
	 * the core MessageBuilder.
	 */
	private String executeBackward(String message, int maxSize, ec02.utils.TimeCounter counter){
		ec02.utils.MessageTransform transform = new ec02.utils.MessageTransform(message);
		ec02.utils.DataBuffer buffer;
		ec02.af.proxy.AFProxy afProxy;
		ec02.af.data.GlobalData globalData;
		try {
			equinoxProperties = transform.parse();	
		} catch (MsgParserException e) {
			ECLog.e(e);
			return ec02.utils.MessageBuilder.createErrorMessage(message); 			
		}
		backupProperties();
		buffer = new ec02.utils.DataBuffer();
		globalData = createGlobalDataBackward(transform, buffer);
		afProxy = new ec02.af.proxy.AFProxy();
		try {
			if (counter != null) displayData("INCOMING DATA");
			afProxy.createModel();
			afProxy.prepareModelObject(buffer, globalData, equinoxProperties);
			if (counter != null) {
				counter.afStart();
				counter.getPeriodTimeMillis(System.currentTimeMillis());
			}
			afProxy.execute(counter);
			if (counter != null) counter.stampApplicationTime();
			EquinoxProperties res = createNewEquinoxProperties(afProxy.getECDialogue(), afProxy.getNewEquinoxRawData(), afProxy.getNewEquinoxInstance());
			if (counter != null) displayData("OUTGOING DATA");
			String response = createResponseMessageBackward(res, buffer);
			if (response.length() < maxSize) return response;
			ECLog.e("Failed,response message is limited size(bytes) - outgoing message size : " + maxSize + " - " + response.length());
			return MessageBuilder.createRejectMessage(bakEquinoxProperties);			
		}catch (Exception e){
			ECLog.e("application error", e);
			try {
				return MessageBuilder.createRejectMessage(bakEquinoxProperties);
			} catch (MessageBuilderException ex) {
				ECLog.e("Failed,create reject message", ex);
				return MessageBuilder.createErrorMessage(message);
			}
		}catch (Throwable e) {
			ECLog.f("Error occur", e);
			return MessageBuilder.createErrorMessage(message);
		}
	}
	
	private void backupProperties(){
		try {
			// The clone is kept apart from equinoxProperties, whose fields are overwritten in
			// place later.
			bakEquinoxProperties = (EquinoxProperties) equinoxProperties.clone();
		} catch (CloneNotSupportedException e) {
			ECLog.w("cannot back up equinox properties", e);
		}
	}
	
	/**
	 * With no E01 entries, the proxy wraps only the buffer and no E01 fields are set. With exactly
	 * one entry, that entry's command name, description, result code and data are also copied to
	 * the top level. With two or more, only the list is passed. Message type, transaction id,
	 * Recieve status and the atomic flag are set whenever at least one entry exists.
	 */
	private GlobalData createGlobalData(MessageTransform transform, DataBuffer buffer){		
		GlobalDataProxy globalDataProxy;
		List<E01Data> e01Data = transform.getE01Data();
		if (e01Data == null || e01Data.isEmpty() ) {
			 globalDataProxy = new GlobalDataProxy(buffer);
		}else {
			if (e01Data.size() == 1) {
				globalDataProxy = new GlobalDataProxy(buffer, e01Data);
				globalDataProxy.setCmdName(e01Data.get(0).getCmdName());
				globalDataProxy.setDescription(e01Data.get(0).getDescription());
				globalDataProxy.setResultCode(e01Data.get(0).getResultCode());
				globalDataProxy.setData(e01Data.get(0).getData());
			}else {
				globalDataProxy = new GlobalDataProxy(buffer, e01Data);	
			}
			globalDataProxy.setMessageType(transform.getE01MessageType());
			globalDataProxy.setTransactionId(transform.getE01Invoke());
			globalDataProxy.setStatus(EStatus.Recieve);
			globalDataProxy.setAtomicTransaction(transform.isAtomicTransaction());			
		}
		return globalDataProxy.getGlobalData();
	}
	private ec02.af.data.GlobalData createGlobalDataBackward(ec02.utils.MessageTransform transform, ec02.utils.DataBuffer buffer)
	{
		ec02.af.data.GlobalDataProxy globalDataProxy;
		List<ec02.data.E01Data> e01Data = transform.getE01Data();
		if (e01Data == null || e01Data.isEmpty() ) {
			 globalDataProxy = new ec02.af.data.GlobalDataProxy(buffer);
		}else {
			if (e01Data.size() == 1) {
				globalDataProxy = new ec02.af.data.GlobalDataProxy(buffer, e01Data);
				globalDataProxy.setCmdName(e01Data.get(0).getCmdName());
				globalDataProxy.setDescription(e01Data.get(0).getDescription());
				globalDataProxy.setResultCode(e01Data.get(0).getResultCode());
				globalDataProxy.setData(e01Data.get(0).getData());
			}else {
				globalDataProxy = new ec02.af.data.GlobalDataProxy(buffer, e01Data);	
			}
			globalDataProxy.setMessageType(transform.getE01MessageType());
			globalDataProxy.setTransactionId(transform.getE01Invoke());
			// Unlike the core version, the legacy global data also receives a message id, set to
			// the same invoke value as the transaction id.
			globalDataProxy.setMessageId(transform.getE01Invoke());
			globalDataProxy.setStatus(EStatus.Recieve);
			globalDataProxy.setAtomicTransaction(transform.isAtomicTransaction());			
		}
		return globalDataProxy.getGlobalData();		
	}
	
	/**
	 * Via, session and application name come from the backup, while diag, timeout, state and ret
	 * come from the dialogue's properties. These values are written into the parsed properties
	 * object, which is then returned. A null dialogue or null dialogue properties aborts the call
	 * with an exception.
	 */
	private EquinoxProperties createNewEquinoxProperties(ECDialogue dialogue, List<EquinoxRawData> rawDatas, String instance) throws EC02ControllerException, ECValidationException{
		if (dialogue == null) throw new EC02ControllerException("ECDialogue is null");
		EquinoxProperties dialogueProperties = dialogue.getProperties();
		if (dialogueProperties == null) throw new EC02ControllerException("outgoing Equinox properties not found");			
		
		String via = bakEquinoxProperties.getVia();
		String session = bakEquinoxProperties.getSession();
		String application = bakEquinoxProperties.getApplicationName();
		String diag = dialogueProperties.getDiag();
		String timeOut = dialogueProperties.getTimeout();		
		String state = dialogueProperties.getState();	
		String ret = dialogueProperties.retriveRet();
		
		equinoxProperties.setVia(via);
		equinoxProperties.setSession(session);	
		equinoxProperties.setDiag(diag);
		equinoxProperties.setApplicationName(application);
		// The sender is the original application name plus ".ES00", so an application named abc
		// yields abc.ES00.
		equinoxProperties.setFrom(bakEquinoxProperties.getApplicationName() + "." + "ES00");
		
		// A null or empty state defaults to idle and logs a warning.
		if (state == null || state.isEmpty()) {
			state = "idle";
			equinoxProperties.setState(state);
			ECLog.w("state not set");			
		}else {
			equinoxProperties.setState(state);
		}
		
		// An idle state, in any letter case, always forces RET_CLEARSESSION and ignores the
		// dialogue's ret. Otherwise the dialogue's ret is used, or RET_SUCCESS when it is null or
		// empty. For example, state IDLE with ret 5 still yields the clear-session value.
		if ("idle".equalsIgnoreCase(state)) equinoxProperties.setRet(ECConsts.RET_CLEARSESSION);
		else 
			if (ret == null || ret.isEmpty()) equinoxProperties.setRet(ECConsts.RET_SUCCESS);
			else  equinoxProperties.setRet(ret);
		
		if (timeOut == null || timeOut.isEmpty()) equinoxProperties.setTimeout(ECConsts.DEFAULT_TIMEOUT);
		else equinoxProperties.setTimeout(timeOut);
		
		// An empty raw-data list is stored as null. A non-empty list is validated first, and a
		// validation failure propagates to the reject path.
		if (rawDatas == null || rawDatas.isEmpty()) equinoxProperties.setRawData(null);
		else {
			ECValidation.validate(rawDatas);
			equinoxProperties.setRawData(rawDatas);
		}
		// The instance is copied as given, even when null.
		equinoxProperties.setInstance(instance);		
		return equinoxProperties;		
	}

	/**
	 * Builds a debug dump of the current field state. Because equinoxProperties is mutated in
	 * place, the INCOMING dump shows the parsed values and the OUTGOING dump shows the merged
	 * response values.
	 */
	private void displayData(String title){
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("=== >> ").append(title);			
		strBuilder.append("\n-->applicationName  :  ")
		.append(equinoxProperties.getApplicationName());			
		strBuilder.append("\n-->session  : ")
		.append(equinoxProperties.getSession());
		strBuilder.append("\n-->via  : ")
		.append(equinoxProperties.getVia());
		strBuilder.append("\n-->from  : ")
		.append(equinoxProperties.getFrom());
		strBuilder.append("\n-->diag  : ")
		.append(equinoxProperties.getDiag());
		strBuilder.append("\n-->state  : ")
		.append(equinoxProperties.getState());
		strBuilder.append("\n-->timeout  : ")
		.append(equinoxProperties.getTimeout());
		strBuilder.append("\n\n-->rawdata(s)  : ").
		append(equinoxProperties.getRawDataSize() > 0 ? String.valueOf(equinoxProperties.getRawDataSize()) : "no raw data");		
		int i = 0;
		// Raw-data entries are listed with a zero-based index, each followed by its event type,
		// message and every attribute pair.
		if (equinoxProperties.getRawDataSize() > 0) {
			for (EquinoxRawData rawData : equinoxProperties.getRawDatas()) {
				strBuilder
				.append("\n-->raw data index : ").append(i++)
				.append("\n\t-->raw event type : ").append(rawData.getRawEventType())
				.append("\n\t-->messsage : ").append(rawData.getRawDataMessage());
				for (Map.Entry<String, String> attr : rawData.getRawDataAttributes().entrySet()) {
					strBuilder.append("\n\t-->").append(attr.getKey()).append(" : ").append(attr.getValue());
				}					
			}
		}
		ECLog.d(strBuilder.toString());
	}

	/**
	 * The builder serialises the merged properties together with the buffer's contents. A build
	 * failure surfaces as MessageBuilderException and is handled by the caller's reject path.
	 */
	private String createResponseMessage(EquinoxProperties equinoxProperties,DataBuffer buffer) throws MessageBuilderException{
		MessageBuilder msgBuilder = new MessageBuilder(equinoxProperties, buffer);
		msgBuilder.buildMessage();
		return msgBuilder.getResultMessage();
	}
	
	private String
	createResponseMessageBackward(EquinoxProperties equinoxProperties,ec02.utils.DataBuffer buffer) throws MessageBuilderException 
	{
		// The legacy builder takes the same properties type but the legacy buffer produced in
		// executeBackward.
		ec02.utils.MessageBuilder msgBuilder = new ec02.utils.MessageBuilder(equinoxProperties, buffer);
		msgBuilder.buildMessage();
		return msgBuilder.getResultMessage();		
	}
}
