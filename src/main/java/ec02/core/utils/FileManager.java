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
	 * app.log.20260101120000, or app.log.20260101120000.1 and on where that name is taken, so that no
	 * rotated file is replaced; a file that is absent or cannot be renamed is left as it is.
	 */
	public static void rotateFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		String name = path + "." + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		File rotated = new File(name);
		for (int i = 1; rotated.exists(); i++) {
			rotated = new File(name + "." + i);
		}
		file.renameTo(rotated);
	}
}
