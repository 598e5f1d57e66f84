package ec02.log;

import ec02.common.constant.LogConsts;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.FileAppender;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.spi.LoggingEvent;

/**
 * An AF log: a file appender that rolls its file over every TimeInterval minutes, on the clock
 * (with 15: at :00, :15, :30 and :45). The rolled file is named after the time its period began,
 * by the pattern "'" + File + datePattern, so datePattern closes the quoted file name:
 * "_'yyyyMMddHHmm" turns app.log into app.log_202601011200. An event without a message is only a
 * roll check and writes no line. A roll adds the file's lines to the end of the rolled file, so
 * where datePattern is coarser than the interval (a daily pattern, 1 minute) the rolled file
 * gathers the lines of all its periods.
 */
public class CustomLogAppender extends FileAppender {

	private String datePattern = LogConsts.DEFAULT_DATE_PATTERN;
	private long intervalMillis = Long.parseLong(LogConsts.DEFAULT_ROLLING_INTERVAL) * 60000L;
	private long periodStart;

	/**
	 * An empty pattern keeps the default.
	 */
	public void setDatePattern(String datePattern) {
		if (datePattern != null && !datePattern.isEmpty()) {
			this.datePattern = datePattern;
		}
	}

	public void setTimeInterval(int minutes) {
		this.intervalMillis = minutes * 60000L;
	}

	@Override
	public void activateOptions() {
		super.activateOptions();
		periodStart = startOf(System.currentTimeMillis());
	}

	@Override
	protected void subAppend(LoggingEvent event) {
		long now = System.currentTimeMillis();
		if (now >= periodStart + intervalMillis) {
			rollOver(now);
		}
		if (event.getMessage() != null) {
			super.subAppend(event);
		}
	}

	private long startOf(long time) {
		return time - time % intervalMillis;
	}

	private void rollOver(long now) {
		String rolledName = new SimpleDateFormat("'" + fileName + datePattern).format(new Date(periodStart));
		periodStart = startOf(now);
		closeFile();
		boolean rolled = false;
		try (OutputStream out = new FileOutputStream(rolledName, true)) {
			Files.copy(Paths.get(fileName), out);
			rolled = true;
		} catch (IOException e) {
			LogLog.warn("cannot roll " + fileName + " to " + rolledName, e);
		}
		try {
			setFile(fileName, !rolled, bufferedIO, bufferSize);
		} catch (IOException e) {
			errorHandler.error("cannot open " + fileName, e, 0);
		}
	}
}
