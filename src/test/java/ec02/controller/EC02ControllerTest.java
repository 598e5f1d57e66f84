package ec02.controller;

import static ec02.Fixture.assertHas;
import static ec02.Fixture.message;
import static ec02.Fixture.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import ec02.Fixture;
import ec02.server.EC02Handler;

import org.junit.BeforeClass;
import org.junit.Test;

public class EC02ControllerTest {

	@BeforeClass
	public static void load() throws Exception {
		Fixture.start(Fixture.conf("conf/ec02.xml"));
	}

	@Test
	public void rawDataGoToTheirOrigAndTheInstanceComesBackWithTheNextSequence() {
		// The instance is state::name::sequence. The reply keeps the first two parts and adds one
		// to the sequence, so 41 becomes 42.
		String reply = post("x", "active::abc::41");
		// The raw data answers its orig with the same invoke, and without a timeout command the
		// reply timeout is none.
		assertHas(reply, "ret=\"0\"", "timeout=\"none\"", "type=\"response\" to=\"client.HTTP.1\" invoke=\"inv-1\" >x<",
				"<value val=\"active::abc::42\" />");
		// An instance of only two parts starts the sequence at 0, and timeout 30 sets the reply
		// timeout.
		assertHas(post("timeout 30", "active::abc"), "timeout=\"30\"", "<value val=\"active::abc::0\" />");
		// An empty instance gives ret 10 and the instance IDLE::::0.
		assertHas(post("x", ""), "ret=\"10\"", "<value val=\"IDLE::::0\" />");
		assertHas(post("state idle", "active::abc::1"), "ret=\"10\"");
	}

	@Test
	public void logsStatsAndAlarmsGoOneRawDataPerService() {
		// Lines with @svc go to that service's instance and the rest to instance 0. Lines of one
		// kind and target share a raw data in order, so L1 and L3 sit together.
		String reply = post("log L1 hello world\nlog@svc L2 other\nlog L3 more\nstat S1\nstat@svc S2 REQUEST\nalarm A1 x|y\nalarm@svc A2 z", "active::a::1");
		// A stat without a type gets an empty one. An alarm without more arguments takes severity
		// major, category application and type normal.
		assertHas(reply, "<EquinoxRawData to=\"app.E06.0\" name=\"EQLOG\" type=\"noreply\" ><log name=\"L1\" value=\"hello world\"/><log name=\"L3\" value=\"more\"/></EquinoxRawData>",
				"<EquinoxRawData to=\"app.E06.svc\" name=\"EQLOG\" type=\"noreply\" ><log name=\"L2\" value=\"other\"/></EquinoxRawData>",
				"<EquinoxRawData to=\"app.E04.0\" name=\"EQSTAT\" type=\"noreply\" ><stats name=\"S1\" type=\"\"/></EquinoxRawData>",
				"<EquinoxRawData to=\"app.E04.svc\" name=\"EQSTAT\" type=\"noreply\" ><stats name=\"S2\" type=\"REQUEST\"/></EquinoxRawData>",
				"<EquinoxRawData to=\"app.E03.0\" name=\"EQALARM\" type=\"noreply\" ><alarm name=\"A1\" value=\"x|y\" severity=\"major\" category=\"application\" type=\"normal\" /></EquinoxRawData>",
				"<EquinoxRawData to=\"app.E03.svc\" name=\"EQALARM\" type=\"noreply\" ><alarm name=\"A2\" value=\"z\"");
	}

	@Test
	public void e01CommandsAreSentInOneDbRequest() {
		// Every command becomes one entry of a single db request to E01, with ids c1 to c9 in
		// order.
		String reply = post("add user 10.1.2.3 d1 30 REPLACE_IF_EXIST\nsearch user 10.1.0.0/16 LONGEST_MATCH\nreplace user a,b+c d2\ndelete user k1\n"
				+ "xadd prof a,b d3\nincrease cnt 5 0 100\nget cnt\nclear cnt\ndelete user 10.0.0.0/8", "active::a::1");
		assertHas(reply, "<EquinoxRawData to=\"app.E01.0\" name=\"db\" ctype=\"db\" type=\"request\" invoke=\"default_invoke\" >",
				"<message command=\"add\" id=\"c1\" expire=\"30\" param=\"REPLACE_IF_EXIST\" objecttype=\"user\" key0=\"00001010000000010000001000000011\" key1=\"\"",
				"<data value=\"d1\"/></message>",
				"<message command=\"search\" id=\"c2\" param=\"\" type=\"LONGEST_MATCH\" objecttype=\"user\" key0=\"0000101000000001\"",
				"<message command=\"replace\" id=\"c3\" param=\"\" objecttype=\"user\" key0=\"a\" key1=\"b\" key2=\"\" key3=\"\" key4=\"\" ><foreign objecttype=\"user\" key0=\"c\" key1=\"\" key2=\"\" key3=\"\" key4=\"\" ><data value=\"d2\"/></foreign></message>",
				"<message command=\"delete\" id=\"c4\"",
				"<ext-message command=\"add\" id=\"c5\" param=\"\" objecttype=\"prof\" key=\"a,b\" data=\"d3\"/>",
				"<atomic command=\"increase\" name=\"cnt\" id=\"c6\" value=\"5\" min=\"0\" max=\"100\" />",
				"<atomic command=\"get\" name=\"cnt\" id=\"c7\" />", "<atomic command=\"clear\" name=\"cnt\" id=\"c8\" />",
				"<message command=\"delete\" id=\"c9\" param=\"\" objecttype=\"user\" key0=\"00001010\" ");
		// After an atomic line the request takes ctype ATOMIC_TRANSACTION. add and replace then
		// default their params to REPLACE_IF_EXIST and ADD_IF_EMPTY, and numbering reaches add at
		// c2.
		assertHas(post("atomic\nadd user k1 d1\nreplace user k2 d2", "active::a::1"),
				"name=\"db\" ctype=\"ATOMIC_TRANSACTION\" type=\"request\"",
				"<message command=\"add\" id=\"c2\" param=\"REPLACE_IF_EXIST\"", "<message command=\"replace\" id=\"c3\" param=\"ADD_IF_EMPTY\"");
	}

	@Test
	public void anIncomingDbReplyReachesTheAFThroughGlobalData() {
		// A db response carried beside the HTTP request as an extra raw data.
		String db = "<EquinoxRawData name=\"db\" ctype=\"db\" type=\"response\" ret=\"0\" invoke=\"tx-9\">";
		// The reply shows name, ret, description, data and the E01 type (ret 0 is success), then
		// each entry as id=command:objecttype|keys:data. Here the 32-bit key comes back as
		// 10.1.2.3.
		assertHas(post(message("x", "active::a::1", db + "<message command=\"search\" id=\"c1\" resultcode=\"0\" description=\"found\" objecttype=\"user\" "
				+ "key0=\"00001010000000010000001000000011\" data=\"d1\"></message></EquinoxRawData>")),
				">db 0 found d1 success c1=search:user|10.1.2.3|", ":d1</EquinoxRawData>");
		// With ret 1 the type is error, and ret, description and data show empty. The ext-message
		// key a,b is split into a|b, and the atomic entry shows only its command.
		assertHas(post(message("x", "active::a::1", db.replace("ret=\"0\"", "ret=\"1\"")
				+ "<message command=\"add\" id=\"c1\" resultcode=\"1\" objecttype=\"user\" key0=\"k\"><foreign objecttype=\"sub\" key0=\"f\"/><data value=\"d2\"/></message>"
				+ "<ext-message command=\"search\" id=\"c2\" resultcode=\"0\" objecttype=\"prof\" key=\"a,b\" data=\"d3\"/>"
				+ "<atomic command=\"increase\" id=\"c3\" name=\"cnt\" value=\"6\" resultcode=\"0\"/></EquinoxRawData>")),
				">db    error c1=add:user|k", ":d2 c2=search:prof|a|b:d3 c3=increase::<");
		// A delete without objecttype shows an empty type before its key.
		assertHas(post(message("x", "active::a::1", db + "<message command=\"delete\" id=\"c1\" resultcode=\"0\" key0=\"k\"/></EquinoxRawData>")),
				"c1=delete:|k|");
	}

	@Test
	public void aMalformedRawDataIsTakenAsItStandsAndAMessageWithoutViaGoesToUnknown() {
		// The db raw data is still read beside the malformed one, whose text a<b is passed on as
		// it stands, and the sequence still goes from 1 to 2.
		assertHas(post(message("x", "active::a::1", Fixture.MALFORMED)), ">db 0   success c1=increase::</EquinoxRawData>",
				"to=\"client.HTTP.2\" invoke=\"inv-2\" >a<b</EquinoxRawData>", "to=\"client.HTTP.3\" invoke=\"inv-3\" >y</EquinoxRawData>",
				"<value val=\"active::a::2\" />");
		// Without via, the log raw data goes to unknown instead of app, and the message still
		// succeeds.
		assertHas(post(message("log L1 hi", "active::a::1", "").replace(" via=\"app.EC02.1\"", "")), "ret=\"0\"", "<EquinoxRawData to=\"unknown.E06.0\"");
	}

	@Test
	public void errorsGiveTheErrorReplyOrTheReject() {
		// Cut off before the raw data and root are closed, so the message cannot be parsed.
		String broken = "<EquinoxMessage from=\"client.HTTP.1\" ret=\"0\" diag=\"\" session=\"s1\" via=\"app.EC02.1\"><EquinoxRawData name=\"HTTP\" type=\"request\" to=\"app.EC02.1\" >x</EquinoxRawData";
		// An unparsable message gets an error reply with ret 1, built from its text as it stands:
		// the raw data becomes a response to its sender.
		assertEquals("<EquinoxMessage from=\"client.ES00\" ret=\"1\"  diag=\"ec02 internal error\"  session=\"s1\" via=\"app.EC02.1\">"
				+ "<EquinoxRawData name=\"HTTP\"  type=\"response\"  to=\"client.HTTP.1\" >x</EquinoxRawData", post(broken));
		String reject = "diag=\"application error\" from=\"app.ES00\" ret=\"2\"";
		// fail rejects the whole message with ret 2 and echoes the request raw data as a response.
		// The log line queued before it is dropped, so no EQLOG is sent.
		String failed = post("log L1 lost\nfail", "active::a::1");
		assertHas(failed, reject,
				"<EquinoxRawData name=\"HTTP\" ctype=\"text/plain\" type=\"response\" invoke=\"inv-1\" to=\"client.HTTP.1\" >log L1 lost\nfail</EquinoxRawData><EquinoxInstance>");
		assertFalse(failed.contains("EQLOG"));
		// A reply limit of 100 characters, smaller than the reply, also gives the reject.
		assertHas(new EC02Controller().process(message("x", "active::a::1", ""), 100), reject);
		// An empty body gives no reply at all, which the listener answers with status 500.
		assertNull(new EC02Handler().handle(new byte[0], 1 << 20));
	}
}
