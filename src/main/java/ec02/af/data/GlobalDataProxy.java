/*
 * Wraps the old DataBuffer and E01Data list in the deprecated GlobalData of this package before
 * handing it to the parent proxy, so that the message id can be set through it.
 */
package ec02.af.data;

import ec02.data.E01Data;
import ec02.utils.DataBuffer;

import java.util.List;

/**
 * Old name of ec02.core.proxy.GlobalDataProxy, over the old GlobalData.
 */
@Deprecated
public class GlobalDataProxy extends ec02.core.proxy.GlobalDataProxy {

	public GlobalDataProxy(DataBuffer globalDataBuffer, List<E01Data> e01Collection) {
		super(new GlobalData(globalDataBuffer, e01Collection));
	}

	public GlobalDataProxy(DataBuffer globalDataBuffer) {
		super(new GlobalData(globalDataBuffer));
	}

	/**
	 * The cast holds because both constructors give the parent a GlobalData of this package.
	 */
	@Override
	public GlobalData getGlobalData() {
		return (GlobalData) super.getGlobalData();
	}

	public void setMessageId(String messageId) {
		getGlobalData().setMessageId(messageId);
	}
}
