package ec02.core.utils;

import ec02.af.data.EquinoxRawData;
import ec02.common.utils.ValidationUtils;
import ec02.core.data.AFLogConf;
import ec02.core.data.Log3rdParty;
import ec02.exception.ECValidationException;
import ec02.exception.FileExistException;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Checks of the settings and data that the library hands on; a failure is thrown.
 */
public class ECValidation {

	/**
	 * An AF log needs a name, a TargetDirectory and a Filename. A target file that already exists
	 * is reported with FileExistException, so that the caller can rotate it.
	 */
	public static void validate(AFLogConf conf) throws ECValidationException, FileExistException {
		if (conf.getLogName().isEmpty()) {
			throw new ECValidationException("AFLOG without name");
		}
		String directory = conf.getProperties("TargetDirectory");
		String fileName = conf.getProperties("Filename");
		if (directory.isEmpty() || fileName.isEmpty()) {
			throw new ECValidationException(conf.getLogName() + " : TargetDirectory and Filename are required");
		}
		if (new File(directory, fileName).exists()) {
			throw new FileExistException(conf.getLogName() + " : file exists : " + directory + "/" + fileName);
		}
	}

	/**
	 * Each outgoing raw data must say where it goes (its to attribute).
	 */
	public static void validate(List<EquinoxRawData> rawDatas) throws ECValidationException {
		for (EquinoxRawData rawData : rawDatas) {
			if (rawData == null || ValidationUtils.isNullOrEmpty(rawData.getRawDataAttribute("to"))) {
				throw new ECValidationException("raw data without to");
			}
		}
	}

	/**
	 * Each entry needs a package and one of the levels FATAL, ERROR, WARN, INFO, DEBUG.
	 */
	public static void validate(Log3rdParty log3rdParty) throws ECValidationException {
		for (Map.Entry<String, String> entry : log3rdParty.entrySet()) {
			if (entry.getKey().isEmpty() || !ValidationUtils.isLogLevelConfig(entry.getValue())) {
				throw new ECValidationException("invalid 3rd party log : " + entry.getKey() + " " + entry.getValue());
			}
		}
	}
}
