package ec02.enums;

/**
 * Where MessageParser takes its XML from: a string or a file.
 */
public enum EInstanceMode {
	STRING,
	FILE
}
