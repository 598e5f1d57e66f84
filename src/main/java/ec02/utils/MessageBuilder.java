package ec02.utils;

import ec02.af.data.EquinoxProperties;

/**
 * Old name of ec02.core.utils.MessageBuilder, built over the old DataBuffer.
 */
@Deprecated
public class MessageBuilder extends ec02.core.utils.MessageBuilder {

	public MessageBuilder(EquinoxProperties equinoxProperties, DataBuffer dataBuffer) {
		super(equinoxProperties, dataBuffer);
	}
}
