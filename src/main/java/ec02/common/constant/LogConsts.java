/*
 * Default log settings held as strings: appender and layout class names, date pattern, encoding,
 * line pattern and rolling interval.
 */
package ec02.common.constant;

/**
 * final class hold variable which is key and value of property
 */
public final class LogConsts {

    public static final String DEFAULT_APPENDER_CLASS = "ec02.log.CustomLogAppender";
    public static final String DEFAULT_DATE_PATTERN = "_'yyyy-MM-dd";
    public static final String DEFAULT_FILE = "_'yyyy-MM-dd";
	public static final String DEFAULT_ENCODE = "tis-620";
	public static final String DEFAULT_LAYOUT_CLASS = "org.apache.log4j.PatternLayout";	
	/**
	 * PatternLayout fields in order: level, HH:mm:ss time, thread, last two logger-name parts plus
	 * ".java", NDC, message, newline.
	 */
	public static final String DEFAULT_LAYOUT = "%p|%d{HH:mm:ss}|%t|%c{2}.java|%x%m%n";
	public static final String DEFAULT_ROLLING_INTERVAL = "1";
	private LogConsts() {
		throw new AssertionError();
	}

}
