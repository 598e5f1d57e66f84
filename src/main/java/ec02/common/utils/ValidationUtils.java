/*
 * Static checks for configuration values: null-or-empty tests for lists and strings, and pattern
 * tests through RegularMachine for positive integers, file sizes, booleans and log level names.
 * Every check except isValidFileSize returns a boolean; isValidFileSize throws
 * ECValidationException on a bad value.
 */
package ec02.common.utils;

import ec02.core.utils.RegularMachine;
import ec02.exception.ECValidationException;

import java.util.List;

public class ValidationUtils {

	public static boolean isNotNullOrEmpty(List<?> _values) {
		return (_values != null && _values.isEmpty() == false);
	}
	
	public static boolean isNullOrEmpty(List<?> _values) {
		return (_values == null || _values.isEmpty() == true);
	}
	
	public static boolean isPositiveNumber(String _value) {
		if(_value == null || _value.isEmpty()) return false;
		// The first digit must be 1-9, so "12" passes while "0" and "007" fail.
		return RegularMachine.matches("[1-9][\\d]*", _value);
	}
	
	public static void isValidFileSize(String _value) throws ECValidationException {
		if(_value != null && _value.isEmpty() == false) {
			// A nonzero leading digit and an optional unit, e.g. "512MB" or "1024"; "0GB", null or
			// an empty value falls through to the throw.
			if(RegularMachine.matches("[1-9][\\d]*([K|M|G|T]B)?", _value)) {
				return;
			}
		}
		throw new ECValidationException("LogMaxFileSize default : 1GB");
	}
	
	public static boolean isNullOrEmpty(String _value) {
		return _value == null || _value.isEmpty();
	}
	
	public static boolean isNotNullOrEmpty(String _value) {
		return _value != null && _value.isEmpty() == false;
	}
	
	public static boolean isBooleanValue(String _value) {
		if(_value == null || _value.isEmpty()) return false;
		// Lower case only, so "True" fails.
		return RegularMachine.matches("true|false", _value);
	}
	
	public static boolean isLogLevelConfig(String _value) {
		if(_value == null || _value.isEmpty()) return false;
		// Upper-case level names only, so "info" fails.
		return RegularMachine.matches("FATAL|ERROR|WARN|INFO|DEBUG", _value);
	}
}
