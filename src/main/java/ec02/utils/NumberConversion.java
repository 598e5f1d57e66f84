package ec02.utils;

import ec02.exception.NumberConversionException;

/**
 * Old name of ec02.core.utils.NumberConversion.
 */
@Deprecated
public class NumberConversion extends ec02.core.utils.NumberConversion {

	/**
	 * Old name of convertBinaryToDecimal.
	 */
	public static String BinaryToDecimal(String binary) throws NumberConversionException {
		return convertBinaryToDecimal(binary);
	}
}
