package ec02.utils;

/**
 * Old name of ec02.core.utils.RegularMachine, whose patterns it uses.
 */
@Deprecated
public class RegularMachine {

	private RegularMachine() {
	}

	public static void start() {
		ec02.core.utils.RegularMachine.start();
	}

	public static boolean matches(String key, String regular) {
		return ec02.core.utils.RegularMachine.matches(key, regular);
	}
}
