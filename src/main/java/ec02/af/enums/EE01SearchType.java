package ec02.af.enums;

/**
 * Search type of an E01 search, sent in the type attribute by name.
 */
public enum EE01SearchType {
	LONGEST_MATCH
}
