package ec02.core.utils;

import ec02.exception.NumberConversionException;

/**
 * Conversions between the parts of a dotted IPv4 address and their 8-bit binary form.
 */
public class NumberConversion {

	/**
	 * "10" gives "00001010". A value that is not a number from 0 to 255 is refused.
	 */
	public static String convertDecimalToBinary(String decimal) throws NumberConversionException {
		int value;
		try {
			value = Integer.parseInt(decimal);
		} catch (NumberFormatException e) {
			throw new NumberConversionException("not a decimal number : " + decimal);
		}
		if (value < 0 || value > 255) {
			throw new NumberConversionException("out of 8-bit range : " + decimal);
		}
		String binary = Integer.toBinaryString(value);
		return "00000000".substring(binary.length()) + binary;
	}

	/**
	 * "00001010" gives "10". A value that is not a binary number is refused.
	 */
	public static String convertBinaryToDecimal(String binary) throws NumberConversionException {
		try {
			return String.valueOf(Integer.parseInt(binary, 2));
		} catch (NumberFormatException e) {
			throw new NumberConversionException("not a binary number : " + binary);
		}
	}
}
