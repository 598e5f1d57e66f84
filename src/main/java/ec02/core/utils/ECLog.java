package ec02.core.utils;

import ec02.common.utils.ALog;
import ec02.enums.ELogLevel;

/**
 * The library log. Each method calls writeWithEC itself, so that ALog finds the caller at its fixed
 * stack depth; a line is written only when its level is enabled in warm SFLOG.
 */
public class ECLog extends ALog {

	public static void d(String message) {
		if (isDebugEnable()) {
			writeWithEC(ELogLevel.DEBUG, message);
		}
	}

	public static void i(String message) {
		if (isInfoEnable()) {
			writeWithEC(ELogLevel.INFO, message);
		}
	}

	public static void w(String message) {
		if (isWarnEnable()) {
			writeWithEC(ELogLevel.WARN, message);
		}
	}

	public static void w(Exception e) {
		if (isWarnEnable()) {
			writeWithEC(ELogLevel.WARN, e);
		}
	}

	public static void w(String message, Exception e) {
		if (isWarnEnable()) {
			writeWithEC(ELogLevel.WARN, message, e);
		}
	}

	public static void e(String message) {
		if (isErrorEnable()) {
			writeWithEC(ELogLevel.ERROR, message);
		}
	}

	public static void e(Exception e) {
		if (isErrorEnable()) {
			writeWithEC(ELogLevel.ERROR, e);
		}
	}

	public static void e(String message, Exception e) {
		if (isErrorEnable()) {
			writeWithEC(ELogLevel.ERROR, message, e);
		}
	}

	public static void f(String message) {
		if (isFatalEnable()) {
			writeWithEC(ELogLevel.FATAL, message);
		}
	}

	public static void f(Exception e) {
		if (isFatalEnable()) {
			writeWithEC(ELogLevel.FATAL, e);
		}
	}

	public static void f(String message, Exception e) {
		if (isFatalEnable()) {
			writeWithEC(ELogLevel.FATAL, message, e);
		}
	}

	public static void f(String message, Throwable t) {
		if (isFatalEnable()) {
			writeWithEC(ELogLevel.FATAL, message, t);
		}
	}
}
