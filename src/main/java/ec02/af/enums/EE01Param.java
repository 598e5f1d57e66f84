package ec02.af.enums;

/**
 * Parameters of an E01 command, sent in the param attribute by name.
 */
public enum EE01Param {
	REPLACE_IF_EXIST,
	ADD_IF_EMPTY
}
