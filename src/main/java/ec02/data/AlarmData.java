package ec02.data;

/**
 * Old name of ec02.common.data.AlarmData.
 */
@Deprecated
public class AlarmData extends ec02.common.data.AlarmData {
}
