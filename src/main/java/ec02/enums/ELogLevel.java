package ec02.enums;

/**
 * Library log levels, and the same levels with an "A" prefix for the application.
 */
public enum ELogLevel {
	DEBUG,
	INFO,
	WARN,
	ERROR,
	FATAL,
	ADEBUG,
	AINFO,
	AWARN,
	AERROR,
	AFATAL
}
