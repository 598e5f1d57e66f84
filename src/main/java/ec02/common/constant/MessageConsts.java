/*
 * Fixed texts for logs and status replies: a not-found marker, progress and success notices, and
 * error and warning messages. Many end with ":" or ": " so a caller appends the detail, e.g.
 * MSG_JARFILE_NOT_FOUND + "a.jar" gives "jar file not found : a.jar". Being compile-time
 * constants, they are copied into callers and need their recompilation when edited.
 */
package ec02.common.constant;

/**
 * final class hold variable which is key and value of property
 */
public final class MessageConsts {

    // String return Value 
    public static final String NOT_FOUND = "not found";

    // System Message
    public static final String MSG_CONNOT_READ_SERVICE_NAME = "warning : cannot read service name";
    public static final String MSG_JARFILE_NOT_FOUND = "jar file not found : ";
    public static final String MSG_LOAD_CONFIG_SUCCESS = "load configuration instance completed";
    public static final String MSG_SET_EC02_FILE_SUCCESS = "EC02 Config file :";
    public static final String MSG_LOAD_EC02_CONF_SUCCESS = "load EC02 configuration success";
    public static final String MSG_SET_SERVICE_NAME_SUCCESS = "set service name : ";
    public static final String MSG_EC02_NOT_HAS_AF_CONF = "Cannot find configuration :";
    public static final String MSG_LOAD_COLD_SUCCESS = "load cold config success";
    public static final String MSG_LOAD_WARM_SUCCESS = "load warm config success";
    public static final String MSG_INITIAL_LOG_PROPERTY_SUCCESS ="load log config success";
    /**
     * This and the next message already end with a newline, so printing them with println leaves a
     * blank line after.
     */
    public static final String MSG_SERVER_STARTED = "Server started with Jetty\n";
    public static final String MSG_REQUIRE_TORO_USER_WARNING = "ERROR : Please start with toro user!\n";
    public static final String MSG_NOREPLY_FOUND = "found noreply message comming: ";
    public static final String MSG_FINISHED_RELOAD = "reload configuration complete";

    // System Message Error
    public static final String MSG_ERROR_CLASS_NOT_FOUND = "class not found : ";
    public static final String MSG_ERROR_CHECK_USER_ERROR = "ERROR : check user error";
    public static final String MSG_ERROR_ECDIALOGUE_NULL = "ECDialogue is null";
    public static final String MSG_ERROR_INVALID_INS = "invalid instance format :";
    public static final String MSG_ERROR_INVALID_RET = "invalid raw event type,recieve ret : ";
    public static final String MSG_ERROR_INVALID_MSG = "invalid message, not well-form :";
    public static final String MSG_ERROR_INVALID_LIB_DIR = "invalid library directory";
    public static final String MSG_ERROR_INVALID_LIB = "Jar file not founded";
    public static final String MSG_ERROR_NOT_INITIAL_SERVICE = "initialize service, fail";
    public static final String MSG_ERROR_CANT_RELOAD = "reload configuration, fail";
    public static final String MSG_ERROR_EQX_PROP_NOT_FOUND = "outgoing Equinox properties not found";
	
    public static final String MSG_WARN_PARSE = "found inappropriate format";
    
    /**
     * Throws so the class is never instantiated, even through reflection.
     */
    private MessageConsts() { throw new AssertionError(); }
}
