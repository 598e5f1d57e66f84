package ec02.core.utils;

/**
 * Facts about the machine the library runs on.
 */
public class PlatformEnvironment {

	public static boolean isWindowPlatform() {
		return System.getProperty("os.name", "").startsWith("Windows");
	}
}
