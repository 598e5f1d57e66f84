package ec02.data;

/**
 * Old name of ec02.common.data.LogData.
 */
@Deprecated
public class LogData extends ec02.common.data.LogData {
}
