/*
 * A configuration cut off after <cold> must make Fixture.initialize report failure.
 */
package ec02.server;

import static org.junit.Assert.assertFalse;

import ec02.Fixture;

import org.junit.Test;

public class StartTest {

	@Test
	public void aConfigurationThatIsNotWellFormedEndsTheStartThroughItsFailurePath() throws Exception {
		assertFalse(Fixture.initialize("<configuration><cold>"));
	}
}
