package ec02.af.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The header of an Equinox message, its raw data and the session instance
 * (state::instance::sequence).
 */
public class EquinoxProperties implements Cloneable {

	private String from;
	private String diag;
	private String ret;
	private String session;
	private String timeout;
	/**
	 * Set when the timeout changes after it was first given, or when a timeout (ret "4") came in;
	 * only then is the timeout sent back, otherwise the reply says "none".
	 */
	private boolean timeoutUpdateFlag = false;
	private String via;
	private String state;
	private String instance;
	private long instanceSeq = 0;
	private boolean sequenceInstance = false;
	private String applicationName;
	private ArrayList<EquinoxRawData> rawDatas = new ArrayList<EquinoxRawData>();

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getDiag() {
		return diag;
	}

	public void setDiag(String diag) {
		this.diag = diag;
	}

	public String retriveRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getTimeout() {
		return timeout;
	}

	public void setTimeout(String timeout) {
		if (this.timeout != null && !this.timeout.equals(timeout)) {
			timeoutUpdateFlag = true;
		}
		this.timeout = timeout;
	}

	public boolean getTimeoutUpdateFlag() {
		return timeoutUpdateFlag;
	}

	/**
	 * The session's timer has fired, so the reply must set a new one.
	 */
	public void tickTimeout() {
		timeoutUpdateFlag = true;
	}

	public String getVia() {
		return via;
	}

	public void setVia(String via) {
		this.via = via;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getInstance() {
		return instance;
	}

	public void setInstance(String instance) {
		this.instance = instance;
	}

	public String getInstanceSeq() {
		return String.valueOf(instanceSeq);
	}

	/**
	 * A sequence that is not a number starts again from 0.
	 */
	public void setInstanceSeq(String instanceSeq) {
		try {
			this.instanceSeq = Long.parseLong(instanceSeq.trim());
		} catch (NumberFormatException e) {
			this.instanceSeq = 0;
		}
	}

	public void increaseInstanceSeq() {
		instanceSeq++;
	}

	/**
	 * Marks that the incoming instance carried a sequence.
	 */
	public void tickSequenceInstance() {
		sequenceInstance = true;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public void addRawData(EquinoxRawData rawData) {
		rawDatas.add(rawData);
	}

	/**
	 * Null leaves the message without raw data.
	 */
	public void setRawData(List<EquinoxRawData> rawDatas) {
		this.rawDatas = rawDatas == null ? null : new ArrayList<EquinoxRawData>(rawDatas);
	}

	public ArrayList<EquinoxRawData> getRawDatas() {
		return rawDatas;
	}

	public int getRawDataSize() {
		return rawDatas == null ? 0 : rawDatas.size();
	}

	/**
	 * The raw data are copied too, so that changes made to this object or its raw data later do
	 * not reach the clone.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		EquinoxProperties copy = (EquinoxProperties) super.clone();
		if (rawDatas != null) {
			copy.rawDatas = new ArrayList<EquinoxRawData>();
			for (EquinoxRawData rawData : rawDatas) {
				copy.rawDatas.add(rawData.copy());
			}
		}
		return copy;
	}
}
