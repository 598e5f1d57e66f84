/*
 * Turns an Equinox XML message into an EquinoxProperties object plus a list of E01Data records,
 * reading it with a StAX stream reader in parse(). Before streaming, getRawDataMessage cuts the
 * text of every EquinoxRawData block out of the raw string, so each block's content can be kept as
 * written and used as a fallback when that content is not well-formed XML. While streaming, the db
 * raw data block fills E01Data entries from its message, ext-message, atomic, data and foreign
 * children. Other raw data blocks become EquinoxRawData entries, and children of EquinoxInstance
 * set the state and instance. One counter, shared by the streaming loop and the recovery path,
 * keeps each block in step with its pre-cut text, and a final pass attaches each raw data entry's
 * original opening tag.
 */
package ec02.core.utils;

import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.common.config.ConfigLoader;
import ec02.common.constant.ECConsts;
import ec02.common.data.E01Data;
import ec02.common.data.KeyObject;
import ec02.common.utils.ValidationUtils;
import ec02.enums.ECommandName;
import ec02.enums.EE01MessageType;
import ec02.enums.EEqxMsgStatus;
import ec02.enums.EMsgContentType;
import ec02.exception.ConfigLoaderException;
import ec02.exception.MsgParserException;
import ec02.exception.NumberConversionException;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Class for parse message in xml format to java object. 
 */
public class MessageTransform {

    /**
     * Variable for store e01 Invoke
     */
    private String e01Invoke = "";

    /**
     * Variable for store current E01 data
     */
    private E01Data currentE01Data;

    /**
     * Variable for store equinox message type
     */
    private EE01MessageType e01MessageType;

    /**
     * Variable for store Equinox properties
     */
    private EquinoxProperties prop;

    /**
     * Variable for store list of E01Data
     */
    private List<E01Data> listE01Data;

    /**
     * Variable for store list of RawData in string format
     */
    private List<String> rawDataMsgList;
    
    /**
     * Variable for store list of IncludeTagRawData in string format
     */
    private List<String> rawDataMsgIncludeTagList;

    /**
     * Variable for received message in equinox format
     */
    private String emsg = "";

    /**
     * Variable for received message
     */
    private String msg = "";

    /**
     * Variable for store property
     */
    private ConfigLoader conf;

    /**
     * Set while the db raw data tag is read: true only when its ctype attribute is exactly
     * ATOMIC_TRANSACTION, false otherwise; callers read it through isAtomicTransaction after
     * parse().
     */
    private boolean atomicTransaction = false;

    /**
     * Constructor for initialize Equinox properties and configuration settings.
     */
    MessageTransform() {
        // msg and emsg keep their empty defaults here, so a later getRawDataMessage finds no raw
        // data blocks to pre-cut.
        this.prop = new EquinoxProperties();
        this.listE01Data = new ArrayList<>();
        this.conf = ConfigLoader.getInstance();
    }

    /**
     * Constructor for initialize Equinox properties and configuration settings.
     *
     * @param msg - String containing equinox message to be parsed
     */
    public MessageTransform(String msg) {
        // msg keeps the text as received and is used for the pre-cut lists and the opening-tag
        // pass; emsg starts as the same text, but parse() removes each handled raw data block from
        // it.
        this.msg = msg;
        this.emsg = msg;
        this.prop = new EquinoxProperties();
        this.listE01Data = new ArrayList<>();
        this.conf = ConfigLoader.getInstance();
    }

    /**
     * Method to get e01 invoke
     *
     * @return e01 invoke
     */
    public String getE01Invoke() {
        return this.e01Invoke;
    }

    /**
     * Method to get equinox message type
     *
     * @return equinox message type
     */
    public EE01MessageType getE01MessageType() {
        return this.e01MessageType;
    }

    /**
     * Method to get equinox message
     *
     * @return emsg - equinox message
     */
    public String getEquinoxMessage() {
        return this.emsg;
    }

    /**
     * Method to get e01 data
     *
     * @return list of e01 data
     */
    public List<E01Data> getE01Data() {
        // The same list object that parse() fills is returned, so entries added later are visible
        // to a caller already holding it.
        return this.listE01Data;
    }

    /**
     * Method to get Equinox properties
     *
     * @return EquinoxProperties
     */
    public EquinoxProperties getEquinoxProperties() {
        return this.prop;
    }

    /**
     * Method for parse xml message to specified format(EquinoxProperties).
     *
     * @return EquinoxProperties
     */
    public EquinoxProperties parse() throws MsgParserException {
        XMLStreamReader reader = null;
        XMLInputFactory factory = null;
        EquinoxRawData rawData = null;
        String section = "";
        String group = "";
        String val = "";
        // Index into rawDataMsgList and rawDataMsgIncludeTagList; it advances once per closed or
        // recovered EquinoxRawData block, db blocks included, because the pre-cut lists hold every
        // block in document order.
        int rawDataInx = 0;
        // After a restart, the offset up to which the shortened emsg was read already.
        int skipTo = -1;
        E01Data dbMsg = null;
        ECommandName ecCmdEnum = null;
        KeyObject keyObject = null;
        // Must run before streaming, because both the END_ELEMENT handler and the recovery path
        // index the lists it builds.
        this.getRawDataMessage();
        try {
            factory = XMLInputFactory.newInstance();
            // External entities are switched off, so the reader does not resolve entities that
            // point outside the message.
            factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            reader = factory.createXMLStreamReader(new StringReader(emsg));
            while (reader.hasNext()) {
                try {
                    reader.next();
                    // skipTo stays -1 until a recovery; after one, events the new reader reports
                    // at or before the removed block's position were already handled by the
                    // earlier reader and are passed over.
                    if (reader.getLocation().getCharacterOffset() <= skipTo) {
                        continue;
                    }
                    switch (reader.getEventType()) {
                        case XMLStreamConstants.START_ELEMENT:
                            if ("EquinoxMessage".equals(reader.getLocalName())) {
                                this.prop.setFrom(reader.getAttributeValue(null, "from"));
                                this.prop.setDiag(reader.getAttributeValue(null, "diag"));
                                this.prop.setRet(val = reader.getAttributeValue(null, "ret"));
                                // A ret of exactly "4" also calls tickTimeout on the properties;
                                // other values are only stored.
                                if ("4".equals(val)) {
                                    this.prop.tickTimeout();
                                }
                                this.prop.setSession(reader.getAttributeValue(null, "session"));
                                this.prop.setTimeout(reader.getAttributeValue(null, "timeout"));
                                this.prop.setVia(val = reader.getAttributeValue(null, "via"));
                                try {
                                    // A configured application group takes precedence; if the
                                    // lookup throws, the exception is swallowed and group keeps
                                    // its earlier value, which is empty the first time through.
                                    group = conf.getNodeValue("//Application/@group");
                                } catch (ConfigLoaderException cle) {
                                    // group is then taken from the via attribute
                                }
                                if (group.isEmpty()) {
                                    // For via "app.node.1" the group is "app"; a missing via or an
                                    // empty result becomes "unknown".
                                    String[] viaPieces = val == null ? new String[0] : val.split("\\.");
                                    group = viaPieces.length > 0 ? viaPieces[0] : "";
                                }
                                this.prop.setApplicationName(group.isEmpty() ? "unknown" : group);
                            } else if ("EquinoxRawData".equals(reader.getLocalName())) {
                                // The db block carries E01 data rather than raw data, so it never
                                // becomes an EquinoxRawData entry.
                                if ("db".equals(reader.getAttributeValue(null, "name"))) {
                                    section = "db";
                                    this.e01Invoke = reader.getAttributeValue(null, "invoke");
                                    String ret = reader.getAttributeValue(null, "ret");
                                    if (ret != null && !ret.isEmpty()) {
                                        // A ret of "0" gives EE01MessageType.R0; a value with no
                                        // matching constant makes valueOf throw, which the outer
                                        // catch turns into MsgParserException.
                                        this.e01MessageType = EE01MessageType.valueOf("R" + ret);
                                    }
                                    if (reader.getAttributeValue(null, "ctype") != null
                                        && reader.getAttributeValue(null, "ctype").equals("ATOMIC_TRANSACTION")) {
                                        atomicTransaction = true;
                                    } else {
                                        atomicTransaction = false;
                                    }
                                } else {
                                    // The attributes of any other block are copied into a new
                                    // EquinoxRawData; its content is attached only when the
                                    // element closes.
                                    rawData = this.processRawDataAttributes(reader);
                                    // section becomes EquinoxRawData, which routes the matching
                                    // END_ELEMENT to the raw data branch.
                                    section = reader.getLocalName();
                                }
                            } else if ("db".equals(section)) {
                                if ("foreign".equals(reader.getLocalName())) {
                                    keyObject = new KeyObject();
                                    keyObject.setObjectType(reader.getAttributeValue(null, "objecttype"));
                                    // A key0 written as 32 binary digits is stored in dotted form;
                                    // any other key0 is kept as given.
                                    keyObject.setKey0(verifyKeyIsIP(reader.getAttributeValue(null, "key0")));
                                    keyObject.setKey1(reader.getAttributeValue(null, "key1"));
                                    keyObject.setKey2(reader.getAttributeValue(null, "key2"));
                                    keyObject.setKey3(reader.getAttributeValue(null, "key3"));
                                    keyObject.setKey4(reader.getAttributeValue(null, "key4"));
                                    // foreign keys belong to the last parsed db message
                                    if (dbMsg != null) {
                                        dbMsg.addKeyObjectToList(keyObject);
                                    }
                                } else if ("message".equals(reader.getLocalName())) {
                                    rawData = null;
                                    this.currentE01Data = new E01Data(reader.getAttributeValue(null, "id"));
                                    keyObject = new KeyObject();
                                    this.currentE01Data.setCmdName(
                                        ECommandName.valueOf(reader.getAttributeValue(null, "command").toUpperCase()));
                                    this.currentE01Data.setResultCode(reader.getAttributeValue(null, "resultcode"));
                                    keyObject.setObjectType(reader.getAttributeValue(null, "objecttype"));
                                    keyObject.setKey0(verifyKeyIsIP(reader.getAttributeValue(null, "key0")));
                                    keyObject.setKey1(reader.getAttributeValue(null, "key1"));
                                    keyObject.setKey2(reader.getAttributeValue(null, "key2"));
                                    keyObject.setKey3(reader.getAttributeValue(null, "key3"));
                                    keyObject.setKey4(reader.getAttributeValue(null, "key4"));
                                    this.currentE01Data.addKeyObjectToList(keyObject);
                                    this.currentE01Data.setDescription(reader.getAttributeValue(null, "description"));
                                    val = reader.getAttributeValue(null, "data");
                                    // The data attribute goes through XML.encode unless the
                                    // configuration asks for incoming messages to be decoded; the
                                    // same choice is made for data children, instance values and
                                    // raw data attribute values.
                                    this.currentE01Data.setData(conf.isIncomingMsgDecode() ? val : XML.encode(val));
                                    // Only message elements update dbMsg, so foreign elements that
                                    // follow an ext-message or atomic element still attach to the
                                    // last message element.
                                    dbMsg = this.currentE01Data;
                                    this.listE01Data.add(dbMsg);
                                } else if ("data".equals(reader.getLocalName())) {
                                    // A data child overwrites the data already stored on the
                                    // current entry, whichever of message, ext-message or atomic
                                    // created it.
                                    val = reader.getAttributeValue(null, "value");
                                    this.currentE01Data.setData(conf.isIncomingMsgDecode() ? val : XML.encode(val));
                                } else if ("ext-message".equals(reader.getLocalName())) {
                                    rawData = null;
                                    this.currentE01Data = new E01Data(reader.getAttributeValue(null, "id"));
                                    this.currentE01Data.extendMessage();
                                    keyObject = new KeyObject();
                                    this.currentE01Data.setCmdName(
                                        ECommandName.valueOf(reader.getAttributeValue(null, "command").toUpperCase()));
                                    this.currentE01Data.setResultCode(reader.getAttributeValue(null, "resultcode"));
                                    keyObject.setObjectType(reader.getAttributeValue(null, "objecttype"));
                                    // The key attribute is a comma list, so "a,b,c" gives three
                                    // keys; unlike message, the KeyObject replaces the entry's key
                                    // rather than being appended, and data is stored only when it
                                    // is non-empty.
                                    val = reader.getAttributeValue(null, "key");
                                    if (val != null && !val.isEmpty())
                                        keyObject.setKeyObject(val.split(","));
                                    this.currentE01Data.setKeyObject(keyObject);
                                    this.currentE01Data.setDescription(reader.getAttributeValue(null, "description"));
                                    val = reader.getAttributeValue(null, "data");
                                    if (val != null && !val.isEmpty()) {
                                        this.currentE01Data.setData(conf.isIncomingMsgDecode() ? val : XML.encode(val));
                                    }
                                    this.listE01Data.add(this.currentE01Data);
                                } else if ("atomic".equals(reader.getLocalName())) {
                                    this.currentE01Data = new E01Data(reader.getAttributeValue(null, "id"));
                                    this.currentE01Data.isAtomicMessage(true);
                                    this.currentE01Data.setAtomicName(reader.getAttributeValue(null, "name"));
                                    val = reader.getAttributeValue(null, "value");
                                    String minVal = reader.getAttributeValue(null, "min");
                                    String maxVal = reader.getAttributeValue(null, "max");
                                    if (val != null && !val.trim().equals("")) {
                                        try {
                                            // An unparsable value is only logged, which leaves the
                                            // atomic value unset; a missing or blank value becomes
                                            // 0.
                                            this.currentE01Data.setAtomicValue(Long.valueOf(val));
                                        } catch (Exception e) {
                                            ECLog.e(e);
                                        }
                                    } else {
                                        this.currentE01Data.setAtomicValue(0L);
                                    }
                                    if (minVal != null && !minVal.trim().equals("")) {
                                        // min and max are parsed without a local catch, so a
                                        // non-numeric bound ends parsing with MsgParserException;
                                        // blank or missing bounds become null.
                                        this.currentE01Data.setAtomicMin(Long.parseLong(minVal));
                                    } else {
                                        this.currentE01Data.setAtomicMin(null);
                                    }
                                    if (maxVal != null && !maxVal.trim().equals("")) {
                                        this.currentE01Data.setAtomicMax(Long.parseLong(maxVal));
                                    } else {
                                        this.currentE01Data.setAtomicMax(null);
                                    }
                                    ecCmdEnum = ECommandName
                                        .valueOf(reader.getAttributeValue(null, "command").toUpperCase());
                                    this.currentE01Data.setCmdName(ecCmdEnum);
                                    this.currentE01Data.setResultCode(reader.getAttributeValue(null, "resultcode"));
                                    this.currentE01Data.setDescription(reader.getAttributeValue(null, "description"));
                                    this.listE01Data.add(this.currentE01Data);
                                }
                            } else if ("EquinoxInstance".equals(reader.getLocalName())) {
                                // Later children of EquinoxInstance go to the next branch, because
                                // section stays set to EquinoxInstance.
                                section = reader.getLocalName();
                            } else if ("EquinoxInstance".equals(section)) {
                                // instance value format: state[::instance[::sequence]]
                                String instance = reader.getAttributeValue(0);
                                // Only the first attribute of each child is read; an empty value
                                // sets the state to IDLE and leaves the instance untouched.
                                if (instance.isEmpty()) {
                                    this.prop.setState("IDLE");
                                } else {
                                    String[] parts = instance.split("::");
                                    String state = "";
                                    // A single piece is a bare state, and the instance is stored
                                    // as an empty string.
                                    if (parts.length == 1) {
                                        state = parts[0];
                                        instance = "";
                                        this.prop.setState(state);
                                        this.prop.setInstance(conf.isIncomingMsgDecode() ? instance : XML.encode(instance));
                                    } else if (parts.length == 2) {
                                        state = parts[0];
                                        instance = parts[1];
                                        this.prop.setState(state);
                                        this.prop.setInstance(conf.isIncomingMsgDecode() ? instance : XML.encode(instance));
                                    } else if (parts.length == 3) {
                                        state = parts[0];
                                        instance = parts[1];
                                        this.prop.setState(state);
                                        this.prop.setInstance(conf.isIncomingMsgDecode() ? instance : XML.encode(instance));
                                        String sequence = parts[2];
                                        this.prop.setInstanceSeq(sequence);
                                        this.prop.increaseInstanceSeq();
                                        this.prop.tickSequenceInstance();
                                    } else {
                                        // Four or more pieces are only logged, so the state and
                                        // instance keep their earlier values.
                                        ECLog.e("invalid instance format :" + instance);
                                    }
                                }

                            }
                            break;
                        case XMLStreamConstants.END_ELEMENT:
                            // Closing a db block clears the section and still advances rawDataInx,
                            // because the pre-cut lists contain the db block too.
                            if ("EquinoxRawData".equals(reader.getLocalName()) && "db".equals(section)) {
                                section = "";
                                rawDataInx++;
                            } else if ("EquinoxRawData".equals(section)) {
                                if ("EquinoxRawData".equals(reader.getLocalName())) {
                                    // For the HTML content type with a val attribute, the raw
                                    // message is the stored val value, which is XML-encoded unless
                                    // decoding is configured; otherwise it is the block's text as
                                    // cut from the original message, so escaped content stays as
                                    // written.
                                    if (rawData.hasAttr("val")
                                        && EMsgContentType.HTTP_TEXT_HTML.getTextValue().equals(rawData.getCType())) {
                                        rawData.setRawMessage(rawData.getRawDataAttribute("val"));
                                    } else {
                                        rawData.setRawMessage(rawDataMsgList.get(rawDataInx));
                                    }
                                    // Removing the handled block keeps emsg in step with what has
                                    // been consumed, so a later recovery measures skipTo in, and
                                    // restarts over, text that no longer holds this block.
                                    emsg = emsg.replace(rawDataMsgIncludeTagList.get(rawDataInx), "");
                                    this.prop.addRawData(rawData);
                                    rawData = null;
                                    section = "";
                                    rawDataInx++;
                                }
                            }
                            break;
                    }

                } catch (XMLStreamException e) {
                    // the raw data is not well-formed: take it from the pre-split text and re-read the rest
                    ECLog.w("found inappropriate format in [" + this.prop.getSession() + "]");
                    // Recovery is possible only while a pre-cut block remains at rawDataInx;
                    // otherwise the message is rejected.
                    if (rawDataMsgList.size() > rawDataInx) {
                        String rawTagFormat = rawDataMsgIncludeTagList.get(rawDataInx);
                        // rawData is still null when the failing block's start element was never
                        // handled, so its attributes are read from the tag text with the val
                        // attribute taken out.
                        if (rawData == null) {
                            rawData = new EquinoxRawData();
                            // For the tag <EquinoxRawData name="x" val="a&b"/> with pre-cut text
                            // a&b, removing val="a&b" leaves <EquinoxRawData name="x" />, which
                            // this small reader can parse.
                            String rawDatatag = rawTagFormat.replace("val=\"" + rawDataMsgList.get(rawDataInx) + "\"", "");
                            XMLStreamReader rawDataTagreader = factory.createXMLStreamReader(new StringReader(rawDatatag));
                            while (rawDataTagreader.hasNext()) {
                                rawDataTagreader.next();
                                switch (rawDataTagreader.getEventType()) {
                                    case XMLStreamConstants.START_ELEMENT:
                                        if ("EquinoxRawData".equals(rawDataTagreader.getLocalName())) {
                                            rawData = this.processRawDataAttributes(rawDataTagreader);
                                        }
                                        break;
                                }
                            }
                        }
                        rawData.setRawMessage(rawDataMsgList.get(rawDataInx));
                        // skipTo is taken before the block is removed, so it is the offset where
                        // the block began, which is also where the following text now starts in
                        // the shortened emsg.
                        skipTo = emsg.indexOf(rawTagFormat);
                        emsg = emsg.replace(rawTagFormat, "");
                        // Parsing restarts from the top of the shortened emsg, without the failing
                        // block, and passes over the elements that ended before it.
                        reader = factory.createXMLStreamReader(new StringReader(emsg));
                        this.prop.addRawData(rawData);
                        rawData = null;
                        section = "";
                        rawDataInx++;
                        continue;
                    }
                    // This is thrown inside the outer try, so callers receive it wrapped once more
                    // by the outer catch.
                    throw new MsgParserException("invalid message, not well-form :" + msg, e);
                }
            }
        } catch (Exception e) {
            throw new MsgParserException(e);
        }
        // Runs after streaming, so every raw data entry exists before the opening tags are matched
        // to them.
        this.processRawDataCDATAAttributes();
        return this.prop;
    }

    /**
     * Method for process raw data attributes.
     *
     * @param reader - XMLStreamReader
     * @return rawData - EquinoxRawData
     */
    private EquinoxRawData processRawDataAttributes(XMLStreamReader reader) {
        String name = "", value = "";
        EquinoxRawData rawData = new EquinoxRawData();
        for (int inx = 0, leng = reader.getAttributeCount(); inx < leng; inx++) {
            // Each name comes from QName.toString, so an attribute in a namespace is stored as
            // {uri}local.
            name = reader.getAttributeName(inx).toString();
            value = reader.getAttributeValue(inx);
            if (!conf.isIncomingMsgDecode())
                value = XML.encode(value);
            rawData.addRawDataAttribute(name, value);
        }
        String ret = rawData.getRet();
        // Only a ret that RegularMachine matches against 0|1|2|3|4 is mapped: the success value
        // leaves the event type unset, any other digit d sets the event of EEqxMsgStatus Rd, and a
        // missing or other ret is only logged.
        if (ret != null && !ret.isEmpty() && RegularMachine.matches("0|1|2|3|4", ret)) {
            if (!ECConsts.RET_SUCCESS.equals(ret)) {
                rawData.setRawEventType(EEqxMsgStatus.valueOf("R" + ret).getEvent());
            }
        } else {
            ECLog.w("invalid raw event type,recieve ret : " + ret);
        }
        return rawData;
    }

    /**
     * Stores the opening EquinoxRawData tag of the original message on each raw data, matched by position.
     */
    private void processRawDataCDATAAttributes() {
        Matcher matcher;
        // (?is) makes the match case-insensitive and lets the dot cross line breaks; the lazy .*?
        // stops at the first >, so a self-closing tag keeps its trailing slash.
        Pattern pattern = Pattern.compile("(?is)<EquinoxRawData.*?>");
        int rawDataIndex = 0, messageIndex = 0;
        // The n-th raw data is paired with the n-th opening tag in msg; db tags are not raw data
        // and are not counted.
        for (EquinoxRawData rd : this.prop.getRawDatas()) {
            // With opening tags db, A and B in msg, the first raw data entry gets A and the second
            // gets B; msg is scanned again from its start for every entry.
            rawDataIndex++;
            messageIndex = 0;
            matcher = pattern.matcher(this.msg);
            while (matcher.find()) {
                if (!"db".equals(XML.extractValueFromAttribute(matcher.group(), "name"))) {
                    messageIndex++;
                }
                if (rawDataIndex == messageIndex) {
                    rd.setRawDataCDATAElement(matcher.group());
                    break;
                }
            }
        }
    }

    /**
     * Converts a 32 digit binary key into dotted IP notation; other keys are returned unchanged.
     *
     * @param key - key value
     * @return key - format
     */
    private String verifyKeyIsIP(String key) throws NumberConversionException {
        StringBuilder keyValue = new StringBuilder();
        if (key != null && RegularMachine.matches("[01]{32}", key)) {
            keyValue.append(NumberConversion.convertBinaryToDecimal(key.substring(0, 8)));
            keyValue.append(".");
            keyValue.append(NumberConversion.convertBinaryToDecimal(key.substring(8, 16)));
            keyValue.append(".");
            keyValue.append(NumberConversion.convertBinaryToDecimal(key.substring(16, 24)));
            keyValue.append(".");
            keyValue.append(NumberConversion.convertBinaryToDecimal(key.substring(24, 32)));
        } else {
            // A null key is appended by StringBuilder as the text null.
            keyValue.append(key);
        }
        return keyValue.toString();
    }

    /**
     * Method for retrived rawData message from the in-coming message.
     */
    private void getRawDataMessage() {
        String rawDataFormat = "<EquinoxRawData";
        String rawData = "";
        String tmp = "";
        String rawDataMsgIncludeTag;
        List<String> tempRawDataMsgList = new ArrayList<>();
        List<String> tempRawDataMsgIncludeTagList = new ArrayList<>();
        if (ValidationUtils.isNotNullOrEmpty(this.msg)) {
            // Splitting on the opening tag text leaves the part before the first block at index 0,
            // which is skipped; each later piece starts right after <EquinoxRawData.
            String[] messages = this.msg.split(rawDataFormat);
            int size = messages.length;
            for (int inx = 1; inx <= size - 1; inx++) {
                rawData = "";
                // A piece with a closing tag is a block with content: for
                // name="x"><a/></EquinoxRawData> the saved tag is <EquinoxRawData
                // name="x"><a/></EquinoxRawData> and the raw data is <a/>.
                if (messages[inx].indexOf("</EquinoxRawData>") > 0) {
                    rawDataMsgIncludeTag = rawDataFormat + messages[inx].split("</EquinoxRawData>")[0] + "</EquinoxRawData>";
                    rawData = messages[inx].substring(messages[inx].indexOf(">") + 1).split("</EquinoxRawData>")[0];
                } else {
                    // self-closing tag: the raw data is the value of the val attribute
                    rawDataMsgIncludeTag = rawDataFormat + messages[inx].split(">")[0] + ">";
                    if (rawDataMsgIncludeTag.contains("val=")) {
                        // Adding 5 skips past val= and the opening quote, so val="abc"/> yields
                        // abc, ending at the next double quote; a tag without val leaves the raw
                        // data empty.
                        tmp = rawDataMsgIncludeTag.substring(rawDataMsgIncludeTag.indexOf("val=") + 5);
                        rawData = tmp.substring(0, tmp.indexOf("\""));
                    }
                }
                // Both lists get one entry per block at the same index, db blocks included, which
                // is what rawDataInx in parse() relies on.
                tempRawDataMsgIncludeTagList.add(inx - 1, rawDataMsgIncludeTag);
                tempRawDataMsgList.add(inx - 1, rawData);
            }
        }
        // Fresh lists replace any built by an earlier call.
        this.rawDataMsgList = tempRawDataMsgList;
        this.rawDataMsgIncludeTagList = tempRawDataMsgIncludeTagList;
    }

    /**
     *
     * @return true if the db raw data carries ctype ATOMIC_TRANSACTION, false otherwise.
     */
    public boolean isAtomicTransaction() {
        return atomicTransaction;
    }
}
