package ec02.interfaces.constant;

/**
 * Old constants interface; its constants now stand in ec02.common.constant.
 */
@Deprecated
public interface IConstant {
}
