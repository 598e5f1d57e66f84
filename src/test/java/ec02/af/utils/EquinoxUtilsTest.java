/*
 * Posts command lines through Fixture and checks the reply text between > and < for service-farm
 * routing, cache lifetimes and configuration lookups. All four tests share one configuration
 * loaded once for the class. Two tests sleep 1100 ms so that a one-second disable period or
 * lifetime has passed.
 */
package ec02.af.utils;

import static ec02.Fixture.assertHas;
import static ec02.Fixture.post;

import ec02.Fixture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.BeforeClass;
import org.junit.Test;

public class EquinoxUtilsTest {

	@BeforeClass
	public static void load() throws Exception {
		// Forty elements V0 to V39, each valued with its own index, so //V7/@value must give 7 and
		// concurrent replies can be told apart.
		StringBuilder values = new StringBuilder();
		for (int i = 0; i < 40; i++) {
			values.append("<V").append(i).append(" value=\"").append(i).append("\"/>");
		}
		// In prio, p2 has priority 3 against p1's 5, so Priority picks p2. The farm odd names
		// method Random, which ERoutingMethod lacks; the start still succeeds, and the first test
		// expects odd to be reported as not found.
		Fixture.start(Fixture.conf("conf/ec02.xml").replace("</warm>", values
				+ "<service-farm name=\"prio\" method=\"Priority\" disable-period=\"1\" sensitivity-threshold=\"1\"><node id=\"p1\" context=\"c\" priority=\"5\" resource=\"r\"/>"
				+ "<node id=\"p2\" context=\"c\" priority=\"3\" resource=\"r\"/></service-farm>"
				+ "<service-farm name=\"odd\" method=\"Random\" disable-period=\"1\" sensitivity-threshold=\"1\"><node id=\"o1\"/></service-farm></warm>"));
	}

	@Test
	public void serviceFarmsRouteAndLeaveOutANodeForItsDisablePeriod() throws Exception {
		// Two lookups of web give n1 then n2 in turn, and prio gives p2. Both an absent farm and
		// the Random farm fail as not found.
		assertHas(post("farm web\nfarm web\nfarm prio\nfarm nofarm\nfarm odd", "active::a::1"),
				">n1 ctx1 r1\nn2 ctx2 r2\np2 c r\nConnectionPoolException: service farm not found : nofarm\nConnectionPoolException: service farm not found : odd<");
		// farmerror lines add no reply line. After one error n1 is still served. After the second,
		// farm web gives n2 twice, and asking for n1 by name fails with get service error.
		assertHas(post("farmerror web n1\nfarm web n1\nfarmerror web n1\nfarm web\nfarm web\nfarm web n1", "active::a::1"),
				">n1 ctx1 r1\nn2 ctx2 r2\nn2 ctx2 r2\nConnectionPoolException: get service error<");
		// Waits out the disable period, after which n1 is served again.
		Thread.sleep(1100);
		assertHas(post("farm web n1", "active::a::1"), ">n1 ctx1 r1<");
	}

	@Test
	public void cacheEntriesOutliveTheMessageUntilTheirLifeTime() throws Exception {
		// k2 gets a lifetime of 1 against 60 for the others. Removing k3 gives true because it
		// exists, and cacheget with a key gives the value.
		assertHas(post("cacheadd c k1 v1 60\ncacheadd c k2 v2 1\ncacheadd c k3 v3 60\ncacheremove c k3\ncacheget c k1", "active::a::1"),
				">true\ntrue\ntrue\ntrue\nv1<");
		// A later message still sees the entries: cacheget without a key gives the whole map, with
		// k3 already gone.
		assertHas(post("cacheget c", "active::a::1"), ">{k1=v1, k2=v2}<");
		Thread.sleep(1100);
		// Once its lifetime has passed, k2 is gone from the map, a get of it gives null and
		// removing it gives false.
		assertHas(post("cacheget c\ncacheget c k2\ncacheremove c k2", "active::a::1"), ">{k1=v1}\nnull\nfalse<");
	}

	@Test
	public void configurationValuesComeFromTheRunningConfiguration() {
		// conf gives the value at an XPath, and conflist the number of matching nodes, 3 here. A
		// malformed XPath fails differently for each: get data error for conf, process parser
		// error for conflist.
		assertHas(post("conf //Listener/@port\nconflist //service-farm\nconf //Listener[\nconflist //Listener[", "active::a::1"),
				">8402\n3\nEquinoxUtilitiesException: get data error\nEquinoxUtilitiesException: process parser error<");
	}

	@Test
	public void concurrentMessagesEachGetTheirOwnConfigurationValue() throws Exception {
		// Forty messages run at once, each asking for a different V. A reply holding another
		// message's value fails the check on its index.
		ExecutorService pool = Executors.newFixedThreadPool(40);
		List<Future<String>> replies = new ArrayList<>();
		for (int i = 0; i < 40; i++) {
			String xPath = "//V" + i + "/@value";
			replies.add(pool.submit(() -> post("conf " + xPath, "active::a::1")));
		}
		for (int i = 0; i < 40; i++) {
			assertHas(replies.get(i).get(), ">" + i + "<");
		}
		pool.shutdown();
	}
}
