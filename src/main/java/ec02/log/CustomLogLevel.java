/*
 * Defines log4j levels for application logging, each named with an A prefix but carrying the
 * integer rank of the matching standard log4j level, so threshold checks treat AINFO exactly like
 * INFO.
 */
package ec02.log;

import org.apache.log4j.Level;

public class CustomLogLevel extends Level {

	private static final long serialVersionUID = 1L;
	
	public CustomLogLevel(int level, String levelStr, int syslogEquivalent) {
		super(level, levelStr, syslogEquivalent);
	}
	
	/**
	 * Every constant here passes 0 as its syslog equivalent.
	 */
	public static final CustomLogLevel ATRACE = new CustomLogLevel(Level.TRACE_INT,"ATRACE",0);
	public static final CustomLogLevel ADEBUG = new CustomLogLevel(Level.DEBUG_INT,"ADEBUG",0);
	public static final CustomLogLevel AINFO  = new CustomLogLevel(Level.INFO_INT,"AINFO",0);
	public static final CustomLogLevel AWARN  = new CustomLogLevel(Level.WARN_INT,"AWARN",0);
	public static final CustomLogLevel AERROR = new CustomLogLevel(Level.ERROR_INT,"AERROR",0);
	public static final CustomLogLevel AFATAL = new CustomLogLevel(Level.FATAL_INT,"AFATAL",0);
	
}
