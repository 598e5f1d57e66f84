/*
 * Serialises one outgoing message as an XML string with an EquinoxMessage root element. The root
 * attributes and the raw-data entries come from EquinoxProperties. The log, stat, alarm and E01
 * database command entries come from a DataBuffer, which the constructor reads once. buildMessage
 * must run before getResultMessage, which otherwise returns an empty string. The static helpers
 * work on their own: one rewrites a received message into an error reply, and the other turns
 * request properties into a reject reply. The reject helper does this by running a fresh builder
 * that has properties only.
 */
package ec02.core.utils;

import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.enums.EE01Param;
import ec02.common.config.ConfigLoader;
import ec02.common.data.AlarmData;
import ec02.common.data.E01Data;
import ec02.common.data.KeyObject;
import ec02.common.data.LogData;
import ec02.common.data.StatData;
import ec02.common.utils.DataBuffer;
import ec02.common.utils.ValidationUtils;
import ec02.core.data.CallerFacade;
import ec02.enums.ECommandName;
import ec02.enums.EMsgContentType;
import ec02.exception.MessageBuilderException;
import ec02.exception.NumberConversionException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class MessageBuilder {

	/**
	 * Stays empty until buildMessage runs, and is then overwritten by each later call.
	 */
	private String resultMessage = "";
	private EquinoxProperties equinoxProperties;
	private List<LogData> logs;
	private List<AlarmData> alarms;
	private List<StatData> stats;
	/**
	 * Used as the invoke attribute of the E01 request whenever the DataBuffer supplies no
	 * non-empty invoke.
	 */
	private String e01Invoke = "default_invoke";
	private String e01Resource = "";

	/**
	 * The has* flags are filled only by the DataBuffer constructor. With the no-arg constructor
	 * they stay false, so buildMessage writes only the raw data and the instance element.
	 */
	private boolean hasLog = false;
	private boolean hasAlarm = false;
	private boolean hasStat = false;
	private boolean hasE01ListCommand = false;
	private List<E01Data> e01ListCommandDatas;

	private boolean hasE01AtomicTransaction = false;

	private String applicationName = "";


	public MessageBuilder() {}

	/**
	 * Reads every flag and list from the buffer up front. The gen* methods later synchronise on
	 * these same list objects while they walk them. The log, stat and alarm lists are taken only
	 * when their flag is set. If they were read without that check, a gen* method could lock on a
	 * null list.
	 */
	public MessageBuilder(EquinoxProperties equinoxProperties, DataBuffer dataBuffer) {
		this.equinoxProperties = equinoxProperties;
		this.hasLog = dataBuffer.hasLog();
		if (hasLog) {this.logs = dataBuffer.getLogs();}
		this.hasStat = dataBuffer.hasStat();
		if (hasStat) {this.stats = dataBuffer.getStats();}
		this.hasAlarm = dataBuffer.hasAlarm();
		if (hasAlarm) {this.alarms = dataBuffer.getAlarms();}
		if (null != dataBuffer.getInvoke() && !dataBuffer.getInvoke().isEmpty()) {
			this.e01Invoke = dataBuffer.getInvoke();
		}
		this.e01Resource = dataBuffer.getE01Resource();
		this.applicationName = equinoxProperties.getApplicationName();
		this.hasE01ListCommand = !dataBuffer.getE01Commands().isEmpty() && dataBuffer.getE01Commands().size() > 0;
		this.e01ListCommandDatas = dataBuffer.getE01Commands();
		this.hasE01AtomicTransaction = dataBuffer.isE01AtomicTransaction();
	}

	public void setLogs(List<LogData> logs) {this.logs = logs;}
	public void setAlarms(List<AlarmData> alarms) {this.alarms = alarms;}
	public void setStats(List<StatData> stats) {this.stats = stats;}

	/**
	 * Fixed output order: the root attributes, each raw data, the log groups, the stat groups, the
	 * alarm groups, at most one E01 request, and then EquinoxInstance. The E01 request is sent as
	 * an atomic transaction when the buffer flagged one, and as a plain db request otherwise.
	 */
	public void buildMessage() throws MessageBuilderException {
		StringBuffer xmlMsg = new StringBuffer("<?xml version=\"1.0\" encoding=\"tis-620\" ?>");
		List<EquinoxRawData> rawDatas = null;
		// The timeout attribute carries the configured value only while the update flag is set,
		// and the literal "none" otherwise.
		String timeout = equinoxProperties.getTimeoutUpdateFlag() ?
				equinoxProperties.getTimeout() : "none" ;
		xmlMsg.append("<").append("EquinoxMessage").append(" ");
		xmlMsg.append("diag").append("=\"").append(equinoxProperties.getDiag()).append("\" ");
		xmlMsg.append("from").append("=\"").append(equinoxProperties.getFrom()).append("\" ");
		xmlMsg.append("ret").append("=\"").append(equinoxProperties.retriveRet()).append("\" ");
		xmlMsg.append("session").append("=\"").append(equinoxProperties.getSession()).append("\" ");
		xmlMsg.append("via").append("=\"").append(equinoxProperties.getVia()).append("\" ");
		xmlMsg.append("timeout").append("=\"").append(timeout).append("\" ");
		xmlMsg.append(">");

		rawDatas = equinoxProperties.getRawDatas();
		if (rawDatas != null && !rawDatas.isEmpty()) {
			for (EquinoxRawData rawData : rawDatas) {
				xmlMsg.append(genRawData(rawData));
			}
		}

		if (hasLog) {
			xmlMsg.append(genlog());
		}

		if (hasStat) {
			xmlMsg.append(genStat());
		}

		if (hasAlarm) {
			xmlMsg.append(genAlarm());
		}

		if (hasE01ListCommand) {
			if (hasE01AtomicTransaction) {
				xmlMsg.append(genE01AtomicTransaction());
			} else {
				xmlMsg.append(genE01());
			}
		}

		xmlMsg.append(genInstance());
		xmlMsg.append("</").append("EquinoxMessage").append(">");


		resultMessage = xmlMsg.toString();
	}

	/**
	 * Builds one EquinoxRawData element, writing its attributes in the map's iteration order.
	 * Values are XML-encoded only when outgoing encoding is switched on.
	 */
	private StringBuffer genRawData(EquinoxRawData rawData) {
		StringBuffer genMsg = new StringBuffer();
		genMsg.append("<").append("EquinoxRawData").append(" ");
		boolean isHTMLdata = false;
		Map<String, String> attr = rawData.getRawDataAttributes();
		for (Entry<String, String> entry : attr.entrySet()) {
			genMsg.append(entry.getKey()).append("=\"");
			genMsg.append(CallerFacade.isOutgoingMsgEncode() ? XML.encode(entry.getValue()) : entry.getValue());
			genMsg.append("\" ");
			// HTML content is carried encoded in the "val" attribute instead of the element body
			if (entry.getKey().equals("ctype") && entry.getValue().equals(EMsgContentType.HTTP_TEXT_HTML.getTextValue())) {
				isHTMLdata = true;
				if (!attr.containsKey("val")) {
					genMsg.append("val").append("=\"");
					genMsg.append(XML.encode(rawData.getRawDataMessage().trim()));
					genMsg.append("\" ");
				}
			}
		}
		// Requests that carry no invoke attribute still receive a default one, so each raw-data
		// element has an invoke.
		if (!attr.containsKey("invoke") ) {
			genMsg.append("invoke").append(" =\"default_invoke\" >");
		} else {
			genMsg.append(">");
		}
		if (!isHTMLdata) {
			genMsg.append(rawData.getRawDataMessage());
		}
		genMsg.append("</").append("EquinoxRawData").append(">");
		return genMsg;
	}

	/**
	 * Groups the log entries by service, and a null or empty service becomes "0". Each group
	 * becomes one noreply EquinoxRawData sent to applicationName.E06.service. For example, logs
	 * for services "a", "" and "a" produce two elements: "a" holds two log children and "0" holds
	 * one. Because the groups sit in a HashMap, their order in the output does not follow the
	 * order of the list.
	 */
	private StringBuffer genlog() {
		StringBuffer genMsg = new StringBuffer();
		synchronized(logs) {
			Map<String, StringBuffer> logMsg = new HashMap<String, StringBuffer>();
			int logSize = logs.size();
			for (int i = 0; i < logSize; i++) {
				LogData log = logs.get(i);
				String e06ServiceName = log.getService() != null 
						&& !log.getService().isEmpty() ? log.getService() : "0" ;
				// The header is created once per service. Later entries for the same service are
				// appended to that same buffer, and the closing tag is added only after the loop
				// ends.
				if (!logMsg.containsKey(e06ServiceName)) {
					StringBuffer header = new StringBuffer("<").append("EquinoxRawData").append(" ");
					header.append("to").append("=\"")
					.append(applicationName).append(".")
					.append("E06").append(".")
					.append(e06ServiceName).append("\" ");
					header.append("name").append("=\"")
					.append("EQLOG").append("\" ");
					header.append("type").append("=\"")
					.append("noreply").append("\" ");
					header.append(">");
					logMsg.put(e06ServiceName, header);
				}

				StringBuffer tmpMsg = new StringBuffer("<").append("log").append(" ");
				tmpMsg.append("name").append("=\"")
				.append(log.getName()).append("\" ");
				tmpMsg.append("value").append("=\"")
				.append(ConfigLoader.getInstance().isOutgoingMsgEncode() ? XML.encode(log.getlog()) : log.getlog())
				.append("\"/>");

				logMsg.put(e06ServiceName, logMsg.get(e06ServiceName).append(tmpMsg));
			}
			for (Entry<String, StringBuffer> entry : logMsg.entrySet()) {
				genMsg.append(entry.getValue()).append("</").append("EquinoxRawData").append(">");
			}
		}
		if (ECLog.isDebugEnable()) {
			ECLog.d("Log called : "+logs.size());
		}
		return genMsg;
	}

	/**
	 * Works the same way as genlog, except that alarms go to applicationName.E03.service with the
	 * name EQALARM. Each alarm child also carries severity, category and type.
	 */
	private StringBuffer genAlarm() {
		StringBuffer genMsg = new StringBuffer();
		synchronized(alarms) {
			Map<String, StringBuffer> alarmMsg = new HashMap<String, StringBuffer>();
			int alarmSize = alarms.size();
			for (int i = 0; i < alarmSize; i++) {
				AlarmData data = alarms.get(i);
				String e03ServiceName = data.getService() != null 
						&& !data.getService().isEmpty() ? data.getService() : "0" ;
				if (!alarmMsg.containsKey(e03ServiceName)) {
					StringBuffer header = new StringBuffer("<").append("EquinoxRawData").append(" ");
					header.append("to").append("=\"")
					.append(applicationName).append(".")
					.append("E03").append(".")
					.append(e03ServiceName).append("\" ");
					header.append("name").append("=\"")
					.append("EQALARM").append("\" ");
					header.append("type").append("=\"")
					.append("noreply").append("\" ");
					header.append(">");
					alarmMsg.put(e03ServiceName, header);
				}

				// Joins the alarm's value array with "|" and no trailing separator. For example,
				// {"x","y","z"} becomes "x|y|z" and a single element {"x"} stays "x".
				String tmp = "";
				for (int j = 0; j < data.getValue().length; j++) {
					tmp = tmp + data.getValue()[j];
					if (j != data.getValue().length - 1) {
						tmp = tmp + "|" ;
					}
				}
				
				StringBuffer tmpMsg = new StringBuffer("<").append("alarm").append(" ");
				tmpMsg.append("name").append("=\"")
				.append(data.getName())
				.append("\" ");
				tmpMsg.append("value").append("=\"")
				.append(ConfigLoader.getInstance().isOutgoingMsgEncode() ? XML.encode(tmp) : tmp)
				.append("\" ");
				tmpMsg.append("severity").append("=\"")
				.append(data.getAlarmSeverity().getSeverityName())
				.append("\" ");
				tmpMsg.append("category").append("=\"")
				.append(data.getAlarmCategory().getCategoryName())
				.append("\" ");
				tmpMsg.append("type").append("=\"")
				.append(data.getAlarmType().getType())
				.append("\" />");

				alarmMsg.put(e03ServiceName, alarmMsg.get(e03ServiceName).append(tmpMsg));
			}
			for (Entry<String, StringBuffer> entry : alarmMsg.entrySet()) {
				genMsg.append(entry.getValue()).append("</").append("EquinoxRawData").append(">");
			}
		}
		if (ECLog.isDebugEnable()) {
			ECLog.d("Alarm called : "+alarms.size());
		}
		return genMsg;
	}
	/**
	 * Works the same way as genlog, except that stats go to applicationName.E04.service with the
	 * name EQSTAT. Each stats child carries only a name and a type, and these are never encoded.
	 */
	private StringBuffer genStat() {
		StringBuffer genMsg = new StringBuffer();
		synchronized(stats) {
			Map<String, StringBuffer> statMsg = new HashMap<String, StringBuffer>();
			int statSize = stats.size();
			for (int i = 0; i < statSize; i++) {
				StatData data = stats.get(i);
				String e04ServiceName = data.getService() != null 
						&& !data.getService().isEmpty() ? data.getService() : "0" ;
				if (!statMsg.containsKey(e04ServiceName)) {
					StringBuffer header = new StringBuffer("<").append("EquinoxRawData").append(" ");
					header.append("to").append("=\"")
					.append(applicationName).append(".")
					.append("E04").append(".")
					.append(e04ServiceName).append("\" ");
					header.append("name").append("=\"")
					.append("EQSTAT").append("\" ");
					header.append("type").append("=\"")
					.append("noreply").append("\" ");
					header.append(">");
					statMsg.put(e04ServiceName, header);
				}

				StringBuffer tmpMsg = new StringBuffer("<").append("stats").append(" ");
				tmpMsg.append("name").append("=\"")
				.append(data.getName()).append("\" ");
				tmpMsg.append("type").append("=\"")
				.append(data.getType()).append("\"/>");
				
				statMsg.put(e04ServiceName, statMsg.get(e04ServiceName).append(tmpMsg));
			}
			for (Entry<String, StringBuffer> entry : statMsg.entrySet()) {
				genMsg.append(entry.getValue()).append("</").append("EquinoxRawData").append(">");
			}
		}
		if (ECLog.isDebugEnable()) {
			ECLog.d("Stat called : "+stats.size());
		}
		return genMsg;
	}

	/**
	 * Wraps every buffered E01 command in one db request. It is addressed to
	 * applicationName.E01.resource, or to applicationName.E01.0 when the resource is null or
	 * empty.
	 */
	private StringBuffer genE01() throws MessageBuilderException {
		StringBuffer genMsg = new StringBuffer();
		String e01AppName = "" ;
		
		if (e01Resource != null && !e01Resource.isEmpty()) {
			e01AppName = applicationName+"."+"E01"+"."+e01Resource;
		} else {
			e01AppName = applicationName+"."+"E01.0";
		}
		
		genMsg.append("<").append("EquinoxRawData").append(" ");
		genMsg.append("to").append("=\"")
		.append(e01AppName).append("\" ");
		genMsg.append("name").append("=\"")
		.append("db").append("\" ");
		genMsg.append("ctype").append("=\"")
		.append("db").append("\" ");
		genMsg.append("type").append("=\"")
		.append("request").append("\" ");
		genMsg.append("invoke").append("=\"")
		.append(encodeOutgoing(e01Invoke)).append("\" ");
		genMsg.append(">");

		// Generate list commands
		genMsg.append(genE01ListCommands(false));

		genMsg.append("</").append("EquinoxRawData").append(">");

		return genMsg;
	}

	/**
	 * Picks one element form per command. The extends form takes precedence over the atomic form,
	 * and the plain message is the fallback. The transaction flag reaches only the extends and
	 * plain forms, where it can change the param attribute. Atomic elements never receive it.
	 */
	private StringBuffer genE01ListCommands(boolean isAtomicTransaction) throws MessageBuilderException {

		StringBuffer genMsg = new StringBuffer();
		synchronized(e01ListCommandDatas) {
			for (E01Data listCommand : e01ListCommandDatas) {
				if (listCommand.isExtends()) {
					genMsg.append(genE01ExtendsMsg(listCommand, isAtomicTransaction));
				} else if (listCommand.isAtomic()) {
					genMsg.append(genE01AtomicMsg(listCommand));
				} else {
					genMsg.append(genE01Msg(listCommand, isAtomicTransaction));
				}
			}
		}
		return genMsg;
	}

	private StringBuffer genE01ExtendsMsg(E01Data value, boolean isAtomicTransaction) throws MessageBuilderException {
		StringBuffer tmpMsg = new StringBuffer(); 
		String id = value.getId();
		String command = value.getCmdName();

		// Joins all keys with commas. Only the first key goes through chkKey, and the rest go
		// through the backward-compat NULL mapping. For example, the keys "abc", "NULL" and "d"
		// become "abc,,d" when compat mode is on, and "abc,NULL,d" when it is off.
		StringBuilder keyObjectTemp = new StringBuilder();
		KeyObject keyObj = value.getKeyObject();
		int keySize = keyObj.getKeySize();
		for (int k = 0; k < keySize; k++) {
			if (k == 0) {
				keyObjectTemp.append(chkKey(keyObj.getKey(k)));
			} else {
				keyObjectTemp.append(e01BackwardCompat(keyObj.getKey(k)));
			}
			if (k != keyObj.getKeySize() - 1) {
				keyObjectTemp.append(",");
			}
		}

		// The attribute order is command, id, then the optional expire, param and type, then
		// objecttype, key and data. The optional parts add their own trailing space, so the
		// element stays well formed when any of them is absent.
		tmpMsg.append("<")
		.append("ext-message")
		.append(" ")
		.append("command")
		.append("=\"")
		.append(command)
		.append("\" ")
		.append("id")
		.append("=\"")
		.append(encodeOutgoing(id))
		.append("\" ");

		tmpMsg.append(genE01Expire(value));
		tmpMsg.append(genE01Param(value, isAtomicTransaction));
		tmpMsg.append(genE01SearchType(value));

		tmpMsg.append("objecttype")
		.append("=\"")
		.append(value.getKeyObject().getObjectType())
		.append("\" ")
		.append("key")
		.append("=\"")
		.append(encodeOutgoing(keyObjectTemp.toString()))
		.append("\" ")
		.append("data")
		.append("=\"")
		.append(CallerFacade.isOutgoingMsgEncode() ? XML.encode(value.getData()) : value.getData())
		.append("\"/>");
		return tmpMsg;
	}

	// Generate an atomic command element
	private StringBuffer genE01AtomicMsg(E01Data value) {
		// The id attribute is written only when it is non-empty. The value, min and max attributes
		// are written only for the INCREASE command. That match compares against the enum
		// constant's name and ignores case, and min and max each appear only when they are
		// non-null.
		StringBuffer tmpMsg = new StringBuffer();
		String id = value.getId();
		String command = value.getCmdName();

		tmpMsg.append("<")
		.append("atomic")
		.append(" ")
		.append("command")
		.append("=\"")
		.append(command)
		.append("\"")
		.append(" ")
		.append("name")
		.append("=\"")
		.append(value.getAtomicName())
		.append("\"");
		if (null != id && !id.isEmpty()) {
			tmpMsg.append(" ")
			.append("id")
			.append("=\"")
			.append(encodeOutgoing(id))
			.append("\"");
		}
		if (command.equalsIgnoreCase(ECommandName.INCREASE.name())) {
			tmpMsg.append(" ")
			.append("value")
			.append("=\"")
			.append(value.getAtomicValue())
			.append("\"");
			if (null != value.getAtomicMin()) {
				tmpMsg.append(" ")
				.append("min")
				.append("=\"")
				.append(value.getAtomicMin().toString())
				.append("\"");
			}
			if (null != value.getAtomicMax()) {
				tmpMsg.append(" ")
				.append("max")
				.append("=\"")
				.append(value.getAtomicMax().toString())
				.append("\"");
			}
		}
		tmpMsg.append(" />");
		return tmpMsg;
	}

	/**
	 * Nests one element per key object. The first becomes the message element and carries command,
	 * id and options, and each later object opens a foreign element inside the previous one. The
	 * data element goes inside the innermost element. For example, with 3 key objects the output
	 * is message, foreign, foreign, data, then two closing foreign tags and the closing message
	 * tag.
	 */
	private StringBuffer genE01Msg(E01Data value, boolean isAtomicTransaction) throws MessageBuilderException {
		StringBuffer tmpMsg = new StringBuffer();
		String id = value.getId();
		String command = value.getCmdName();

		int objSize = value.getKeyObjects().size() ; 
		for (int l = 0; l < objSize; l++) {
			// first
			if ( l == 0 ) {
				tmpMsg.append("<").append("message")
				.append(" ")
				.append("command")
				.append("=\"")
				.append(command)
				.append("\" ")
				.append("id")
				.append("=\"")
				.append(encodeOutgoing(id))
				.append("\" ");

				tmpMsg.append(genE01Expire(value));
				tmpMsg.append(genE01Param(value, isAtomicTransaction));
				tmpMsg.append(genE01SearchType(value));
			} else {
				tmpMsg.append( "<" ).append( "foreign" ).append(" ");
			}

			// The five key attributes are always written. key0 goes through chkKey, and key1 to
			// key4 go through the backward-compat NULL mapping before encoding.
			tmpMsg.append("objecttype")
			.append("=\"")
			.append(value.getKeyObjects().get(l).getObjectType())
			.append("\" ")
			.append("key0")
			.append("=\"")
			.append(encodeOutgoing(chkKey(value.getKeyObjects().get(l).getKey0())))
			.append("\" ")
			.append("key1")
			.append("=\"")
			.append(encodeOutgoing(e01BackwardCompat(value.getKeyObjects().get(l).getKey1())))
			.append("\" ")
			.append("key2")
			.append("=\"")
			.append(encodeOutgoing(e01BackwardCompat(value.getKeyObjects().get(l).getKey2())))
			.append("\" ")
			.append("key3")
			.append("=\"")
			.append(encodeOutgoing(e01BackwardCompat(value.getKeyObjects().get(l).getKey3())))
			.append("\" ")
			.append("key4")
			.append("=\"")
			.append(encodeOutgoing(e01BackwardCompat(value.getKeyObjects().get(l).getKey4())))
			.append("\" >");

			// end
			if (l == objSize - 1) {
				tmpMsg.append("<")
				.append("data")
				.append(" ")
				.append("value")
				.append("=\"")
				.append(CallerFacade.isOutgoingMsgEncode() ? XML.encode(value.getData()) : value.getData())
				.append("\"/>");
			}
		}

		// Starts at 1 because the first key object opened message rather than foreign, so exactly
		// objSize - 1 foreign tags need closing.
		for (int m = 1; m < objSize; m++) {
			tmpMsg.append("</").append("foreign").append(">");
		}

		tmpMsg.append("</").append("message").append(">");

		return tmpMsg;
	}

	/**
	 * A null expire leaves the attribute out. Zero is accepted, and a negative value stops the
	 * whole build with MessageBuilderException.
	 */
	private StringBuffer genE01Expire(E01Data value) throws MessageBuilderException {
		StringBuffer tmpMsg = new StringBuffer();
		if (value.getExpire() != null) {
			if (value.getExpire().intValue() < 0) {
				throw new MessageBuilderException("E01 expire time cannot be negative integer.");
			}
			tmpMsg.append("expire")
			.append("=\"")
			.append(value.getExpire().intValue())
			.append("\" ");
		}

		return tmpMsg;
	}

	private StringBuffer genE01SearchType(E01Data value) {
		StringBuffer tmpMsg = new StringBuffer();

		// The search type goes out under the attribute name "type", inside the command element.
		if (value.getSearchType() != null) {
			tmpMsg.append("type")
			.append("=\"")
			.append(value.getSearchType())
			.append("\" ");
		}

		return tmpMsg;
	}

	/**
	 * Inside an atomic transaction, an ADD command gets REPLACE_IF_EXIST and a REPLACE command
	 * gets ADD_IF_EMPTY through setParams when the flag is missing. This changes the E01Data
	 * object itself, not only the output. Params are joined with "|", so the set {A, B} becomes
	 * param="A|B".
	 */
	private StringBuffer genE01Param(E01Data value, boolean isAtomicTransaction) {
		StringBuffer tmpMsg = new StringBuffer();

		if (isAtomicTransaction) {
			if (value.getCmdName().equals(ECommandName.ADD.getCommandName()) && !value.getParams().contains(EE01Param.REPLACE_IF_EXIST)) {
				value.setParams(EE01Param.REPLACE_IF_EXIST);
			}
			if (value.getCmdName().equals(ECommandName.REPLACE.getCommandName()) &&
					!value.getParams().contains(EE01Param.ADD_IF_EMPTY)) {
				value.setParams(EE01Param.ADD_IF_EMPTY);
			}
		}

		if (value.getParams() != null) {
			StringBuffer paramStringBuffer = new StringBuffer();
			for (EE01Param param : value.getParams()) {
				if (paramStringBuffer.length() > 0) {
					paramStringBuffer.append("|");
				}
				paramStringBuffer.append(param);
			}
			tmpMsg.append("param")
			.append("=\"")
			.append(paramStringBuffer)
			.append("\" ");
		}

		return tmpMsg;
	}

	/**
	 * Writes the instance value as state::instance::seq, and only the instance part is XML-encoded
	 * under the outgoing-encoding switch.
	 */
	private StringBuffer genInstance() {
		StringBuffer instance = new StringBuffer();
		instance.append("<").append("EquinoxInstance").append(">");
		instance.append("<").append("value").append(" ").append("val").append("=\"");
		instance.append(equinoxProperties.getState());
		instance.append("::");
		instance.append(
				CallerFacade.isOutgoingMsgEncode() ? XML.encode(equinoxProperties.getInstance()) : equinoxProperties.getInstance()
				);
		instance.append("::");
		instance.append(equinoxProperties.getInstanceSeq());
		instance.append("\" /></").append("EquinoxInstance").append(">");
		return instance;
	}

	public String getResultMessage() {return resultMessage;}

	public void setEquinoxProperties(EquinoxProperties eq) {
		equinoxProperties = eq;
	}

	public String getE01Invoke() {return e01Invoke;}
	public void setE01Invoke(String e01Invoke) {this.e01Invoke = e01Invoke;}

	/**
	 * Converts an IPv4 key, optionally followed by a /prefix length, to its binary form
	 * (truncated to the prefix length when given).
	 * <br>Any other key is returned unchanged.
	 * @param key original key
	 * @return converted key
	 */
	private String chkKey(String key) {
		String newKey = "";
		// A plain dotted quad whose every octet is between 0 and 255 is replaced by the four
		// binary octets, concatenated in order. On a NumberConversionException the warning is
		// logged and an empty key is returned.
		if (RegularMachine.matches("^(([\\d]|[1-9][\\d]|1[\\d]{2}|2[0-4][\\d]|25[0-5])\\.){3}([\\d]|[1-9][\\d]|1[\\d]{2}|2[0-4][\\d]|25[0-5])$", key)) {
			String[] ip = key.split("\\.");
			StringBuilder sb = new StringBuilder();
			try {
				if (ip.length == 4) {
					sb.append(NumberConversion.convertDecimalToBinary(ip[0]));
					sb.append(NumberConversion.convertDecimalToBinary(ip[1]));
					sb.append(NumberConversion.convertDecimalToBinary(ip[2]));
					sb.append(NumberConversion.convertDecimalToBinary(ip[3]));
					newKey = sb.toString();
				}
			} catch (NumberConversionException e) {
				ECLog.w("",e);
			}
		} else if (RegularMachine.matches("^(([\\d]|[1-9][\\d]|1[\\d]{2}|2[0-4][\\d]|25[0-5])\\.){3}([\\d]|[1-9][\\d]|1[\\d]{2}|2[0-4][\\d]|25[0-5])/[\\d]{1,2}", key)) {
			String[] ipRange = key.split("/");
			String ip = ipRange[0];
			String range = ipRange[1];
			String[] cidr = ip.split("\\.");
			StringBuilder sb = new StringBuilder();
			try {
				if (cidr.length == 4) {
					sb.append(NumberConversion.convertDecimalToBinary(cidr[0]));
					sb.append(NumberConversion.convertDecimalToBinary(cidr[1]));
					sb.append(NumberConversion.convertDecimalToBinary(cidr[2]));
					sb.append(NumberConversion.convertDecimalToBinary(cidr[3]));
					newKey = sb.toString().substring(0, Integer.valueOf(range));
				}
			} catch (Exception e) {
				ECLog.w("",e);
			}
		} else {
			newKey = key;
		}
		return newKey;
	}

	/**
	 * Passes null straight through, and otherwise encodes only when outgoing encoding is switched
	 * on.
	 */
	private static String encodeOutgoing(String value) {
		if (value == null) {
			return null;
		}
		return CallerFacade.isOutgoingMsgEncode() ? XML.encode(value) : value;
	}

	// In backward compatible mode a "NULL" key is sent as empty
	private String e01BackwardCompat(String keyN) {
		if (ConfigLoader.getInstance().isE01BackwardCompat() && "NULL".equalsIgnoreCase(keyN)) {
			return "";
		} else {
			return keyN;
		}
	}

	/**
	 * Rewrites a received message as an error reply without parsing it. A one- or two-digit ret
	 * becomes 1, each request type becomes response, and a blank diag becomes "ec02 internal
	 * error". A "to" attribute is pointed back at the original from, and "from" becomes the first
	 * dotted segment plus .ES00. For example, from="app.E01.0" gives from="app.ES00" and
	 * to="app.E01.0". A null or empty input returns an empty string.
	 */
	public static String createErrorMessage(String originMsg) {
		String errorMsg = "";

		if (ValidationUtils.isNotNullOrEmpty(originMsg)) {
			String originFrom = XML.extractValueFromAttribute(originMsg, "from");
			String errorFrom = "";
			// When there is no from attribute, errorFrom stays empty, so any matched from
			// attribute is replaced with an empty value.
			if (!originFrom.isEmpty()) {
				errorFrom = originFrom.split("[.]")[0] + ".ES00";
			}

			errorMsg = originMsg
					.replaceAll("\\sret=['\"][0-9]{1,2}[\"']\\s+", " ret=\"1\" ")
					.replaceAll("type=[\"']request[\"']", " type=\"response\" ")
					.replaceAll("diag=[\"'][\\s]*[\"']", " diag=\"ec02 internal error\" ")
					.replaceAll("\\sto=['\"][\\w\\d.]*['\"]\\s", " to=\""+originFrom+"\" ")
					.replaceAll("\\sfrom=['\"][\\w\\d.]*['\"]\\s", " from=\""+errorFrom+"\" ") ;
		}

		return errorMsg;
	}

	/**
	 * Changes the given properties in place before building from them. It sets ret to 2, sets the
	 * diag, and sets from to applicationName.ES00. Each raw data is then sent back to its orig as
	 * a response, and the orig attribute is removed.
	 */
	public static String createRejectMessage(EquinoxProperties tmpCont) throws MessageBuilderException {
		if (tmpCont == null) {
			throw new MessageBuilderException("equinox property is null");
		}
		tmpCont.setRet("2");
		tmpCont.setDiag("application error");
		tmpCont.setFrom(tmpCont.getApplicationName()+".ES00");
		List<EquinoxRawData> tmpList = tmpCont.getRawDatas();
		int tmpListSize = tmpList.size();
		for (int i = 0; i < tmpListSize; i++) {
			EquinoxRawData tmpRawData = tmpList.get(i);
			tmpRawData.setTo(tmpRawData.getOrig());
			tmpRawData.setType("response");
			try {
				// If removing the attribute fails, the error is only logged, so the rest of the
				// raw data list is still turned into responses.
				tmpRawData.removeAttr("orig");
			} catch (Exception e) {
				ECLog.w(e);
			}
		}
		// The no-arg builder has every has* flag false, so the reject message holds only the
		// rewritten raw data and the instance element.
		MessageBuilder messageBuilder = new MessageBuilder();
		messageBuilder.setEquinoxProperties(tmpCont);
		messageBuilder.buildMessage();

		return messageBuilder.getResultMessage();
	}

	/**
	 * Produces the same envelope and addressing as genE01. The differences are that ctype is
	 * ATOMIC_TRANSACTION and the commands are built with the transaction flag set, so genE01Param
	 * can add to ADD and REPLACE params.
	 */
	private StringBuffer genE01AtomicTransaction() throws MessageBuilderException {
		StringBuffer genMsg = new StringBuffer();
		String e01AppName = "";

		if (e01Resource != null && !e01Resource.isEmpty()) {
			e01AppName = applicationName+"."+"E01"+"."+e01Resource;
		} else {
			e01AppName = applicationName+"."+"E01.0";
		}

		genMsg.append("<").append("EquinoxRawData").append(" ");
		genMsg.append("to").append("=\"")
		.append(e01AppName).append("\" ");
		genMsg.append("name").append("=\"")
		.append("db").append("\" ");
		genMsg.append("ctype").append("=\"")
		.append("ATOMIC_TRANSACTION").append("\" ");
		genMsg.append("type").append("=\"")
		.append("request").append("\" ");
		genMsg.append("invoke").append("=\"")
		.append(encodeOutgoing(e01Invoke)).append("\" ");
		genMsg.append(">");

		// Generate list commands
		genMsg.append(genE01ListCommands(true));

		genMsg.append("</").append("EquinoxRawData").append(">");

		return genMsg;
	}
}
