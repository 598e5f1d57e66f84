package ec02.data;

/**
 * Old name of ec02.common.data.StatData.
 */
@Deprecated
public class StatData extends ec02.common.data.StatData {
}
