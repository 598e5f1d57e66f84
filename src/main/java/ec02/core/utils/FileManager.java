package ec02.core.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * File housekeeping for the logs.
 */
public class FileManager {

	/**
	 * Renames an existing file aside with the time of the rotation, e.g. app.log becomes
	 * app.log.20260101120000; a file that is absent or cannot be renamed is left as it is.
	 */
	public static void rotateFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		File rotated = new File(path + "." + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		file.renameTo(rotated);
	}
}
