package ec02.enums;

/**
 * E01 command names; the command attribute carries the lower-case form, e.g. ADD gives "add".
 */
public enum ECommandName {

	ADD,
	DELETE,
	SEARCH,
	REPLACE,
	INCREASE,
	GET,
	CLEAR;

	public String getCommandName() {
		return name().toLowerCase();
	}
}
