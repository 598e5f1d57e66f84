package ec02.interfaces.constant;

/**
 * Old messages interface; its texts now stand in ec02.common.constant.MessageConsts.
 */
@Deprecated
public interface IMessage {
}
