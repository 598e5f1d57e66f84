package ec02.log;

/**
 * The library log and the trace file: log4j's size-rolling file appender (File, layout,
 * encoding, maxFileSize such as "1GB").
 */
public class RollingFileAppender extends org.apache.log4j.RollingFileAppender {
}
