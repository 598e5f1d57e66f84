/*
 * Sends log lines to log4j loggers, prefixing each with the simple class name and line number of
 * the code that logged it. Four groups of static methods share that prefix step. writeWithEC
 * writes standard levels to the logger named after the calling class. write with a level and a
 * logger name first checks the level against ConfigLoader's per-logger level string. write with
 * only a level uses the custom A-levels on the caller's logger. write with a logger name and no
 * level checks isHasLog and writes at INFO. The is...Enable checks ask the shared LogManager
 * singleton, so callers can skip building messages.
 */
package ec02.common.utils;

import ec02.common.config.ConfigLoader;
import ec02.core.log.LogManager;
import ec02.enums.ELogLevel;
import ec02.exception.ConfigLoaderException;
import ec02.log.CustomLogLevel;

import org.apache.log4j.Logger;

/**
 * Holds only static members; subclassing is what gives access to the protected writeWithEC
 * methods.
 */
public abstract class ALog {
	/**
	 * Null while LogManager is being built: a line it logs then is dropped, not a failure.
	 */
	private static LogManager logManager = LogManager.getInstance();

	public static final boolean isDebugEnable() {
		// A null manager makes each of the five standard checks return false instead of throwing,
		// so code that logs while LogManager is still being built just skips the line.
		return logManager != null && logManager.isDebugEnable();
	}

	public static final boolean isInfoEnable() {
		return logManager != null && logManager.isInfoEnable();
	}

	public static final boolean isWarnEnable() {
		return logManager != null && logManager.isWarnEnable();
	}

	public static final boolean isErrorEnable() {
		return logManager != null && logManager.isErrorEnable();
	}

	public static final boolean isFatalEnable() {
		return logManager != null && logManager.isFatalEnable();
	}

	public static final boolean isADebugEnable() {
		return logManager.isADebugEnable();
	}

	public static final boolean isAInfoEnable() {
		return logManager.isAInfoEnable();
	}

	public static final boolean isAWarnEnable() {
		return logManager.isAWarnEnable();
	}

	public static final boolean isAErrorEnable() {
		return logManager.isAErrorEnable();
	}

	public static final boolean isAFatalEnable() {
		return logManager.isAFatalEnable();
	}

	private static final String generatePrefixMessage(StackTraceElement _ste) {
		String className = _ste.getClassName();
		return className.split("\\.")[className.split("\\.").length - 1] + "|" + _ste.getLineNumber() + "|";
	}

	// ---------------------- Standard levels on the calling class's logger
	protected static final void writeWithEC(ELogLevel _level, String _message) {
		// Index 0 is Thread.getStackTrace, 1 is this method, 2 is its direct caller and 3 is that
		// caller's caller. So the logger and prefix belong to the code that called the wrapper
		// method that called this one. A direct call records the frame one step further up.
		StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
		// Logger.getLogger returns log4j's logger for that class name, so the line passes through
		// that logger's level threshold and the appenders of its hierarchy.
		Logger ecLogger = Logger.getLogger(ste.getClassName());
		String msgPrefix = generatePrefixMessage(ste);
		// Only the five listed levels produce output, and the message follows the prefix directly,
		// e.g. "Foo|42|started".
		switch(_level) {
			case DEBUG:
				ecLogger.debug(msgPrefix + _message);
				break;
			case INFO:
				ecLogger.info(msgPrefix + _message);
				break;
			case WARN:
				ecLogger.warn(msgPrefix + _message);
				break;
			case ERROR:
				ecLogger.error(msgPrefix + _message);
				break;
			case FATAL:
				ecLogger.fatal(msgPrefix + _message);
				break;
		}
	}
	
	
	protected static final void writeWithEC(ELogLevel _level, Exception _e) {
		StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
		Logger ecLogger = Logger.getLogger(ste.getClassName());
		String msgPrefix = generatePrefixMessage(ste);
		
		switch(_level) {
			case DEBUG:
				// The prefix alone is the message and the exception is passed as log4j's
				// throwable, so the layout prints its stack trace after "Foo|42|".
				ecLogger.debug(msgPrefix, _e);
				break;
			case INFO:
				ecLogger.info(msgPrefix, _e);
				break;
			case WARN:
				ecLogger.warn(msgPrefix, _e);
				break;
			case ERROR:
				ecLogger.error(msgPrefix, _e);
				break;
			case FATAL:
				ecLogger.fatal(msgPrefix, _e);
				break;
		}
	}
	
	/**
	 * Takes Throwables that are not Exceptions, such as Errors; overload resolution sends
	 * Exception arguments to the form above.
	 */
	protected static final void writeWithEC(ELogLevel _level, Throwable	_t) {
		StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
		Logger ecLogger = Logger.getLogger(ste.getClassName());
		String msgPrefix = generatePrefixMessage(ste);
		
		switch(_level) {
			case DEBUG:
				ecLogger.debug(msgPrefix, _t);
				break;
			case INFO:
				ecLogger.info(msgPrefix, _t);
				break;
			case WARN:
				ecLogger.warn(msgPrefix, _t);
				break;
			case ERROR:
				ecLogger.error(msgPrefix, _t);
				break;
			case FATAL:
				ecLogger.fatal(msgPrefix, _t);
				break;
		}
	}

	protected static final void writeWithEC(ELogLevel _level, String _message, Exception _e) {
		StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
		Logger ecLogger = Logger.getLogger(ste.getClassName());
		// The extra "|" leaves an empty field before the message, giving "Foo|42||failed" followed
		// by the exception's trace.
		String msgPrefix = generatePrefixMessage(ste) + "|";
		
		switch(_level) {
			case DEBUG:
				ecLogger.debug(msgPrefix + _message, _e);
				break;
			case INFO:
				ecLogger.info(msgPrefix + _message, _e);
				break;
			case WARN:
				ecLogger.warn(msgPrefix + _message, _e);
				break;
			case ERROR:
				ecLogger.error(msgPrefix + _message, _e);
				break;
			case FATAL:
				ecLogger.fatal(msgPrefix + _message, _e);
				break;
		}
	}

	protected static final void writeWithEC(ELogLevel _level, String _message, Throwable _t) {
		StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
		Logger ecLogger = Logger.getLogger(ste.getClassName());
		String msgPrefix = generatePrefixMessage(ste) + "|";
		
		switch(_level) {
			case DEBUG:
				ecLogger.debug(msgPrefix + _message, _t);
				break;
			case INFO:
				ecLogger.info(msgPrefix + _message, _t);
				break;
			case WARN:
				ecLogger.warn(msgPrefix + _message, _t);
				break;
			case ERROR:
				ecLogger.error(msgPrefix + _message, _t);
				break;
			case FATAL:
				ecLogger.fatal(msgPrefix + _message, _t);
				break;
		}
	}
	
	// ------------ FOR AF Logger
	public static final void write(ELogLevel _level,String _loggerName, String _message) {
		// Catches any Exception, so a failing ConfigLoader, a null level string or an error during
		// logging drops the line silently.
		try {
			// The configured level string is searched with indexOf, so a value such as
			// "ERROR,FATAL" enables both ERROR and FATAL. Any string that contains the level's
			// name counts as enabled, and log4j's own threshold still applies afterwards.
			if(ConfigLoader.getInstance().getAFLogLevel(_loggerName).indexOf(_level.name()) >= 0) {
				StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
				// The logger is the configured name, not the caller's class; only the prefix comes
				// from the stack frame.
				Logger afLogger = Logger.getLogger(_loggerName);
				String msgPrefix = generatePrefixMessage(ste);
				switch(_level) {
					case DEBUG:
						afLogger.debug(msgPrefix + _message);
						break;
					case INFO:
						afLogger.info(msgPrefix + _message);
						break;
					case WARN:
						afLogger.warn(msgPrefix + _message);
						break;
					case ERROR:
						afLogger.error(msgPrefix + _message);
						break;
					case FATAL:
						afLogger.fatal(msgPrefix + _message);
						break;
				}
			}
		} catch (Exception e) {
			
		}
	}
	
	public static final void write(ELogLevel _level,String _loggerName, Exception _e) {
		// Only ConfigLoaderException is caught here, unlike in the String form, so other runtime
		// exceptions from the level lookup reach the caller.
		try {
			if(ConfigLoader.getInstance().getAFLogLevel(_loggerName).indexOf(_level.name()) >= 0) {
				StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
				Logger afLogger = Logger.getLogger(_loggerName);
				String msgPrefix = generatePrefixMessage(ste);
				
				switch(_level) {
					case DEBUG:
						afLogger.debug(msgPrefix, _e);
						break;
					case INFO:
						afLogger.info(msgPrefix, _e);
						break;
					case WARN:
						afLogger.warn(msgPrefix, _e);
						break;
					case ERROR:
						afLogger.error(msgPrefix, _e);
						break;
					case FATAL:
						afLogger.fatal(msgPrefix, _e);
						break;
				}
			}
		} catch (ConfigLoaderException e) {
			
		}
	}
	
	public static final void write(ELogLevel _level,String _loggerName, Throwable _t) {
		try {
			if(ConfigLoader.getInstance().getAFLogLevel(_loggerName).indexOf(_level.name()) >= 0) {
				StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
				Logger afLogger = Logger.getLogger(_loggerName);
				String msgPrefix = generatePrefixMessage(ste);
				
				switch(_level) {
					case DEBUG:
						afLogger.debug(msgPrefix, _t);
						break;
					case INFO:
						afLogger.info(msgPrefix, _t);
						break;
					case WARN:
						afLogger.warn(msgPrefix, _t);
						break;
					case ERROR:
						afLogger.error(msgPrefix, _t);
						break;
					case FATAL:
						afLogger.fatal(msgPrefix, _t);
						break;
				}
			}
		} catch (ConfigLoaderException e) {
			
		}
	}

	public static final void write(ELogLevel _level, String _loggerName, String _message, Exception _e) {
		// Catches any Exception, like the String form.
		try {
			if(ConfigLoader.getInstance().getAFLogLevel(_loggerName).indexOf(_level.name()) >= 0) {
				StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
				Logger afLogger = Logger.getLogger(_loggerName);
				// The message sits inside the prefix and ends with a separator, e.g.
				// "Foo|42|timeout|", followed by the exception's trace.
				String msgPrefix = generatePrefixMessage(ste) + _message + "|";
				
				switch(_level) {
					case DEBUG:
						afLogger.debug(msgPrefix, _e);
						break;
					case INFO:
						afLogger.info(msgPrefix, _e);
						break;
					case WARN:
						afLogger.warn(msgPrefix, _e);
						break;
					case ERROR:
						afLogger.error(msgPrefix, _e);
						break;
					case FATAL:
						afLogger.fatal(msgPrefix, _e);
						break;
				}
			}
		} catch (Exception e) {

		}
	}
	
	// Custom A-levels on the calling class's logger
	public static final void write(ELogLevel _level, String _message) {
		// Uses the caller class's logger as writeWithEC does, but this method is public and logs
		// at CustomLogLevel values. Whether a line appears depends on how those custom levels
		// compare with the logger's log4j threshold.
		StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
		Logger al_logger = Logger.getLogger(ste.getClassName());
		String msgPrefix = generatePrefixMessage(ste);		
		// Each ELogLevel maps to its A-counterpart: DEBUG to ADEBUG, INFO to AINFO, and so on
		// through FATAL.
		switch(_level) {
		case DEBUG:
			al_logger.log(CustomLogLevel.ADEBUG, msgPrefix + _message);
			break;
		case INFO:
			al_logger.log(CustomLogLevel.AINFO, msgPrefix + _message);
			break;
		case WARN:
			al_logger.log(CustomLogLevel.AWARN, msgPrefix + _message);
			break;
		case ERROR:
			al_logger.log(CustomLogLevel.AERROR, msgPrefix + _message);
			break;
		case FATAL:
			al_logger.log(CustomLogLevel.AFATAL, msgPrefix + _message);
			break;
		}
	}
	
	public static final void write(ELogLevel _level, Exception _e) {
		StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
		Logger al_logger = Logger.getLogger(ste.getClassName());
		String msgPrefix = generatePrefixMessage(ste);
		
		switch(_level) {
			case DEBUG:
				al_logger.log(CustomLogLevel.ADEBUG, msgPrefix, _e);
				break;
			case INFO:
				al_logger.log(CustomLogLevel.AINFO, msgPrefix, _e);
				break;
			case WARN:
				al_logger.log(CustomLogLevel.AWARN, msgPrefix, _e);
				break;
			case ERROR:
				al_logger.log(CustomLogLevel.AERROR, msgPrefix, _e);
				break;
			case FATAL:
				al_logger.log(CustomLogLevel.AFATAL, msgPrefix, _e);
				break;
		}
	}

	public static final void write(ELogLevel _level, Throwable _t) {
		StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
		Logger al_logger = Logger.getLogger(ste.getClassName());
		String msgPrefix = generatePrefixMessage(ste);
		
		switch(_level) {
			case DEBUG:
				al_logger.log(CustomLogLevel.ADEBUG, msgPrefix, _t);
				break;
			case INFO:
				al_logger.log(CustomLogLevel.AINFO, msgPrefix, _t);
				break;
			case WARN:
				al_logger.log(CustomLogLevel.AWARN, msgPrefix, _t);
				break;
			case ERROR:
				al_logger.log(CustomLogLevel.AERROR, msgPrefix, _t);
				break;
			case FATAL:
				al_logger.log(CustomLogLevel.AFATAL, msgPrefix, _t);
				break;
		}
	}

	/**
	 * The message follows the prefix with no separator, so "Foo|42|" plus "retry" gives
	 * "Foo|42|retry". Putting the Exception before the message keeps this signature apart from the
	 * (level, loggerName, message) form.
	 */
	public static final void write(ELogLevel _level, Exception _e, String _message) {
		StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
		Logger al_logger = Logger.getLogger(ste.getClassName());
		String msgPrefix = generatePrefixMessage(ste) + _message;
		
		switch(_level) {
			case DEBUG:
				al_logger.log(CustomLogLevel.ADEBUG, msgPrefix, _e);
				break;
			case INFO:
				al_logger.log(CustomLogLevel.AINFO, msgPrefix, _e);
				break;
			case WARN:
				al_logger.log(CustomLogLevel.AWARN, msgPrefix, _e);
				break;
			case ERROR:
				al_logger.log(CustomLogLevel.AERROR, msgPrefix, _e);
				break;
			case FATAL:
				al_logger.log(CustomLogLevel.AFATAL, msgPrefix, _e);
				break;
		}
	}
	
	// Named loggers enabled through isHasLog, always written at INFO
	public static final void write(String _loggerName, String _message) {
		// Only ConfigLoaderException is caught, so other runtime failures reach the caller.
		try {
			// Enabled by isHasLog rather than by a level string, and always written with info(),
			// so the logger's log4j threshold must admit INFO for the line to appear.
			if(ConfigLoader.getInstance().isHasLog(_loggerName)) {
				StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
				String msgPrefix = generatePrefixMessage(ste);
				Logger logger = Logger.getLogger(_loggerName);
				logger.info(msgPrefix + _message);
			}
		} catch (ConfigLoaderException e) {
			
		}
	}
	
	public static final void write(String _loggerName, Exception _e) {
		try {
			if(ConfigLoader.getInstance().isHasLog(_loggerName)) {
				StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
				String msgPrefix = generatePrefixMessage(ste);
				Logger logger = Logger.getLogger(_loggerName);
				logger.info(msgPrefix, _e);
			}
			
		} catch (ConfigLoaderException e) {
			
		}
		
	}
	
	public static final void write(String _loggerName, String _message, Exception _e) {
		try {
			if(ConfigLoader.getInstance().isHasLog(_loggerName)) {
				StackTraceElement ste = Thread.currentThread().getStackTrace()[3];
				String msgPrefix = generatePrefixMessage(ste);
				Logger logger = Logger.getLogger(_loggerName);
				// The message ends with "|", e.g. "Foo|42|saved|", and the exception's trace
				// follows it.
				logger.info(msgPrefix + _message + "|", _e);
			}
		} catch (ConfigLoaderException e) {

		}
	}
	
	
}
