package ec02.af.data;

import ec02.data.E01Data;
import ec02.utils.DataBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Old name of ec02.common.data.GlobalData, over the old DataBuffer and E01Data. It also keeps the
 * message id: the invoke of the incoming E01 reply.
 */
@Deprecated
public class GlobalData extends ec02.common.data.GlobalData {

	private String messageId = "";

	public GlobalData(DataBuffer db) {
		super(db);
	}

	public GlobalData(DataBuffer db, List<E01Data> e01Datas) {
		super(db, new ArrayList<ec02.common.data.E01Data>(e01Datas));
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
}
