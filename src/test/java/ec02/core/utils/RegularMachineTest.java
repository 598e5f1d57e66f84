/*
 * Checks that, after start, the hex pattern accepts the mixed-case string 0aF9.
 */
package ec02.core.utils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegularMachineTest {

	@Test
	public void aHexStringMatchesTheHexPattern() {
		RegularMachine.start();
		assertTrue(RegularMachine.matches(RegularMachine.EC_REGEX_HEX_STR, "0aF9"));
	}
}
