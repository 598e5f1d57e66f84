/*
 * String constants for building and reading the XML messages: element and attribute names, XPath
 * queries, field names per message kind, raw tag fragments, property key suffixes and default
 * values. Every field is a compile-time constant, so its value is copied into each class that uses
 * it, and those classes must be recompiled when a value changes. The private constructor throws,
 * so the class is never instantiated.
 */
package ec02.common.constant;

/**
 * final variable hold property's key
 */
public final class ECConsts {

    /**
     * Package-private. The key suffixes below start with the same character but are written as
     * literals, so changing this field does not change them.
     */
    static final String delimiter = "@";

    /**
     * Load Suffix Property Key
     */
    public static final String CONTEXT_KEY_SUFFIX = "@context";
    /**
     * Appended to a property key, e.g. "svc" + PRIORITY_KEY_SUFFIX gives "svc@priority".
     */
    public static final String PRIORITY_KEY_SUFFIX = "@priority";
    public static final String RESOURCE_KEY_SUFFIX = "@resource";
    public static final String THRESHOLD_KEY_SUFFIX = "@threshold";
    /**
     * Size kept as text with its unit, not as a number.
     */
    public static final String EC_DEFAULT_LOG_MAXFILESIZE = "1GB";

    /**
     * Single-character tokens for assembling XML by string concatenation, e.g. LT + "log" + GT
     * gives "<log>".
     */
    public static final String DOT = ".";
    public static final String GT = ">";
    public static final String LT = "<";
    public static final String SLASH = "/";
    public static final String EQUAL = "=";
    public static final String DOUBLE_QUOTE = "\"";

    public static final String RET_CLEARSESSION = "10";
    /**
     * RET_SUCCESS also feeds E01_RSC_NAME, so changing it renames that constant's value as well.
     */
    public static final String RET_SUCCESS = "0";

    public static final String DEFAULT_TIMEOUT = "10";
    public static final String DEFAULT_STATE = "idle";
    public static final String EC_SERVER_USER = "toro";
    public static final String EC_ENCODING_EQX_MESSAGE = "tis-620";
    public static final String EC_ENCODING_XML = "UTF-8";
    public static final String EC_ENCODING_STREAM = "UTF-8";
    /**
     * Built from EC_ENCODING_EQX_MESSAGE, so the encoding named in this XML declaration follows
     * that constant, while EC_ENCODING_XML and EC_ENCODING_STREAM are separate values.
     */
    public static final String EC_MESSAGE_META_DATA = "<?xml version=\"1.0\" encoding=\"" + ECConsts.EC_ENCODING_EQX_MESSAGE + "\" ?>";

    public static final String EC_TIME_UNIT = "msec";

    /**
     * Start define Equinox Message Field Value
     */
    public static final String E01_RSC_NAME = "E01." + RET_SUCCESS;
    public static final String E01_RESULTCODE = "resultcode";
    public static final String E01_DESC = "description";
    /**
     * E01_CTYPE and E01_NAME hold the same text "db", as do the several "value" and "name"
     * constants below; each is a separate field, so editing one leaves the others unchanged.
     */
    public static final String E01_CTYPE = "db";
    public static final String E01_ATOMIC_TRANSACTION_CTYPE = "ATOMIC_TRANSACTION";
    public static final String E01_VAL = "value";
    public static final String E01_NAME = "db";
    public static final String E01_ADD = "add";
    public static final String E01_DELETE = "delete";
    public static final String E01_SEARCH = "search";
    public static final String E01_REPLACE = "replace";
    /**
     * Two literals folded at compile time into "ext-message".
     */
    public static final String E01_EXT_MSG = "ext-" + "message";
    public static final String E01_MSG = "message";
    public static final String E01_FOREIGN = "foreign";
    public static final String E01_CMD = "command";
    public static final String E01_ID = "id";
    public static final String E01_DATA = "data";
    public static final String E01_OBJTYPE = "objecttype";
    public static final String E01_KEY = "key";
    /**
     * Numbered key names run from key0 to key4; there is no constant beyond key4.
     */
    public static final String E01_KEY0 = "key0";
    public static final String E01_KEY1 = "key1";
    public static final String E01_KEY2 = "key2";
    public static final String E01_KEY3 = "key3";
    public static final String E01_KEY4 = "key4";
    public static final String E01_ATOMIC = "atomic";
    public static final String E01_ATOMIC_NAME = "name";
    public static final String E01_ATOMIC_VALUE = "value";
    public static final String E01_ATOMIC_MIN = "min";
    public static final String E01_ATOMIC_MAX = "max";
    public static final String E01_EXPIRE = "expire";
    public static final String E01_SEARCH_TYPE = "type";
    public static final String E01_PARAM = "param";
    /**
     * A single "|" character; String.split treats its argument as a regular expression, in which
     * "|" means alternation, so this must be escaped or quoted before splitting on it.
     */
    public static final String E01_PARAM_DELIMITER = "|";
    /**
     * The four-letter text "NULL", not the Java null reference.
     */
    public static final String E01_NULL = "NULL";

    public static final String EC_E01 = "E01";

    public static final String EC_E03 = "E03";
    public static final String EC_E03_NAME = "EQALARM";
    public static final String E03_MSG = "alarm";
    public static final String E03_NAME = "name";
    public static final String E03_VALUE = "value";
    public static final String E03_SEVERITY = "severity";
    public static final String E03_CATEGORY = "category";
    public static final String E03_TYPE = "type";

    public static final String EC_E04_NAME = "EQSTAT";
    public static final String EC_E04 = "E04";
    public static final String E04_MSG = "stats";
    public static final String E04_NAME = "name";
    public static final String E04_TYPE = "type";

    public static final String EC_E06 = "E06";
    public static final String EC_E06_NAME = "EQLOG";
    public static final String E06_MSG = "log";
    public static final String E06_NAME = "name";
    public static final String E06_VALUE = "value";

    public static final String EC_ES00 = "ES00";

    // Equinox Message XPath query 
    public static final String EC_XPATH_EQX_MSG = "/EquinoxMessage/@*";
    /**
     * Selects every child element of the root, whereas EC_XPATH_EQX_MSG above selects every
     * attribute of the root.
     */
    public static final String EC_XPATH_EQX_RAWDATA = "/EquinoxMessage/*";
    public static final String EC_XPATH_EQX_INSTANCE = "/EquinoxMessage/EquinoxInstance/value/@val";
    /**
     * The 'db' filter here is written into the expression, so it does not follow E01_NAME if that
     * constant changes.
     */
    public static final String EC_XPATH_EQX_DB = "/EquinoxMessage/EquinoxRawData[@name='db']/*";
    public static final String EC_XPATH_EQX_DB_INVOKE = "/EquinoxMessage/EquinoxRawData[@name='db']/@invoke";
    /**
     * The leading "//" matches an Application element at any depth, not only directly under the
     * root.
     */
    public static final String EC_XPATH_GROUP = "//Application/@group";
    
    // Equinox Message field
    public static final String EQX_MSG = "EquinoxMessage";
    public static final String EQX_RAWDATA = "EquinoxRawData";
    public static final String EQX_INSTANCE = "EquinoxInstance";
    public static final String EQX_INSTANCE_VALUE = "value";
    public static final String EQX_INSTANCE_VAL = "val";
    /**
     * Two-character separator between parts of an instance value; the message for an invalid
     * instance format exists for text that does not match.
     */
    public static final String EQX_INSTANCE_DELIMITER = "::";

    public static final String EQX_MSG_RET = "ret";
    public static final String EQX_MSG_DIAG = "diag";
    public static final String EQX_MSG_FROM = "from";
    public static final String EQX_MSG_SESSION = "session";
    public static final String EQX_MSG_TIMEOUT = "timeout";
    public static final String EQX_MSG_VIA = "via";

    public static final String EQX_RAW_CTYPE = "ctype";
    public static final String EQX_RAW_INVOKE = "invoke";
    public static final String EQX_RAW_TO = "to";
    public static final String EQX_RAW_NAME = "name";

    public static final String EQX_RAW_TYPE = "type";
    public static final String EQX_RAW_TYPE_NOREPLY = "noreply";
    public static final String EQX_RAW_TYPE_REQUEST = "request";
    public static final String EQX_RAW_TYPE_RESPONSE = "response";
    public static final String EQX_RAW_RET = "ret";
    public static final String EQX_RAW_ID = "id";
    public static final String EQX_RAW_VAL = "val";
    public static final String EQX_RAW_ORIG = "orig";

	public static final String UNKNOWN = "unknown";

	/**
	 * The start fragment has no closing ">" so it also matches an opening tag that carries
	 * attributes; the end fragment is a complete closing tag.
	 */
	public static final String EQX_RAWDATA_STARTTAG = "<EquinoxRawData";
	public static final String EQX_RAWDATA_ENDTAG = "</EquinoxRawData>";

	/**
	 * Throwing here means even a reflective call to the constructor fails.
	 */
	private ECConsts() { throw new AssertionError(); }

}
