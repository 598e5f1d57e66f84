package ec02.af.utils;

import ec02.common.utils.ALog;
import ec02.core.data.CallerFacade;
import ec02.core.utils.ECLog;
import ec02.enums.ELogLevel;

import org.apache.log4j.Logger;

/**
 * A Log utility class for invoking Apache Log4j class
 *
 */
public class Log extends ALog implements Runnable {

	/**
	 * Logger name used by run(); a null or empty value makes run() end at once.
	 */
	private String logName;

	public Log(String logName) {
		this.logName = logName;
	}

	@Override
	public void run() {
		// Guard against a missing name: warn through ECLog and return, so the thread ends without
		// touching log4j.
		if (this.logName == null || this.logName.isEmpty()) {
			ECLog.w("log name not specific");
			return;
		}
		Logger logger = Logger.getLogger(this.logName);
		// The loop ends only when the thread is interrupted.
		while (true) {
			try {
				// 60000 ms, so one call every 60 seconds.
				Thread.sleep(60000);

				// periodic empty trace call on the named logger
				logger.trace(null);
			} catch (InterruptedException ie) {
				ECLog.w(ie);
				return;
			}

		}
	}

	/**
	 * Invokes log4j's debug method with string message
	 * 
	 * @param msg
	 *            a Log message object
	 */
	public static void d(String msg) {
		// If the current thread's name has a trace-number session, the message is written with
		// "trace1" even when debug is disabled. Otherwise it is written only if debug is enabled.
		if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
			write(ELogLevel.DEBUG, "trace1", msg);
		} else if (isADebugEnable()) {
			write(ELogLevel.DEBUG, msg);
		}
	}

	/**
	 * Invokes log4j's debug method with message and Exception objects
	 * 
	 * @param msg
	 *            a Log message object
	 */
	public static void d(String msg, Exception e) {
		// Unlike d(String) and d(Exception), this overload never checks the trace session, so it
		// is gated by the debug level alone.
		if (isADebugEnable()) {
			write(ELogLevel.DEBUG, msg, e);
		}
	}

	/**
	 * Invokes log4j's debug method with message and Throwable objects
	 * 
	 * @param msg
	 *            a Log message object
	 */
	public static void d(String msg, Throwable t) {
		if (isADebugEnable()) {
			write(ELogLevel.DEBUG, msg, t);
		}
	}

	/**
	 * Invokes log4j's debug method with Exception object
	 */
	public static void d(Exception e) {
		if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
			// This write call takes no level argument, unlike the message form above.
			write("trace1", e);
		} else if (isADebugEnable()) {
			write(ELogLevel.DEBUG, e);
		}
	}

	/**
	 * Invokes log4j's debug method with Throwable object
	 */
	public static void d(Throwable t) {
		// Throwable overloads never take the trace-session path, even when an Exception is passed
		// as its Throwable type.
		if (isADebugEnable()) {
			write(ELogLevel.DEBUG, t);
		}
	}

	/**
	 * Invokes log4j's info method with message object
	 * 
	 * @param msg
	 *            a Log message object
	 */
	public static void i(String msg) {
		if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
			write(ELogLevel.INFO, "trace1", msg);
		} else if (isAInfoEnable()) {
			write(ELogLevel.INFO, msg);
		}
	}

	/**
	 * Invokes log4j's info method with message and Exception objects
	 * 
	 * @param msg
	 *            a Log message object
	 */
	public static void i(String msg, Exception e) {
		if (isAInfoEnable()) {
			write(ELogLevel.INFO, msg, e);
		}
	}

	/**
	 * Invokes log4j's info method with message and Throwable objects
	 * 
	 * @param msg
	 *            a Log message object
	 */
	public static void i(String msg, Throwable t) {
		if (isAInfoEnable()) {
			write(ELogLevel.INFO, msg, t);
		}
	}

	/**
	 * Invokes log4j's info method with Exception object
	 */
	public static void i(Exception e) {
		// Same trace-session routing as i(String): the info level is checked only when there is no
		// session.
		if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
			write("trace1", e);
		} else if (isAInfoEnable()) {
			write(ELogLevel.INFO, e);
		}
	}

	/**
	 * Invokes log4j's info method with Throwable object
	 */
	public static void i(Throwable t) {
		if (isAInfoEnable()) {
			write(ELogLevel.INFO, t);
		}
	}

	/**
	 * Invokes log4j's warn method with String message object
	 * 
	 * @param msg
	 *            a Log message object
	 */
	public static void w(String msg) {
		if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
			write(ELogLevel.WARN, "trace1", msg);
		} else if (isAWarnEnable()) {
			write(ELogLevel.WARN, msg);
		}
	}

	/**
	 * Invokes log4j's warn method with message and Exception
	 * 
	 * @param msg
	 *            a Log message object
	 */
	public static void w(String msg, Exception e) {
		if (isAWarnEnable()) {
			write(ELogLevel.WARN, msg, e);
		}
	}

	/**
	 * Invokes log4j's warn method with message and Throwable
	 * 
	 * @param msg
	 *            a Log message object
	 */
	public static void w(String msg, Throwable t) {
		if (isAWarnEnable()) {
			write(ELogLevel.WARN, msg, t);
		}
	}

	/**
	 * Invokes log4j's warn method with Exception object
	 */
	public static void w(Exception e) {
		if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
			write("trace1", e);
		} else if (isAWarnEnable()) {
			write(ELogLevel.WARN, e);
		}
	}

	/**
	 * Invokes log4j's warn method with Throwable object
	 */
	public static void w(Throwable t) {
		if (isAWarnEnable()) {
			write(ELogLevel.WARN, t);
		}
	}

	/**
	 * Invokes log4j's Error method with String messages
	 * 
	 * @param msg
	 *            a Log message object
	 */
	public static void e(String msg) {
		if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
			write(ELogLevel.ERROR, "trace1", msg);
		} else if (isAErrorEnable()) {
			write(ELogLevel.ERROR, msg);
		}
	}

	/**
	 * Invokes log4j's Error method with String messages and Exception object
	 * 
	 * @param msg
	 *            a Log message object
	 */
	public static void e(String msg, Exception e) {
		if (isAErrorEnable()) {
			write(ELogLevel.ERROR, msg, e);
		}
	}

	/**
	 * Invokes log4j's Error method with message and Throwable
	 * 
	 * @param msg
	 *            a Log message object
	 */
	public static void e(String msg, Throwable t) {
		if (isAErrorEnable()) {
			write(ELogLevel.ERROR, msg, t);
		}
	}

	/**
	 * Invokes log4j's Error method with Exception object
	 */
	public static void e(Exception e) {
		if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
			write("trace1", e);
		} else if (isAErrorEnable()) {
			write(ELogLevel.ERROR, e);
		}
	}

	/**
	 * Invokes log4j's Error method with Throwable Object
	 */
	public static void e(Throwable t) {
		if (isAErrorEnable()) {
			write(ELogLevel.ERROR, t);
		}
	}

	/**
	 * Invokes log4j's fatal method with message object
	 * 
	 * @param msg
	 *            a Log message object
	 */
	public static void f(String msg) {
		if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
			write(ELogLevel.FATAL, "trace1", msg);
		} else if (isAFatalEnable()) {
			write(ELogLevel.FATAL, msg);
		}
	}

	/**
	 * Invokes log4j's fatal method with message and Exception objects
	 * 
	 * @param msg
	 *            a Log message object
	 */
	public static void f(String msg, Exception e) {
		if (isAFatalEnable()) {
			write(ELogLevel.FATAL, msg, e);
		}
	}

	/**
	 * Invokes log4j's fatal method with message and Throwable objects
	 * 
	 * @param msg
	 *            a Log message object
	 */
	public static void f(String msg, Throwable t) {
		if (isAFatalEnable()) {
			write(ELogLevel.FATAL, msg, t);
		}
	}

	/**
	 * Invokes log4j's fatal method with Exception object
	 */
	public static void f(Exception e) {
		if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
			write("trace1", e);
		} else if (isAFatalEnable()) {
			write(ELogLevel.FATAL, e);
		}
	}

	/**
	 * Invokes log4j's fatal method with Throwable object
	 */
	public static void f(Throwable t) {
		if (isAFatalEnable()) {
			write(ELogLevel.FATAL, t);
		}
	}
	

}
