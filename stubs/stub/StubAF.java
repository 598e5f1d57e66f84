package stub;

import ec02.af.abstracts.AbstractAF;
import ec02.af.data.ECDialogue;
import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;

import java.util.ArrayList;

/**
 * STAND-IN: not part of EC02. The application (AF) is the user's code; this one only lets the
 * library run. It answers each incoming raw data with a response raw data to that raw data's orig,
 * carrying the same text, and carries the instance on.
 */
public class StubAF extends AbstractAF {

	private final ArrayList<EquinoxRawData> replies = new ArrayList<EquinoxRawData>();

	@Override
	public boolean verifyAFConfiguration(String equinoxInstance) {
		return equinoxInstance.contains("<Library");
	}

	@Override
	public Object extractInstance(String equinoxInstance) {
		return equinoxInstance;
	}

	@Override
	public void extractRawData(Object instanceObj, ArrayList<EquinoxRawData> equinoxRawDatas) {
	}

	@Override
	public ECDialogue actionProcess(EquinoxProperties equinoxProperties, ArrayList<EquinoxRawData> equinoxRawDatas, Object instanceObj) {
		for (EquinoxRawData incoming : equinoxRawDatas) {
			EquinoxRawData reply = new EquinoxRawData();
			reply.addRawDataAttribute("name", incoming.getRawDataAttribute("name"));
			reply.addRawDataAttribute("ctype", incoming.getCType());
			reply.setType("response");
			reply.setTo(incoming.getOrig());
			reply.addRawDataAttribute("invoke", incoming.getRawDataAttribute("invoke"));
			reply.setRawMessage(incoming.getRawDataMessage());
			replies.add(reply);
		}
		return new ECDialogue(equinoxProperties);
	}

	@Override
	public ArrayList<EquinoxRawData> constructRawData(Object instanceObj) {
		return replies;
	}

	@Override
	public String composeInstance(Object instanceObj) {
		return (String) instanceObj;
	}
}
