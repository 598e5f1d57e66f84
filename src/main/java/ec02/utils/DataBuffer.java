package ec02.utils;

/**
 * Old name of ec02.common.utils.DataBuffer.
 */
@Deprecated
public class DataBuffer extends ec02.common.utils.DataBuffer {
}
