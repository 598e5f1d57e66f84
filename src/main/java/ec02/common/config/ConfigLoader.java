/*
 * Turns an XML configuration string into in-memory settings and log4j appenders, all held in one
 * lazily created shared instance. firstLoad stores the service identity and configures the main
 * application log. It then reads the cold section (library settings and JVM system properties) and
 * the warm section (flags, service farms, AF logs, trace numbers, number pools and generic
 * key/value lists). reload swaps in a new XML under the instance lock: it snapshots the current
 * state, re-reads only the warm section and rebuilds the application, AF-log and trace appenders.
 * If any of those steps throws, it puts the snapshot back. getNodeValue and getNodeList run
 * arbitrary XPath lookups and share one result cache, which reload clears.
 */
package ec02.common.config;

import ec02.af.data.ServiceFarm;
import ec02.af.data.ServiceNode;
import ec02.af.utils.Log;
import ec02.common.constant.ECConsts;
import ec02.common.constant.LogConsts;
import ec02.common.utils.ValidationUtils;
import ec02.core.data.AFLogConf;
import ec02.core.data.Log3rdParty;
import ec02.core.data.TraceNumber;
import ec02.core.log.LogManager;
import ec02.core.utils.ECLog;
import ec02.core.utils.ECValidation;
import ec02.core.utils.FileManager;
import ec02.core.utils.MessageParser;
import ec02.core.utils.PlatformEnvironment;
import ec02.enums.EConfiguration;
import ec02.enums.EInstanceMode;
import ec02.enums.ERoutingMethod;
import ec02.exception.ConfigLoaderException;
import ec02.exception.ECValidationException;
import ec02.exception.FileExistException;
import ec02.exception.MessageParserException;
import ec02.exception.ServiceFarmException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PropertyConfigurator;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigLoader {

    private static final String LOG4J_APPENDER = "log4j.appender.";
    private static final String UTF_8 = "UTF-8";
    private static final String TIS_620 = "tis-620";
    /**
     * log4j pattern giving level, time of day, thread name, nested diagnostic context and message,
     * separated by pipes and ended by a line separator.
     */
    private static final String LOG4J_CONVERSIONPATTERN = "%p|%d{HH:mm:ss}|%t|%x%m%n";
    private static final String LOG4J_LAYOUT = "org.apache.log4j.PatternLayout";
    /**
     * Appender class used for the application log and the trace log. AF logs use
     * ec02.log.CustomLogAppender instead.
     */
    private static final String LOG4J_FILE_APPENDER = "ec02.log.RollingFileAppender";
    private static final String GET_DATA_ERROR = "get data error";
    /**
     * The single instance, created on first getInstance. firstLoad and reload call their helper
     * steps through this reference, not through this.
     */
    private static ConfigLoader configLoader;
    /**
     * Shared parser used by getNodeValue and getNodeList. firstLoad and reload point it at the
     * current XML so that XPath lookups run against the latest config. All four hold this loader's
     * lock, since messages are served on several threads at once.
     */
    MessageParser msgParser = new MessageParser(EInstanceMode.STRING);
    /**
     * Maps an XPath string to its cached result. The value is a String when getNodeValue stored it
     * and a NodeList when getNodeList stored it, so both kinds share one key space.
     */
    private Map<String, Object> cacheConfig = new ConcurrentHashMap<>();
    /**
     * Rebuilt from scratch by every warm load, so holding on to an old list reference never shows
     * later changes.
     */
    private List<ServiceFarm> serviceFarms = new ArrayList<>();
    /**
     * Filled by loadWarmConfiguration, which appends to it in place. initialAFLogConfiguration
     * reads it and then replaces it with an empty list.
     */
    private List<AFLogConf> afLogsConf = new ArrayList<>();
    /**
     * Maps a log name to its configured level string. initialAFLogConfiguration and
     * initialTraceFile add entries, and nothing in this class removes them, so a reload adds to or
     * overwrites entries but never drops them.
     */
    private Map<String, String> afLogLevel = new HashMap<>();
    private TraceNumber traceObj;
    private String serviceGroup = "";
    private String serviceName = "";
    private String serviceInstance = "";
    /**
     * Holds the keys group, service and instance, set once by firstLoad.
     */
    private HashMap<String, String> hmEC02Config = new HashMap<>();
    /**
     * Maps each cold element name, other than EnvProperty, to that element's attribute name/value
     * pairs.
     */
    private HashMap<String, HashMap<String, String>> hmColdconfig = new HashMap<>();
    /**
     * Maps a generic warm element name to the first attribute value of every element with that
     * name, in document order.
     */
    private HashMap<String, ArrayList<String>> hmWarmConfig = new HashMap<>();
    /**
     * The BK fields hold the state taken by backupConfiguration. Only restoreConfiguration reads
     * them, after a failed reload.
     */
    private HashMap<String, String> hmEC02ConfigBK = new HashMap<>();
    private HashMap<String, HashMap<String, String>> hmColdconfigBK = new HashMap<>();
    private HashMap<String, ArrayList<String>> hmWarmConfigBK = new HashMap<>();
    private Map<String, Object> cacheConfigBK = new ConcurrentHashMap<>();
    private String configStringXml = "";
    private String configStringXmlBK = "";
    private List<ServiceFarm> serviceFarmsBK = new ArrayList<>();
    private List<AFLogConf> afLogsConfBK = new ArrayList<>();
    /**
     * Message handling flags with their defaults. A warm element of the matching name overrides
     * each one.
     */
    private boolean isIncomingMsgDecode = true;
    private boolean isOutgoingMsgEncode = true;
    private boolean isIncomingMsgTrim = false;
    private boolean isOutgoingMsgTrim = false;
    private boolean isHiddenInstance = false;
    /**
     * Starts false. The warm load sets it true when it registers at least one AF log element.
     */
    private boolean isCustomLogEnable = false;
    /**
     * Starts false. The warm load sets it true when a Trace element has a type other than none,
     * and traceObj is built at the same time.
     */
    private boolean isTraceNumberEnable = false;
    /**
     * Starts false. The warm load sets it true after a service farm is parsed without an
     * IllegalArgumentException.
     */
    private boolean isServiceFarmEnable = false;
    /**
     * Stays null until a NumberPool element is loaded. Each value is a two-element array holding
     * q-size and then q-offset.
     */
    private Map<String, String[]> hmNumberPool = null;
    private boolean e01BackwardCompat = false;
    /**
     * Maps package names to log levels, as applied by the last setLog4jFor3rdParty run. It is kept
     * so that the next run can first send those same packages back to DEBUG.
     */
    private Log3rdParty log3rdParty = null;
    private boolean backwardCompat = false;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ConfigLoader() {
    }

    /**
     * get singleton instance
     * @return ConfigLoader
     */
    public static synchronized ConfigLoader getInstance() {
        // The method lock stops two first callers from each creating an instance.
        if ( configLoader == null ) {
            configLoader = new ConfigLoader();
        }
        return configLoader;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Refusing to clone keeps the instance from being copied.
        throw new CloneNotSupportedException();
    }

    public boolean isHiddenInstance() {
        return isHiddenInstance;
    }

    public void setHiddenInstance(boolean isHiddenInstance) {
        this.isHiddenInstance = isHiddenInstance;
    }

    public boolean isIncomingMsgDecode() {
        return isIncomingMsgDecode;
    }

    public boolean isOutgoingMsgEncode() {
        return isOutgoingMsgEncode;
    }

    public boolean isIncomingMsgTrim() {
        return isIncomingMsgTrim;
    }

    public boolean isOutgoingMsgTrim() {
        return isOutgoingMsgTrim;
    }

    /**
     * get the status of trace number
     * @return isTraceNumberEnable
     */
    public boolean isTraceNumberEnable() {
        return isTraceNumberEnable;
    }

    /**
     * get TraceNumber object
     * @return TraceNumber
     */
    public TraceNumber getTraceNumber() {
        return traceObj;
    }

    /**
     * @return the isCustomLogEnable
     */
    public boolean isCustomLogEnable() {
        return isCustomLogEnable;
    }

    /**
     * @return the isServiceFarmEnable
     */
    public boolean isServiceFarmEnable() {
        return isServiceFarmEnable;
    }

    /**
     * get the status of E01 backward compat
     * @return e01BackwardCompat
     */
    public boolean isE01BackwardCompat() {
        return this.e01BackwardCompat;
    }

    /**
     * first load
     * @param configStringXml configuration string in XML format
     * @param serviceGroup service group
     * @param serviceName service name
     * @param serviceInstance service instance
     * @return boolean - true if load is successful
     */
    public synchronized boolean firstLoad(
            String configStringXml,
            String serviceGroup,
            String serviceName,
            String serviceInstance) {
        // Returns false instead of throwing. Fields assigned before a failure keep their new
        // values.
        boolean success = false;
        try {
            this.serviceGroup = serviceGroup;
            this.serviceName = serviceName;
            this.serviceInstance = serviceInstance;
            this.configStringXml = configStringXml;
            // Records the service identity for later lookups. reloadLogConfiguration reuses the
            // identity fields to rebuild the same log file name.
            hmEC02Config.put("group", serviceGroup);
            hmEC02Config.put("service", serviceName);
            hmEC02Config.put("instance", serviceInstance);
            msgParser.setXMLMessage(configStringXml);
            // Configures the application log before either section is read. The cold section is
            // read only here, because reload never re-reads it.
            configLoader.initialLogConfiguration(this.configStringXml, serviceGroup, serviceName, serviceInstance);
            configLoader.loadColdConfiguration();
            configLoader.loadWarmConfiguration();
            success = true;
        } catch (Exception e) {
            ECLog.e(e);
        }
        return success;
    }

    /**
     * reload configuration with new config string
     * @param configStringXml - new configuration XML string
     * @return - boolean: true if the configuration is reloaded successfully
     */
    public boolean reload(String configStringXml) {
        // The whole reload holds the instance lock, so it cannot interleave with firstLoad,
        // getNodeValue or getNodeList.
        boolean isSuccess = false;
        synchronized ( this ) {
            try {
                // The snapshot is taken before any field changes, so a failure further down can
                // roll back.
                isSuccess = backupConfiguration();
            } catch (Exception e) {
                ECLog.e("Can't backup configuration before reload");
                return false;
            }

            if ( !isSuccess ) {
                return false;
            }

            try {
                // load new configuration string
                cacheConfig.clear();
                this.configStringXml = configStringXml;
                msgParser.setXMLMessage(configStringXml);
                // The warm load must come first. reloadLogConfiguration reads LogMaxFileSize from
                // hmWarmConfig, and initialAFLogConfiguration consumes the afLogsConf entries this
                // step appends.
                configLoader.loadWarmConfiguration();
                configLoader.reloadLogConfiguration();
                LogManager.getInstance().initial();
                configLoader.initialAFLogConfiguration();
                // initialTraceFile dereferences traceObj, which exists only once a Trace element
                // with a type other than none has been loaded.
                if ( isTraceNumberEnable() ) {
                    configLoader.initialTraceFile();
                }
                isSuccess = true;
            } catch (Exception e) {
                ECLog.e(e);
                isSuccess = false;
                // restoreConfiguration only reassigns fields and re-points the parser. It does not
                // re-run any log4j configuration that was already applied before the failure.
                restoreConfiguration();
            }
            return isSuccess;
        }
    }

    /**
     * get warm configuration
     * @return Map<String, ArrayList<String>>
     */
    public Map<String, ArrayList<String>> getWarmConfiguration() {
        // Returns the live map, not a copy, so changes a caller makes alter the loaded
        // configuration.
        return hmWarmConfig;
    }

    /**
     * get cold configuration
     * @return Map<String, HashMap<String, String>>
     */
    public Map<String, HashMap<String, String>> getColdConfiguration() {
        return hmColdconfig;
    }

    /**
     * get node value of input XPath (xpath)
     * @param xPath - input XPath expression
     * @return - String (node value)
     * @throws ConfigLoaderException
     */
    public synchronized String getNodeValue(String xPath) throws ConfigLoaderException {
        // The cache is shared with getNodeList. For example, getNodeList("//a") followed by
        // getNodeValue("//a") finds a NodeList under that key, the cast fails, and a
        // ConfigLoaderException is thrown.
        if ( cacheConfig.containsKey(xPath) ) {
            try {
                return (String)cacheConfig.get(xPath);
            } catch (ClassCastException e) {
                throw new ConfigLoaderException(GET_DATA_ERROR, e);
            }
        } else {
            String retVal = "";
            // On a cache miss the query runs on the shared parser, which points at the current
            // XML.
            msgParser.setXPath(xPath);
            try {
                msgParser.processXPath();
            } catch (MessageParserException e) {
                ECLog.e(e);
                throw new ConfigLoaderException(GET_DATA_ERROR, e);
            }
            retVal = msgParser.getInnerText();
            // Results are cached under the exact XPath text, so two different expressions that
            // select the same node get separate cache entries.
            cacheConfig.put(xPath, retVal);
            return retVal;
        }
    }

    /**
     * get node list of input XPath (xpath)
     * @param xPath - input XPath expression
     * @return - NodeList
     * @throws ConfigLoaderException
     */
    public synchronized NodeList getNodeList(String xPath) throws ConfigLoaderException {
        if ( cacheConfig.containsKey(xPath) ) {
            try {
                // Fails with ConfigLoaderException when the key was first cached as a String by
                // getNodeValue.
                return (NodeList)cacheConfig.get(xPath);
            } catch (ClassCastException e) {
                throw new ConfigLoaderException(GET_DATA_ERROR, e);
            }
        } else {
            NodeList retVal;
            msgParser.setXPath(xPath);
            try {
                msgParser.processXPath();
            } catch (MessageParserException e) {
                throw new ConfigLoaderException("process parser error", e);
            }
            // The NodeList from the parser is cached and returned as is, so every later caller
            // with the same XPath gets that same object.
            retVal = msgParser.getNodeList();
            cacheConfig.put(xPath, retVal);
            return retVal;
        }
    }

    public Map<String, String[]> getNumberPool() {
        // Returns null when no NumberPool element has been loaded.
        return hmNumberPool;
    }

    public String getServiceGroup() {
        return this.serviceGroup;
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public String getServiceInstance() {
        return this.serviceInstance;
    }

    public boolean isHasWarmKey(String key) {
        return hmWarmConfig.containsKey(key);
    }

    public String getAFLibraryFunction() {
        // Requires a cold element named Library. Without one, the outer get returns null and the
        // chained get throws NullPointerException.
        return getColdConfiguration().get("Library").get("function");
    }

    /**
     * @return the library directory
     */
    public String getLibrayDirectory() {
        return getColdConfiguration().get("Library").get("directory");
    }

    public List<AFLogConf> getAFLogConf() {
        return afLogsConf;
    }

    /**
     * Throws instead of returning null, so callers must handle an unknown log name.
     */
    public String getAFLogLevel(String logName) throws ConfigLoaderException {
        if ( !afLogLevel.containsKey(logName) ) {
            throw new ConfigLoaderException("Log Name not found : " + logName);
        }
        return afLogLevel.get(logName);
    }

    /**
     * @param logName the log name to be checked.
     * @return  true if the log name is configured
     * @throws ConfigLoaderException - log name not found
     */
    public boolean isHasLog(String logName) throws ConfigLoaderException {
        // Never returns false. The absence of a log name is reported only through the exception.
        if ( !afLogLevel.containsKey(logName) ) {
            throw new ConfigLoaderException("cannot found log name : " + logName);
        }
        return true;
    }

    public List<ServiceFarm> getServiceFarms() {
        return serviceFarms;
    }

    // private methods
    /**
     * backup configuration before reload
     * @return - boolean: true if the configuration is backup successfully
     */
    private boolean backupConfiguration() {
        // HashMap.clone is shallow, so the inner lists and maps are shared with the live ones.
        // That is enough because the warm load puts new lists into hmWarmConfig and never edits
        // the existing ones.
        hmEC02ConfigBK = (HashMap<String, String>)hmEC02Config.clone();
        hmColdconfigBK = (HashMap<String, HashMap<String, String>>)hmColdconfig.clone();
        hmWarmConfigBK = (HashMap<String, ArrayList<String>>)hmWarmConfig.clone();
        configStringXmlBK = configStringXml;
        // Copying the reference is enough, because loadWarmConfiguration assigns a new list to
        // serviceFarms instead of changing this one.
        serviceFarmsBK = serviceFarms;
        // Copied into a new list, because the warm load appends to afLogsConf in place.
        afLogsConfBK = new ArrayList<>(afLogsConf);
        // Always returns true, so reload's false-on-backup path is taken only when an exception is
        // thrown.
        return true;
    }

    /**
     * restore configuration
     * @return - boolean: true if the configuration is restore successfully
     */
    private boolean restoreConfiguration() {
        hmEC02Config = hmEC02ConfigBK;
        hmColdconfig = hmColdconfigBK;
        hmWarmConfig = hmWarmConfigBK;
        cacheConfig = cacheConfigBK;
        configStringXml = configStringXmlBK;
        // Re-points the shared parser so that later XPath lookups query the restored XML again.
        msgParser.setXMLMessage(configStringXmlBK);
        serviceFarms = serviceFarmsBK;
        afLogsConf = afLogsConfBK;
        return true;
    }

    /**
     * initial log4j configuration
     * @return void
     */
    private void initialLogConfiguration(
            String xmlMessage,
            String group,
            String name,
            String instance) {
        // Reads LogMaxFileSize straight from the XML through the shared parser. It has to, because
        // firstLoad runs this before loadWarmConfiguration has filled hmWarmConfig.
        String maxFileSize = null;
        msgParser.setXMLMessage(xmlMessage);
        msgParser.setXPath(
                "//configuration/"
                        + EConfiguration.warm.getName()
                        + "/"
                        + EConfiguration.LogMaxFileSize.getName()
                        + "/@value");
        try {
            msgParser.processXPath();
            maxFileSize = msgParser.getInnerText();
            ValidationUtils.isValidFileSize(maxFileSize);
        } catch (ECValidationException e) { //NOSONAR
            // A size that fails validation is replaced by the library default, and a warning is
            // logged.
            maxFileSize = ECConsts.EC_DEFAULT_LOG_MAXFILESIZE;
            ECLog.w(e.getMessage());
        } catch (MessageParserException e) {
            ECLog.w(e.getMessage());
        }

        Properties props = new Properties();
        String appenderName = "application";
        props.setProperty("log4j.rootLogger", "ALL," + appenderName);
        props.setProperty(LOG4J_APPENDER + appenderName, LOG4J_FILE_APPENDER);
        // For example, group G, name N and instance 1 give ./log/G.EC02LIB.N.1.log.
        String logFileName = "./log/" + group + ".EC02LIB." + name + "." + instance + ".log";
        props.setProperty(LOG4J_APPENDER + appenderName + ".File", logFileName);
        props.setProperty(LOG4J_APPENDER + appenderName + ".layout" , LOG4J_LAYOUT);
        props.setProperty(LOG4J_APPENDER + appenderName + ".layout.ConversionPattern" , LOG4J_CONVERSIONPATTERN);
        // Uses UTF-8 when running on Windows and tis-620 everywhere else.
        props.setProperty(
                LOG4J_APPENDER + appenderName + ".encoding",
                PlatformEnvironment.isWindowPlatform() ? UTF_8 : TIS_620);
        props.setProperty(LOG4J_APPENDER + appenderName + ".maxFileSize", maxFileSize);
        // Third-party logger levels are added to the same properties, so a single configure call
        // applies everything together.
        setLog4jFor3rdParty(props);
        PropertyConfigurator.configure(props);
    }

    /**
     * reload log4j configuration
     * @return void
     */
    private void reloadLogConfiguration() {
        // Unlike initialLogConfiguration, this reads the size from hmWarmConfig, so it must run
        // after loadWarmConfiguration. It uses the first value stored for LogMaxFileSize.
        String sMaxFileSize = "";
        String key = EConfiguration.LogMaxFileSize.getName();
        if (getWarmConfiguration().containsKey(key)) {
            sMaxFileSize = getWarmConfiguration().get(key).get(0);
        }
        try {
            // A missing or invalid size falls back to the library default before the appender is
            // rebuilt.
            ValidationUtils.isValidFileSize(sMaxFileSize);
        } catch (ECValidationException e) { //NOSONAR
            sMaxFileSize = ECConsts.EC_DEFAULT_LOG_MAXFILESIZE;
            ECLog.w(e.getMessage());
        }
        ECLog.i("Log max file size : " + sMaxFileSize);
        String encoding = PlatformEnvironment.isWindowPlatform() ? UTF_8 : TIS_620;
        Properties props = new Properties();
        String appenderName = "application";
        props.setProperty("log4j.rootLogger", "ALL," + appenderName);
        props.setProperty(LOG4J_APPENDER + appenderName, LOG4J_FILE_APPENDER);
        String logFileName = "./log/" + this.serviceGroup + ".EC02LIB." + this.serviceName + "." + this.serviceInstance
                + ".log";
        props.setProperty(LOG4J_APPENDER + appenderName + ".File", logFileName);
        props.setProperty(LOG4J_APPENDER + appenderName + ".layout" , LOG4J_LAYOUT);
        props.setProperty(LOG4J_APPENDER + appenderName + ".layout.ConversionPattern" , LOG4J_CONVERSIONPATTERN);
        props.setProperty(LOG4J_APPENDER + appenderName + ".encoding", encoding);
        props.setProperty(LOG4J_APPENDER + appenderName + ".maxFileSize", sMaxFileSize);
        setLog4jFor3rdParty(props);
        // BasicConfigurator.configure attaches a console appender to the root logger before the
        // properties are applied.
        BasicConfigurator.configure();
        PropertyConfigurator.configure(props);
    }

    /**
     * This is to set log4j log level for 3rd party
     *
     * @param props
     */
    private void setLog4jFor3rdParty(Properties props) {
        // Resetting first writes DEBUG for every package set by the previous run. For example, if
        // the old XML gave org.x WARN and the new one leaves org.x out, the properties end up with
        // log4j.logger.org.x=DEBUG.
        resetLog4jFor3rdParty(props);
        log3rdParty = null;
        // Uses its own parser so that the shared parser's current XPath is left alone. It reads
        // from this.configStringXml, so that field must already hold the XML to apply.
        MessageParser msgParser = new MessageParser(EInstanceMode.STRING);
        msgParser.setXMLMessage(this.configStringXml);
        msgParser.setXPath(
                "//configuration/" + EConfiguration.warm.getName() + "/" + EConfiguration.Log3rdParty.getName() + "/*");
        try {
            msgParser.processXPath();
        } catch (MessageParserException e) {
            ECLog.w(e.getMessage());
        }
        NodeList crtNodes;
        Node crtNode;
        NamedNodeMap crtAttr;
        crtNodes = msgParser.getNodeList();
        for (int i = 0; i < crtNodes.getLength(); i++) {
            crtNode = crtNodes.item(i);
            if ( Node.ELEMENT_NODE == crtNode.getNodeType() ) {
                crtAttr = crtNode.getAttributes();
                // An element lacking either the package or the level attribute is skipped with a
                // warning, and the remaining elements are still read.
                if ( crtAttr.getNamedItem("package") == null || crtAttr.getNamedItem("level") == null ) {
                    ECLog.w("load setting 3rd party log fail");
                    continue;
                } else {
                    if ( log3rdParty == null )
                        log3rdParty = new Log3rdParty();
                    log3rdParty.addProperty(crtAttr.getNamedItem("package").getNodeValue(),
                            crtAttr.getNamedItem("level").getNodeValue());
                }
            }
        }
        if ( log3rdParty != null ) {
            try {
                // If validation fails, no new levels are written, but the DEBUG resets added above
                // stay in the properties.
                ECValidation.validate(log3rdParty);
                for ( Map.Entry<String, String> entry : log3rdParty.entrySet() ) {
                    props.setProperty("log4j.logger." + entry.getKey(), entry.getValue());
                    ECLog.i("Log4j 3rd party for " + entry.getKey() + " : " + entry.getValue());
                }
            } catch (ECValidationException e) {
                ECLog.w(e.getMessage());
            }
        }
    }

    /**
     * reset log4j log level for 3rd party
     * @param props
     */
    private void resetLog4jFor3rdParty(Properties props) {
        // Does nothing on the first call, when no earlier package levels exist.
        if ( log3rdParty != null ) {
            for ( Map.Entry<String, String> entry : log3rdParty.entrySet() ) {
                props.setProperty("log4j.logger." + entry.getKey(), "DEBUG");
            }
        }
    }

    /**
     * initialize trace file
     * @return void
     */
    public void initialTraceFile() {
        // Requires traceObj to be set, which happens only when a Trace element with a type other
        // than none was loaded. Otherwise getFullPathFile is called on null.
        Properties props = new Properties();
        String appenderName = "trace1";
        props.setProperty("log4j.logger." + appenderName, "TRACE," + appenderName);
        // Turning additivity off keeps trace lines out of the root logger's application log.
        props.setProperty("log4j.additivity." + appenderName, "false");
        props.setProperty(LOG4J_APPENDER + appenderName, LOG4J_FILE_APPENDER);
        props.setProperty(LOG4J_APPENDER + appenderName + ".File", traceObj.getFullPathFile());
        props.setProperty(LOG4J_APPENDER + appenderName + ".layout" , LOG4J_LAYOUT);
        props.setProperty(LOG4J_APPENDER + appenderName + ".layout.ConversionPattern" , LOG4J_CONVERSIONPATTERN);
        props.setProperty(LOG4J_APPENDER + appenderName + ".encoding", TIS_620);
        // The trace file rolls at 10GB, a fixed limit that does not come from the configuration.
        props.setProperty(LOG4J_APPENDER + appenderName + ".maxFileSize", "10GB");
        // ALog.write writes only for a log name with a level, so a traced session's lines need one.
        afLogLevel.put(appenderName, "DEBUG|INFO|WARN|ERROR|FATAL");
        PropertyConfigurator.configure(props);
    }

    /**
     * initial AF Log
     */
    public void initialAFLogConfiguration() {
        // Gives each AF log its own logger and an appender under the log's name, builds all of
        // them into one Properties set, and applies it with a single configure call at the end.
        Properties props = new Properties();
        String appenderName = "";
        String logLevel = "";
        String targetDirectory = "";
        String sFIlename = "";
        String sFullPathFIlename = "";
        String logPattern = "";
        String encoding = "";
        String custom = "";
        String datePattern = "";
        String rollingInterval = "";
        for (AFLogConf afLogConf: afLogsConf) {
            try {
                // An ECValidationException skips the entry. A FileExistException rotates the
                // existing file aside and then still configures the entry.
                ECValidation.validate(afLogConf);
            } catch (ECValidationException e) {
                ECLog.e(e.getMessage());
                continue;
            } catch (FileExistException e) {
                ECLog.w(afLogConf.getLogName() + " : " + "file name is rotated");
                FileManager.rotateFile(afLogConf.getProperties("TargetDirectory") + "/" + afLogConf.getProperties("Filename"));
            }
            appenderName    = afLogConf.getLogName();
            logLevel        = afLogConf.getProperties("LogLevel");
            targetDirectory = afLogConf.getProperties("TargetDirectory");
            sFIlename       = afLogConf.getProperties("Filename");
            sFullPathFIlename = targetDirectory + "/" + sFIlename;
            logPattern      = afLogConf.getProperties("LogPattern");
            encoding        = afLogConf.getProperties("Encoding");
            custom          = afLogConf.getProperties("Custom");
            datePattern     = afLogConf.getProperties("DatePattern");
            rollingInterval = afLogConf.getProperties("RollingInterval");
            // The configured level is only recorded in afLogLevel. The logger itself is set to
            // TRACE so that every event reaches the appender.
            afLogLevel.put(afLogConf.getLogName(), logLevel);
            props.setProperty("log4j.logger." + afLogConf.getLogName()     , "TRACE," + appenderName);
            props.setProperty("log4j.additivity." + afLogConf.getLogName() , "false");
            props.setProperty(LOG4J_APPENDER + appenderName + ".File"                  , sFullPathFIlename);
            props.setProperty(LOG4J_APPENDER + appenderName + ".layout"                , LOG4J_LAYOUT);
            // An empty LogPattern falls back to the default layout.
            props.setProperty(LOG4J_APPENDER + appenderName + ".layout.ConversionPattern" , logPattern.isEmpty() ? LogConsts.DEFAULT_LAYOUT : logPattern);
            // An empty Encoding falls back to tis-620.
            props.setProperty(LOG4J_APPENDER + appenderName + ".encoding", encoding.isEmpty() ? TIS_620 : encoding);
            props.setProperty(LOG4J_APPENDER + appenderName + ".datePattern", datePattern);
            props.setProperty(LOG4J_APPENDER + appenderName , "ec02.log.CustomLogAppender");
            // A RollingInterval that isPositiveNumber rejects falls back to the library default
            // interval.
            props.setProperty(LOG4J_APPENDER + appenderName + ".TimeInterval"
                    , ValidationUtils.isPositiveNumber(rollingInterval) ? rollingInterval : LogConsts.DEFAULT_ROLLING_INTERVAL);
            // Custom holds name:value pairs ended by semicolons. For example, "a:1;b:2;" sets
            // property a to 1 and b to 2, and split drops the trailing empty token. A pair such as
            // "k:v:w" splits into three parts and is ignored.
            if (!custom.isEmpty()) {
                String[] tmp = custom.split(";");
                for (int i = 0; i < tmp.length; i++) {
                    String[] customProperty = tmp[i].split(":");
                    if (customProperty.length == 2) {
                        props.setProperty(customProperty[0], customProperty[1]);
                    }
                }
            }
        }
        // Threads start for every entry in afLogsConf, including entries skipped above for failing
        // validation, and they start before the log4j properties are applied.
        startAFLog();
        // The list is emptied so that the next warm load, which appends, does not configure these
        // logs a second time.
        afLogsConf = new ArrayList<AFLogConf>();
        PropertyConfigurator.configure(props);
    }

    /**
     * start af log
     */
    private void startAFLog() {
        for (AFLogConf afLogConf: afLogsConf) {
            // start one thread per AF log
            Log log = new Log(afLogConf.getLogName());
            Thread logThread = new Thread(log);
            logThread.start();
        }
    }

    /**
     * load warm configuration
     * @throws MessageParserException
     */
    private void loadWarmConfiguration () throws MessageParserException {
        // Generic values go into a temporary map first and are merged into hmWarmConfig only after
        // the loop finishes.
        HashMap<String, ArrayList<String>> tmpHmWarmConfig = new HashMap<>();
        ArrayList<String> tmpHmWarmConfigValue = null;
        MessageParser msgParser = new MessageParser(EInstanceMode.STRING);
        msgParser.setXMLMessage(this.configStringXml);

        msgParser.setXPath("//configuration/warm/*");
        msgParser.processXPath();
        NodeList nodeList = msgParser.getNodeList();
        // Each load builds the farm list anew from this XML.
        serviceFarms = new ArrayList<>();
        for (int index = 0, nodeListLength = nodeList.getLength(); index < nodeListLength; index++) {
            // Reads a service farm element: its routing method, disable period and sensitivity
            // threshold, plus one service node for each element child.
            if ( nodeList.item(index).getNodeName().equals("service-farm")) {
                String farmName = "";
                String disablePeriod = "";
                String sensitivityThreshold = "";
                String method = "";
                try {
                    ERoutingMethod eRoutingMethod = null;
                    NamedNodeMap attributes = nodeList.item(index).getAttributes();
                    for (int attributeIndex = 0; attributeIndex < attributes.getLength(); attributeIndex++) {
                        if ( attributes.item(attributeIndex).getNodeName().equals("name")) {
                            farmName = attributes.item(attributeIndex).getNodeValue();
                        } else if ( attributes.item(attributeIndex).getNodeName().equals("method")) {
                            method = attributes.item(attributeIndex).getNodeValue();
                            // valueOf throws IllegalArgumentException for a name outside
                            // ERoutingMethod. The catch below turns that into a logged error, and
                            // the farm is skipped.
                            eRoutingMethod = ERoutingMethod.valueOf(method);
                        } else if ( attributes.item(attributeIndex).getNodeName().equals("disable-period")) {
                            disablePeriod = attributes.item(attributeIndex).getNodeValue();
                        } else if ( attributes.item(attributeIndex).getNodeName().equals("sensitivity-threshold")) {
                            sensitivityThreshold = attributes.item(attributeIndex).getNodeValue();
                        }
                    }
                    ServiceFarm serviceFarm = new ServiceFarm(eRoutingMethod);
                    // The disable period is scaled by 1000, so 30 becomes 30000. A missing
                    // disable-period or sensitivity-threshold makes parseInt throw
                    // NumberFormatException, which is an IllegalArgumentException, so the farm is
                    // dropped with the invalid method message.
                    serviceFarm.setDisablePeriod(Integer.parseInt(disablePeriod) * 1000);
                    serviceFarm.setMethod(eRoutingMethod);
                    serviceFarm.setName(farmName);
                    serviceFarm.setSensitivityThreshold(Integer.parseInt(sensitivityThreshold));

                    NodeList serviceNodes = nodeList.item(index).getChildNodes();
                    String service = "";
                    for (int subNode = 0; subNode < serviceNodes.getLength(); subNode++) {
                        // Children that are not elements, such as comments, carry no node.
                        if ( Node.ELEMENT_NODE != serviceNodes.item(subNode).getNodeType() ) {
                            continue;
                        }
                        ServiceNode serviceNode = new ServiceNode();
                        // The sequence is the child's index among all child nodes, text nodes
                        // included. Whitespace between elements can therefore give sequences such
                        // as 1, 3, 5.
                        serviceNode.setSeq(subNode);
                        attributes = serviceNodes.item(subNode).getAttributes();
                        for (int attributeIndex = 0; attributeIndex < attributes.getLength(); attributeIndex++) {
                            if ( attributes.item(attributeIndex).getNodeName().equals("id")) {
                                serviceNode.setId(attributes.item(attributeIndex).getNodeValue());
                            } else if (
                                    attributes.item(attributeIndex).getNodeName().equals("context")) {
                                serviceNode.setContext(attributes.item(attributeIndex).getNodeValue());
                            } else if (
                                    attributes.item(attributeIndex).getNodeName().equals("priority")) {
                                // A priority that is not a number throws NumberFormatException,
                                // which drops the whole farm and not just this node.
                                serviceNode.setPriority(Integer.parseInt(attributes.item(attributeIndex).getNodeValue()));
                            } else if (
                                    attributes.item(attributeIndex).getNodeName().equals("resource")) {
                                serviceNode.setResource(attributes.item(attributeIndex).getNodeValue());
                            }
                        }
                        try {
                            // A node that fails to register is logged, and the remaining nodes are
                            // still registered.
                            serviceFarm.registServiceNode(serviceNode);
                        } catch (ServiceFarmException e) {
                            ECLog.e("regist node fail :" + serviceNode.getId());
                        }
                    }
                    serviceFarms.add(serviceFarm);
                    isServiceFarmEnable = true;
                } catch (IllegalArgumentException e) {
                    ECLog.e("service farm, invalid method :" + method);
                }
            } else if (nodeList.item(index).getNodeName().equalsIgnoreCase("AFLOG") && nodeList.item(index).hasChildNodes()) {
                AFLogConf afLogConf = new AFLogConf();
                NamedNodeMap namedNodeMap = nodeList.item(index).getAttributes();
                // The name attribute is required, because getNamedItem returns null without it.
                String logName = namedNodeMap.getNamedItem("name").getNodeValue();
                afLogConf.setLogName(logName);
                NodeList childNodes = nodeList.item(index).getChildNodes();
                for (int i = 0; i < childNodes.getLength(); i++) {
                    Node crtItem = childNodes.item(i);
                    if ( Node.ELEMENT_NODE == crtItem.getNodeType() ) {
                        String propertyName = crtItem.getNodeName();
                        if (crtItem.getAttributes().getNamedItem("value") != null) {
                            // A child with a value attribute becomes a property named after the
                            // child element, for example LogLevel.
                            afLogConf.addProperty(propertyName, crtItem.getAttributes().getNamedItem("value").getNodeValue());
                        } else if (propertyName.equalsIgnoreCase("Custom")) {
                            //Custom
                            NodeList custom = crtItem.getChildNodes();
                            // Flattens the Custom children into name:value; pairs. For example,
                            // children with name a and value 1 and with name b and value 2 give
                            // "a:1;b:2;". Children missing either attribute are skipped.
                            StringBuilder sbCustom = new StringBuilder();
                            for (int j = 0; j < custom.getLength(); j++) {
                                namedNodeMap = custom.item(j).getAttributes();
                                if (namedNodeMap != null && namedNodeMap.getNamedItem("name") != null && namedNodeMap.getNamedItem("value") != null) {
                                    sbCustom.append(namedNodeMap.getNamedItem("name").getNodeValue());
                                    sbCustom.append(":");
                                    sbCustom.append(namedNodeMap.getNamedItem("value").getNodeValue());
                                    sbCustom.append(";");
                                }
                            }
                            afLogConf.addProperty(propertyName,sbCustom.toString());
                        } else {
                            ECLog.w("atrribute invalid value : " + propertyName);
                        }
                    }
                }
                afLogsConf.add(afLogConf);
                isCustomLogEnable = true;
            } else if ( nodeList.item(index).getNodeName().equals("IncomingMsgDecode")) {
                // Only the exact lowercase string true enables this flag. Any other value,
                // including TRUE, sets it false.
                isIncomingMsgDecode = nodeList.item(index).getAttributes().getNamedItem("value").getNodeValue().equals("true");
            } else if ( nodeList.item(index).getNodeName().equals("OutgoingMsgEncode")) {
                isOutgoingMsgEncode = nodeList.item(index).getAttributes().getNamedItem("value").getNodeValue().equals("true");
            } else if ( nodeList.item(index).getNodeName().equals("IncomingMsgTrim")) {
                isIncomingMsgTrim = nodeList.item(index).getAttributes().getNamedItem("value").getNodeValue().equals("true");
            } else if ( nodeList.item(index).getNodeName().equals("OutgoingMsgTrim")) {
                isOutgoingMsgTrim = nodeList.item(index).getAttributes().getNamedItem("value").getNodeValue().equals("true");
            } else if ( nodeList.item(index).getNodeName().equals("HiddenInstance")) {
                isHiddenInstance = nodeList.item(index).getAttributes().getNamedItem("value").getNodeValue().equals("true");
            } else if ( nodeList.item(index).getNodeName().equals("Trace")) {
                NamedNodeMap namedNodeMap = nodeList.item(index).getAttributes();
                String traceType = namedNodeMap.getNamedItem("type").getNodeValue();
                // For any type other than none, a new TraceNumber is built from the directory, the
                // filename and one number per element child.
                if(!"none".equals(traceType)){
                    isTraceNumberEnable = true;
                    String traceFilePath = namedNodeMap.getNamedItem("directory").getNodeValue();
                    String traceFileName = namedNodeMap.getNamedItem("filename").getNodeValue();
                    traceObj = new TraceNumber();
                    traceObj.setType(traceType);
                    traceObj.setDirectory(traceFilePath);
                    traceObj.setFileName(traceFileName);
                    NodeList numbers = nodeList.item(index).getChildNodes();
                    NamedNodeMap subNamedNodeMap = null;
                    for (int numberIndex = 0; numberIndex < numbers.getLength(); numberIndex++) {
                        if ( Node.ELEMENT_NODE != numbers.item(numberIndex).getNodeType() ) {
                            continue;
                        }
                        subNamedNodeMap = numbers.item(numberIndex).getAttributes();
                        Node number = subNamedNodeMap.getNamedItem("value");
                        // Each element child must have a value attribute, or getNodeValue is
                        // called on null.
                        traceObj.addNumber(number.getNodeValue());
                    }
                }
            } else if ( nodeList.item(index).getNodeName().equalsIgnoreCase("NumberPool")) {
                // Every NumberPool element replaces the whole map, so only the last one in the
                // document survives.
                hmNumberPool = new HashMap<>();
                String poolId = "";
                String qSize = "";
                String qOffset = "";
                String[] data = null;
                try {
                    NodeList poolNodeChildList = nodeList.item(index).getChildNodes();
                    for (int d = 0; d < poolNodeChildList.getLength(); d++) {
                        Node poolNodeChildItem = poolNodeChildList.item(d);
                        if ( Node.ELEMENT_NODE != poolNodeChildItem.getNodeType() ) {
                            continue;
                        }
                        poolId = poolNodeChildItem.getAttributes().getNamedItem("id").getNodeValue();
                        qSize = poolNodeChildItem.getAttributes().getNamedItem("q-size").getNodeValue();
                        qOffset = poolNodeChildItem.getAttributes().getNamedItem("q-offset").getNodeValue();
                        // Stores q-size at index 0 and q-offset at index 1. A repeated pool id
                        // overwrites the earlier entry.
                        data = new String[2];
                        data[0] = qSize;
                        data[1] = qOffset;
                        hmNumberPool.put(poolId,data);
                    }
                } catch (Exception e) {
                    ECLog.e(e);
                }
            } else if (nodeList.item(index).getNodeName().equalsIgnoreCase(EConfiguration.E01BackwardCompatibility.getName())) {
                // Accepts yes or true, both compared case-sensitively.
                e01BackwardCompat = nodeList.item(index).getAttributes().getNamedItem("value").getNodeValue().equals("yes") ||
                        nodeList.item(index).getAttributes().getNamedItem("value").getNodeValue().equals("true");
            } else if (nodeList.item(index).getNodeName().equalsIgnoreCase(EConfiguration.Log3rdParty.getName())) {
                // Skipped here because setLog4jFor3rdParty reads these elements straight from the
                // XML.
                continue;
            } else if (nodeList.item(index).getNodeName().equalsIgnoreCase(EConfiguration.BackwardCompatibility.getName())) {
                backwardCompat = nodeList.item(index).getAttributes().getNamedItem("value").getNodeValue().equals("yes") ||
                        nodeList.item(index).getAttributes().getNamedItem("value").getNodeValue().equals("true");
            } else if ( tmpHmWarmConfig.containsKey(nodeList.item(index).getNodeName())) {
                tmpHmWarmConfigValue = tmpHmWarmConfig.get(nodeList.item(index).getNodeName());
                tmpHmWarmConfigValue.add(nodeList.item(index).getAttributes().item(0).getNodeValue());
            } else {
                // The first occurrence of a name starts a new list. A failure here is logged, and
                // that element is left out.
                tmpHmWarmConfigValue = new ArrayList<>();
                try {
                    tmpHmWarmConfigValue.add(nodeList.item(index).getAttributes().item(0).getNodeValue());
                    tmpHmWarmConfig.put(nodeList.item(index).getNodeName(), tmpHmWarmConfigValue);
                } catch (Exception e) {
                    ECLog.e(e);
                }
            }
        }

        // Entries are merged into the existing map instead of replacing it, so a key absent from
        // the new XML keeps its earlier values after a reload.
        for (Map.Entry<String, ArrayList<String>> entry : tmpHmWarmConfig.entrySet()) {
            hmWarmConfig.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * load cold configuration
     */
    private void loadColdConfiguration() throws MessageParserException {
        // Uses its own parser on this.configStringXml. firstLoad is the only caller, so the cold
        // section is read once per process start.
        NodeList nodeList;
        NodeList childNodeList;
        NamedNodeMap childNodeAttr;
        MessageParser msgParser = new MessageParser(EInstanceMode.STRING);
        msgParser.setXMLMessage(this.configStringXml);
        msgParser.setXPath("//configuration/cold/*");
        msgParser.processXPath();
        HashMap<String, String> items = null;

        nodeList = msgParser.getNodeList();
        int nodeSize = nodeList.getLength();
        int childNodeSize;
        for (int i = 0; i < nodeSize; i++) {
            // Every element other than EnvProperty is stored as its trimmed attribute pairs under
            // its element name. A later element with the same name replaces the earlier one.
            if ( !nodeList.item(i).getNodeName().equals("EnvProperty")) {
                items = new HashMap<>();
                for (int eachItem=0; eachItem < nodeList.item(i).getAttributes().getLength(); eachItem++) {
                    items.put(nodeList.item(i).getAttributes().item(eachItem).getNodeName(),
                            nodeList.item(i).getAttributes().item(eachItem).getNodeValue().trim());
                }
                hmColdconfig.put(nodeList.item(i).getNodeName(), items);
            } else {
                childNodeList = nodeList.item(i).getChildNodes();
                childNodeSize = childNodeList.getLength();
                for (int ii=0; ii < childNodeSize; ii++) {
                    childNodeAttr = childNodeList.item(ii).getAttributes();
                    // Each EnvProperty child that has both a name and a value becomes a JVM-wide
                    // system property. Children missing either attribute, such as text nodes, are
                    // skipped.
                    if (childNodeAttr != null && childNodeAttr.getNamedItem("name") != null
                            && childNodeAttr.getNamedItem("value") != null) {
                        System.setProperty(childNodeList.item(ii).getAttributes().getNamedItem("name").getNodeValue(),
                                childNodeList.item(ii).getAttributes().getNamedItem("value").getNodeValue());
                    }
                }
            }
        }
    }

    public boolean isBackwardCompat() {
        return backwardCompat;
    }

}
