/*
 * Turns an Equinox XML message into EquinoxProperties, a list of E01Data and raw data entries by
 * streaming it with StAX, with DTDs and external entities disabled. Before streaming,
 * getRawDataMessage splits the original text into each EquinoxRawData tag and its body, in
 * document order. parse keeps index aligned with those lists by advancing it at the end of every
 * raw data element, db ones included. Parsed non-db raw data tags are cut out of emsg; on a stream
 * error the current tag is cut out and the reader restarted over what remains.
 * processRawDataCDATAAttributes then attaches each raw data's opening tag, and the getters return
 * what parse collected.
 */
package ec02.utils;

import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.data.KeyObject;
import ec02.common.config.ConfigLoader;
import ec02.common.constant.ECConsts;
import ec02.core.utils.ECLog;
import ec02.data.E01Data;
import ec02.enums.ECommandName;
import ec02.enums.EE01MessageType;
import ec02.enums.EEqxMsgStatus;
import ec02.enums.EMsgContentType;
import ec02.exception.ConfigLoaderException;
import ec02.exception.MsgParserException;
import ec02.exception.NumberConversionException;
import ec02.interfaces.constant.IConstant;
import ec02.interfaces.constant.IMessage;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.events.XMLEvent;

@Deprecated
public class MessageTransform 
implements IConstant, IMessage{
	private String e01Invoke;
	private String e01MessageId;
	private E01Data e01Data;
	/**
	 * Numbers E01Data in the order their elements appear, starting at 1.
	 */
	private int countE01;
	private EE01MessageType e01MessageType;
	private EquinoxProperties prop;
	private ArrayList<E01Data> listE01Data;
	/**
	 * Body text of each EquinoxRawData in document order, with rawDataMsgIncludeTagList holding
	 * the full tag text at the same index; both are rebuilt by getRawDataMessage at the start of
	 * parse.
	 */
	private java.util.List<String> rawDataMsgList;
	private java.util.List<String>rawDataMsgIncludeTagList;
	/**
	 * Working copy of msg that shrinks as raw data tags are removed; msg itself stays unchanged
	 * for error text and the CDATA pass.
	 */
	private String emsg;
	private String msg;
	private ConfigLoader conf;
	private boolean atomicTransaction;

	public MessageTransform(String msg) {
		e01Invoke = "";
		e01MessageId = "";
		countE01 = 0;
		emsg = "";
		atomicTransaction =false;
		prop = new EquinoxProperties();
		listE01Data = new ArrayList<E01Data>();
		this.msg = msg;
		this.emsg = msg;
		conf = ConfigLoader.getInstance();
	}
	
	/**
	 * With msg left empty, getRawDataMessage builds empty lists.
	 */
	public MessageTransform() {
	
		e01Invoke = "";
		e01MessageId = "";
		countE01 = 0;
		emsg = "";
		msg = "";
		atomicTransaction =false;
		prop = new EquinoxProperties();
		listE01Data = new ArrayList<E01Data>();
		conf = ConfigLoader.getInstance();
	}
	
	public String getE01MessageId() {
		return e01MessageId;
	}

	public String getE01Invoke() {
		return e01Invoke;
	}

	public EE01MessageType getE01MessageType() {
		return e01MessageType;
	}

	/**
	 * Get the equinox message with the parsed raw data tags removed.
	 * 
	 * @return this message.
	 */
	public String getEquinoxMessage() {
		return emsg;
	}

	/**
	 * Get e01 data include to this message.
	 * 
	 * @return arraylist of e01data.
	 */
	public ArrayList<E01Data> getE01Data() {
		return listE01Data;
	}

	/**
	 * Get the properties collected by parse().
	 * 
	 * @return equinox properties.
	 */
	public EquinoxProperties getEquinoxProperties() {

		return prop;
	}

	/**
	 * Parse the equinox message into properties, raw data and e01 data.
	 * 
	 * @return object include all data requester from e01 message
	 */
	public EquinoxProperties parse() throws MsgParserException {
		String XMLTag = "";
		String value, name, temp;
		EquinoxRawData e = null;
		E01Data messageData = null;
		KeyObject keyObject = null;
		int index = 0;
		// after a restart, the offset up to which the shortened emsg was read already
		int skipTo = -1;
		// Must run before streaming, because the end-element handling and the error recovery look
		// up tags and bodies by index in the lists it builds.
		getRawDataMessage();

		/* Start to parse message */
		XMLInputFactory factory;
		XMLStreamReader reader = null;
		try {
			factory = XMLInputFactory.newInstance();
			// no DTDs or external entities in incoming messages
			factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			reader = factory.createXMLStreamReader(new StringReader(emsg));

			// Only XMLStreamException is handled per event; any other exception, such as an
			// unknown enum name or a missing command attribute, leaves the loop and surfaces from
			// the outer catch as MsgParserException.
			while (reader.hasNext())
				try {
					reader.next();
					if (reader.getLocation().getCharacterOffset() <= skipTo)
						continue;

					switch (reader.getEventType()) {
					case XMLEvent.START_ELEMENT:
						/* START_ELEMENT name => EquinoxMessage */
						if ("EquinoxMessage"
								.equals(reader.getLocalName())) {
							prop.setFrom(reader
									.getAttributeValue(null, "from"));
							prop.setDiag(reader.getAttributeValue(null, "diag"));
							temp = reader.getAttributeValue(null, "ret");							
							prop.setRet(temp);
							if("4".equals(temp))
							{
								// ret=4 means a timeout was reported
								prop.tickTimeout();
							}
							prop.setSession(reader.getAttributeValue(null,"session"));
							prop.setTimeout(reader.getAttributeValue(null,"timeout"));
							String via = reader.getAttributeValue(null, "via");
							String appGroup = "";
							prop.setVia(via);
							try{
								appGroup = conf.getNodeValue("//Application/@group");
							}catch(ConfigLoaderException ex){
								// group not configured
							}
							// without a configured group, use the first part of via
							if(appGroup.isEmpty())
							{
								// For example, via "abc.def.1" gives group "abc". A missing via or
								// an empty result becomes "unknown" below.
								String[] viaPieces = via == null ? new String[0] : via.split("\\.");
								appGroup = ((viaPieces.length>0)? viaPieces[0]: "");
							}
							
							appGroup = (appGroup.isEmpty()?"unknown": appGroup);
							prop.setApplicationName(appGroup);
							


							/**
							 * START_ELEMENT name => EquinoxRawData
							 * 
							 * name="db" marks e01 data, anything else is plain raw data
							 */
						} else if ("EquinoxRawData".equals(reader.getLocalName())) {

							String s = reader.getAttributeValue(null, "name");
							if ("db".equals(s)) {

								// While XMLTag is "db", later start elements are read as e01
								// content until this raw data ends.
								XMLTag = "db";
								e01Invoke = reader.getAttributeValue(null,
										"invoke");
								e01MessageId = reader.getAttributeValue(null,
										"invoke");

								String ret = reader.getAttributeValue(null,
										"ret");
								// A ret of "0" selects R0; a ret with no matching constant makes
								// valueOf throw and fails the whole parse.
								if (ret != null
										&& !ret.isEmpty())
									e01MessageType = EE01MessageType
											.valueOf("R" + ret);

								String ctype = reader.getAttributeValue(null,"ctype");
								
								// Set again by every db raw data, so the last one seen decides
								// isAtomicTransaction.
								atomicTransaction = ctype!=null && ctype.equals("ATOMIC_TRANSACTION");
								
								/**
								 * raw data that is not db
								 */
							} else {
								// XMLTag becomes "EquinoxRawData", so child elements of a plain
								// raw data with other names match no branch and are passed over
								// until its end element.
								e = processRawDataAttributes(reader);
								XMLTag = reader.getLocalName();
							}

							/**
							 * elements inside a db raw data
							 */
						} else if ("db".equals(XMLTag)) {

							/**
							 * START_ELEMENT name => foreign
							 */
							if ("foreign".equals(
									reader.getLocalName())) {

								/* load data from foreign to keyObject */
								keyObject = new KeyObject();
								// messageData is set only by a message element, so a foreign needs
								// a message before it and never attaches to ext-message or atomic
								// entries.
								name = "objecttype";
								value = reader.getAttributeValue(null, name);
								keyObject.setObjectType(value);

								name = "key0";
								value = reader.getAttributeValue(null, name);
								// A key0 of 32 binary digits is rewritten in dotted form; other
								// values pass unchanged.
								value = verifyKeyIsIP(value);
								keyObject.setKey0(value);

								name = "key1";
								value = reader.getAttributeValue(null, name);
								keyObject.setKey1(value);

								name = "key2";
								value = reader.getAttributeValue(null, name);
								keyObject.setKey2(value);

								name = "key3";
								value = reader.getAttributeValue(null, name);
								keyObject.setKey3(value);

								name = "key4";
								value = reader.getAttributeValue(null, name);
								keyObject.setKey4(value);

								/* add keyObject to the last message element */
								messageData.addKeyObjectToList(keyObject);

								/**
								 * START_ELEMENT name => message
								 */
							} else if ("message"
									.equals(reader.getLocalName())) {
								e = null;
								e01Data = new E01Data(++countE01);
								keyObject = new KeyObject();

								name = "command";
								// The attribute is uppercased before lookup, so any letter case of
								// a constant name works; a missing attribute or unknown name fails
								// the whole parse.
								e01Data.setCmdName(ECommandName.valueOf((reader
										.getAttributeValue(null, name))
										.toUpperCase()));

								name = "id";
								value = reader.getAttributeValue(null, name);
								e01Data.setId(value);

								name = "resultcode";
								value = reader.getAttributeValue(null, name);
								e01Data.setResultCode(value);

								name = "objecttype";
								value = reader.getAttributeValue(null, name);
								keyObject.setObjectType(value);

								name = "key0";
								value = reader.getAttributeValue(null, name);
								value = verifyKeyIsIP(value);
								keyObject.setKey0(value);

								name = "key1";
								value = reader.getAttributeValue(null, name);
								keyObject.setKey1(value);

								name = "key2";
								value = reader.getAttributeValue(null, name);
								keyObject.setKey2(value);

								name = "key3";
								value = reader.getAttributeValue(null, name);
								keyObject.setKey3(value);

								name = "key4";
								value = reader.getAttributeValue(null, name);
								keyObject.setKey4(value);

								e01Data.addKeyObjectToList(keyObject);

								name = "description";
								value = reader.getAttributeValue(null, name);
								e01Data.setDescription(value);

								name = "data";
								value = reader.getAttributeValue(null, name);
								//support incoming msg encode for performance
								value = conf.isIncomingMsgDecode() ? value : XML.encode(value);
								e01Data.setData(value);
								// This entry is where later foreign elements add their key
								// objects.
								messageData = e01Data;
								listE01Data.add(messageData);

								/**
								 * START_ELEMENT name => data, sets the data
								 * of the current e01Data.
								 */
							} else if ("data"
									.equals(reader.getLocalName())) {
								// Overwrites the data of the most recent e01 entry, whichever of
								// message, ext-message or atomic created it.
								name = "value";
								value = reader.getAttributeValue(null, name);
								//support incoming msg encode for performance
								value = conf.isIncomingMsgDecode() ? value : XML.encode(value);
								e01Data.setData(value);

								/**
								 * START_ELEMENT name => ext-message
								 */
							}else if("ext-message".equals(
									reader.getLocalName())) {
								e = null;
								e01Data = new E01Data(++countE01);
								e01Data.extendMessage();
								keyObject = new KeyObject();
								name = "command";
								e01Data.setCmdName(ECommandName.valueOf((reader
										.getAttributeValue(null, name))
										.toUpperCase()));

								name = "id";
								value = reader.getAttributeValue(null, name);
								e01Data.setId(value);

								name = "resultcode";
								value = reader.getAttributeValue(null, name);
								e01Data.setResultCode(value);

								name = "objecttype";
								value = reader.getAttributeValue(null, name);
								keyObject.setObjectType(value);

								//seperate keys value by ","
								name = "key";
								// A key of "a,b,c" gives three keys; an absent or empty key sets
								// none.
								value = reader.getAttributeValue(null, name);
								if(value!=null && !value.isEmpty())
									keyObject.setKeyObject(value.split(","));

								e01Data.setKeyObject(keyObject);
								name = "description";
								value = reader.getAttributeValue(null, name);
								e01Data.setDescription(value);

								name = "data";
								value = reader.getAttributeValue(null, name);
								// Data is stored only when present, unlike message, which stores
								// it even when absent.
								if(value!=null && !value.isEmpty())
								{
									value = conf.isIncomingMsgDecode() ? value : XML.encode(value);
									e01Data.setData(value);
								}

								listE01Data.add(e01Data);

								/**
								 * START_ELEMENT atomic
								 */							
								
							} else if ("atomic"
									.equals(reader.getLocalName())) {
								e01Data = new E01Data(++countE01);
								e01Data.isAtomicMessage(true);

								String id = reader.getAttributeValue(null, "id");
								String atomicName = reader.getAttributeValue(null,
								"name");
								String atomicValue = reader.getAttributeValue(null,
								"value");
								String minVal = reader
								.getAttributeValue(null, "min");
								String maxVal = reader
								.getAttributeValue(null, "max");

								e01Data.setId(id);
								e01Data.setAtomicName(atomicName);
								// A value that is not a valid long is logged and left unset while
								// a blank one becomes 0; the bounds below have no such guard, so a
								// non-numeric min or max fails the whole parse, and a blank bound
								// is stored as null.
								if (atomicValue != null && !atomicValue.trim().equals("")) {
									try {
										e01Data.setAtomicValue(Long.valueOf(atomicValue));
									} catch (Exception e1) {
										ECLog.e(e1);
									}
								} else {
									e01Data.setAtomicValue(0L);
								}
								if (minVal != null && !minVal.trim().equals(""))
									e01Data.setAtomicMin(Long.parseLong(minVal));
								else
									e01Data.setAtomicMin(null);

								if (maxVal != null && !maxVal.trim().equals(""))
									e01Data.setAtomicMax(Long.parseLong(maxVal));
								else
									e01Data.setAtomicMax(null);

								e01Data
								.setCmdName(ECommandName
										.valueOf((reader
												.getAttributeValue(
														null,
														"command"))
														.toUpperCase()));

								String description = reader.getAttributeValue(null,
								"description");
								e01Data.setResultCode(reader
										.getAttributeValue(null,
										"resultcode"));

								e01Data.setDescription(description);

								listE01Data.add(e01Data);
							}
							/**
							 * START_ELEMENT name => EquinoxInstance
							 */
						} else if ("EquinoxInstance".equals(reader.getLocalName())) {
							XMLTag = reader.getLocalName();
						} else if ("EquinoxInstance".equals(XMLTag)) {
							// Only the first attribute of an element following EquinoxInstance is
							// read, whatever its name. For "ACTIVE::inst1::7" the state is ACTIVE,
							// the instance inst1 and the sequence 7; one part sets the state with
							// an empty instance, and four or more parts are only logged.
							value = reader.getAttributeValue(0);
							if (value.isEmpty()) {
								prop.setState("IDLE");
							} else {
								temp = value;
								String state = "";
								String instance = "";
								String instanceSeq = "";
								String[] parts;
								parts = temp.split("::");
								if (parts.length == 1) {

									state = parts[0];
									prop.setState(state);
									prop.setInstance(conf.isIncomingMsgDecode() ? instance : XML.encode(instance));
								}

								else if (parts.length == 2) {
									state = parts[0];
									instance = parts[1];
									prop.setState(state);
									prop.setInstance(conf.isIncomingMsgDecode() ? instance : XML.encode(instance));
								} else if (parts.length == 3) {
									state = parts[0];
									instance = parts[1];
									prop.setState(state);
									prop.setInstance(conf.isIncomingMsgDecode() ? instance : XML.encode(instance));
									instanceSeq = parts[2];
									prop.setInstanceSeq(instanceSeq);
									prop.increaseInstanceSeq();

									prop.tickSequenceInstance();
								} else {
									ECLog.e("invalid instance format :"+value);
								}
							}
						}
						break;

					case XMLEvent.END_ELEMENT:
						/**
						 * END_ELEMENT of a db raw data
						 */
						if ("EquinoxRawData"
								.equals(reader.getLocalName())
								&& "db".equals(XMLTag)) {
							// index also advances for db raw data so it stays aligned with the
							// lists from getRawDataMessage, which include db tags.
							XMLTag = "";
							index++;
							/**
							 * END_ELEMENT of a raw data that is not db
							 */
						} else if ("EquinoxRawData".equals(XMLTag)) {
							if ("EquinoxRawData"
									.equals(reader.getLocalName())) {
								// For an HTML content type with a val attribute the raw message is
								// that attribute's value; otherwise it is the body pre-split from
								// the original text at this index.
								if(e.hasAttr("val")
										&& EMsgContentType.HTTP_TEXT_HTML.getTextValue().equals(e.getCType()))
								{
									e.setRawMessage(e.getRawDataAttribute("val"));
								}else{
									e.setRawMessage(rawDataMsgList.get(index));
								}

								// remove the parsed raw data tag from the message
								emsg = emsg.replace(rawDataMsgIncludeTagList.get(index), "");

								// The running reader keeps reading the string it was created from;
								// the shortened emsg is only read when the error recovery restarts
								// the reader.
								prop.addRawData(e);
								e = null;
								XMLTag = "";
								index++;
							}

						}
						break;

					default:
						break;
					}
				} catch (XMLStreamException e1) {
					// On a stream error the raw data at the current index is built from its own
					// tag and removed from emsg. The reader is then restarted over the shortened
					// emsg from its beginning and passes over the elements that ended before the
					// removed tag. With no raw data left at the index, the whole message is
					// rejected.
					ECLog.w("found inappropriate format in ["+prop.getSession() +"]");
					// take the current raw data out of the message and restart the reader
					if(rawDataMsgList.size()>index)
					{
						String rawPiece =rawDataMsgIncludeTagList.get(index);
						if(e==null)
						{
							e = new EquinoxRawData();

							// The val attribute text is removed so only the remaining attributes
							// are parsed from the lone tag; the raw message itself still comes
							// from rawDataMsgList below.
							rawPiece = rawPiece.replace("val=\""+rawDataMsgList.get(index)+"\"", "");				
							XMLStreamReader readerPiece = factory.createXMLStreamReader(new StringReader(rawPiece));
							while(readerPiece.hasNext())
							{
								readerPiece.next();
								switch (readerPiece.getEventType()) {
								case XMLEvent.START_ELEMENT:
									if ("EquinoxRawData".equals(
											readerPiece.getLocalName()))
									{
										e = processRawDataAttributes(readerPiece);
									}	
									
									break;
								default:
									break;
								}
							}
						}
						e.setRawMessage(rawDataMsgList.get(index ));			
						// Taken before the removal, this offset is where the text that followed
						// the removed tag begins in the shortened emsg.
						skipTo = emsg.indexOf(rawDataMsgIncludeTagList.get(index));
						emsg = emsg.replace(rawDataMsgIncludeTagList.get(index), "");
						reader = factory.createXMLStreamReader(new StringReader(emsg));
						prop.addRawData(e);
						e = null;
						XMLTag = "";
						index++;
					}
					else
						throw new MsgParserException("invalid message, not well-form :"+ msg,e1);					
					continue;
				}
		} catch (Exception ex) {
			// The MsgParserException thrown for an unrecoverable stream error is also caught here
			// and wrapped again.
			throw new MsgParserException(ex);
		}
		// Runs only after the whole message is parsed, since it matches prop's raw data list by
		// position.
		processRawDataCDATAAttributes();
		return prop;
	}

	/**
	 * Copies every attribute into a new EquinoxRawData, naming each by QName.toString, which gives
	 * "{uri}local" for a namespaced attribute. A ret from 0 to 4 other than the success code sets
	 * the raw event type from the EEqxMsgStatus constant "R"+ret, so "4" uses R4; a missing or
	 * other ret is only logged.
	 */
	private EquinoxRawData processRawDataAttributes(
			XMLStreamReader reader) {
		EquinoxRawData e;
		String value = "";
		String name = "";
		e = new EquinoxRawData();
		int count = reader.getAttributeCount();

		for (int i = 0; i < count; i++) {
			name = reader.getAttributeName(i).toString();
			value = reader.getAttributeValue(i);
			//support incoming msg encode for performance
			value = conf.isIncomingMsgDecode() ? value : XML.encode(value);
			e.addRawDataAttribute(name, value);
		}
		
		String ret=e.getRet();
		if(ret!=null && !ret.isEmpty() && RegularMachine.matches("0|1|2|3|4", ret))
		{
			if(!ret.equals(ECConsts.RET_SUCCESS))
				e.setRawEventType(EEqxMsgStatus.valueOf("R"+ret).getEvent());
		}else{
			ECLog.w("invalid raw event type,recieve ret : "+ret);
		}
		
		return e;
	}
	
	private void processRawDataCDATAAttributes() {
		// The pattern is case-insensitive and dot-all, and reluctant up to the first ">". The Nth
		// raw data in prop gets the Nth opening tag of the original msg that is not a db tag. Each
		// entry rescans from the start, so cost grows quadratically.
		String pattern = "(?is)<EquinoxRawData.*?>";
		Pattern stringPattern = null;
		Matcher matcher = null;
		
		stringPattern = Pattern.compile(pattern);
		matcher =  null;
		
		int counts=0;
		int index;
		for (EquinoxRawData e:prop.getRawDatas()) {
			index=0;
			matcher = stringPattern.matcher(msg);
			counts++;
			while(matcher.find())
			{
				if(!"db".equals(XML.extractValueFromAttribute(matcher.group(), "name")))
					index++;
				// counts is the 1-based position of e in prop and index counts non-db tags seen so
				// far; for the second raw data, opening tags db, x, db, y give y. With too few
				// tags e is left unchanged.
				if(counts==index)
				{
					e.setRawDataCDATAElement(matcher.group());
					break;
				}
			}
		}
	}

	/**
	 * Only a value matching 32 binary digits is split into four 8-character groups, each converted
	 * by NumberConversion.BinaryToDecimal and joined with dots; null and any other value are
	 * returned unchanged.
	 */
	private String verifyKeyIsIP(String ip) throws NumberConversionException {
		StringBuilder ipAddress = new StringBuilder();
		if( ip!= null && RegularMachine.matches(
				"[01]{32}", ip)) {
			ipAddress.append(NumberConversion.BinaryToDecimal(ip.substring(0,
					8)));
			ipAddress.append(".");
			ipAddress.append(NumberConversion.BinaryToDecimal(ip.substring(8,
					16)));
			ipAddress.append(".");
			ipAddress.append(NumberConversion.BinaryToDecimal(ip.substring(16,
					24)));
			ipAddress.append(".");
			ipAddress.append(NumberConversion.BinaryToDecimal(ip.substring(24,
					32)));
			ip = ipAddress.toString();
		}
		return ip;
	}

	
	/**
	 * Splits msg at each "<EquinoxRawData", db ones included, and records the tag text and body of
	 * each; starting at 1 skips the text before the first one. With a closing tag, the tag runs to
	 * the first closing tag and the body lies between the first ">" and it. Otherwise the tag ends
	 * at the first ">" and the body is the double-quoted val value: <EquinoxRawData name="x"
	 * val="abc"/> gives body "abc". An empty msg gives empty lists.
	 */
	private void getRawDataMessage() {
		java.util.List<String> partList = new ArrayList<String>();
		java.util.List<String> includeTagList = new ArrayList<String>();
		if(ECValidation.isNotNullOrEmpty(msg)){
			String[] messages = msg.split("<EquinoxRawData");
			String messagePiece = "";
			String rawMsgPiece ="";
			for (int i = 1; i < messages.length; i++) {
				messagePiece ="";
				rawMsgPiece = "";
				if(messages[i].indexOf("</EquinoxRawData>")>0)			
				{
					messagePiece = "<EquinoxRawData"+messages[i].split("</EquinoxRawData>")[0]+"</EquinoxRawData>";
					String temp =  messages[i];
					String[] temps = temp.substring(temp.indexOf(">")+1).split("</EquinoxRawData>");
					rawMsgPiece = temps[0];
				}else{
					messagePiece = "<EquinoxRawData"+messages[i].split(">")[0];
					messagePiece +=">";
					if(messagePiece.contains("val=")){
						rawMsgPiece = messagePiece.substring(messagePiece.indexOf("val=")+5);
						rawMsgPiece = rawMsgPiece.substring(0,rawMsgPiece.indexOf("\""));
					}
				}
				
				includeTagList.add(i-1,messagePiece);
				partList.add(i-1,rawMsgPiece);
			}
		}
		this.rawDataMsgList = partList;
		this.rawDataMsgIncludeTagList = includeTagList;
	}

	/**
	 * Reflects the ctype of the last db raw data parse saw, and false before parse.
	 */
	public boolean isAtomicTransaction()
	{
		return this.atomicTransaction;
	}
}
