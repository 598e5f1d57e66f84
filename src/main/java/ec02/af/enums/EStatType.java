package ec02.af.enums;

/**
 * Type of an E04 stat, sent in the type attribute by name.
 */
public enum EStatType {
	REQUEST
}
